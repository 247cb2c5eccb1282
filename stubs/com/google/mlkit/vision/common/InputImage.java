// Stand-in for ML Kit's InputImage (ML Kit needs native libraries that do not load here). It keeps
// the image as 8-bit grey pixels, upright, for the recognizer stand-in to hand to tesseract.
package com.google.mlkit.vision.common;

import android.content.Context;
import android.net.Uri;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public final class InputImage {
    public static final int IMAGE_FORMAT_NV21 = 17;

    public final int width;
    public final int height;
    public final byte[] grey;

    private InputImage(int width, int height, byte[] grey) {
        this.width = width;
        this.height = height;
        this.grey = grey;
    }

    public static InputImage fromFilePath(Context context, Uri uri) throws IOException {
        // The context is ignored and the uri's path is read as a local file, unlike ML Kit, which
        // opens the uri through the content resolver.
        BufferedImage image = ImageIO.read(new File(uri.getPath()));
        if (image == null) {
            throw new IOException("Unable to decode image: " + uri);
        }
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] grey = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = image.getRGB(x, y);
                int luma = (((rgb >> 16) & 0xff) * 299 + ((rgb >> 8) & 0xff) * 587 + (rgb & 0xff) * 114) / 1000;
                grey[y * width + x] = (byte) luma;
            }
        }
        return new InputImage(width, height, grey);
    }

    /** NV21 frames: the leading width*height bytes are the luma plane. */
    public static InputImage fromByteArray(byte[] bytes, int width, int height, int rotation, int format) {
        // Only NV21 is taken here, while ML Kit also accepts YV12.
        if (format != IMAGE_FORMAT_NV21) {
            throw new IllegalArgumentException("Unsupported image format: " + format);
        }
        if (width <= 0 || height <= 0 || bytes.length < width * height * 3 / 2) {
            throw new IllegalArgumentException("Image dimension, ByteBuffer size and format don't match");
        }
        if (rotation % 90 != 0 || rotation < 0 || rotation >= 360) {
            throw new IllegalArgumentException("Invalid rotation: " + rotation);
        }
        // The luma plane is turned upright here and the chroma is dropped, whereas ML Kit keeps
        // the frame as given and reports its rotation.
        int outWidth = rotation % 180 == 0 ? width : height;
        int outHeight = rotation % 180 == 0 ? height : width;
        byte[] grey = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int ox, oy;
                switch (rotation) {
                    case 90: ox = height - 1 - y; oy = x; break;
                    case 180: ox = width - 1 - x; oy = height - 1 - y; break;
                    case 270: ox = y; oy = width - 1 - x; break;
                    default: ox = x; oy = y;
                }
                grey[oy * outWidth + ox] = bytes[y * width + x];
            }
        }
        return new InputImage(outWidth, outHeight, grey);
    }
}
