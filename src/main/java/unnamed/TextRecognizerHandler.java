/*
 * Serves OCR requests arriving over a Flutter method channel by running an ML Kit text recognizer
 * on either an image file or a raw NV21 camera frame. The constructor creates the recognizer and
 * registers this object as the channel's handler. Each request is validated and answered with an
 * error straight away on bad input; otherwise it is handed to the recognizer, and the success and
 * failure listeners attached to the returned task reply later through the same result.
 */
package unnamed;

import android.graphics.Rect;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;
import com.fenrivo.memberapp.MainActivity;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.Map;

public final class TextRecognizerHandler implements MethodChannel.MethodCallHandler {
    public final MainActivity activity;
    public final TextRecognizer recognizer;

    public TextRecognizerHandler(MainActivity activity, FlutterEngine flutterEngine) {
        this.activity = activity;
        TextRecognizer recognizer =
                TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS);
        this.recognizer = recognizer;

        // The handler is registered last, after both fields are set, so onMethodCall never sees
        // them unset.
        new MethodChannel(
                flutterEngine.getDartExecutor().getBinaryMessenger(),
                "com.fenrivo.memberapp/ocr"
        ).setMethodCallHandler(this);
    }

    /**
     * A null rectangle becomes a map with all four sides 0.0, so callers always get the same four
     * keys; edges are widened from int to double.
     */
    public static Map rectToMap(Rect rect) {
        if (rect == null) {
            return MapUtil.mapOf(
                    new ValuePair("left", 0.0),
                    new ValuePair("top", 0.0),
                    new ValuePair("right", 0.0),
                    new ValuePair("bottom", 0.0)
            );
        }

        return MapUtil.mapOf(
                new ValuePair("left", (double) rect.left),
                new ValuePair("top", (double) rect.top),
                new ValuePair("right", (double) rect.right),
                new ValuePair("bottom", (double) rect.bottom)
        );
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (EqualityUtils.areEqual(call.method, "recognizeFile")) {
            String path = (String) call.argument("path");
            // A missing or blank path is rejected before touching the file system.
            if (path == null || StringChecks.isBlank(path)) {
                result.error("INVALID_ARGUMENTS", "Missing image path.", null);
                return;
            }

            File file = new File(path);
            if (!file.exists()) {
                // The rejected path is returned as the error details.
                result.error("FILE_NOT_FOUND", "Image file does not exist.", path);
                return;
            }

            // Exceptions while loading the file or starting recognition are reported as
            // INVALID_IMAGE; errors during recognition itself reach the failure listener instead.
            try {
                InputImage image = InputImage.fromFilePath(activity, Uri.fromFile(file));
                Task task = recognizer.process(image);
                RecognitionCallback callback = new RecognitionCallback(result, this);
                task
                        .addOnSuccessListener(new TaskListener(callback, 19))
                        .addOnFailureListener(new ResultFailureListener(7, result));
            } catch (Exception exception) {
                result.error("INVALID_IMAGE", exception.getMessage(), null);
            }
            return;
        }

        // Any method other than the two supported ones is answered with notImplemented.
        if (!EqualityUtils.areEqual(call.method, "recognizeFrame")) {
            result.notImplemented();
            return;
        }

        byte[] bytes = (byte[]) call.argument("bytes");
        Integer width = (Integer) call.argument("width");
        Integer height = (Integer) call.argument("height");
        String format = (String) call.argument("format");
        Integer rotation = (Integer) call.argument("rotation");

        // format is not part of this check; it is tested separately below and answered with
        // UNSUPPORTED_FORMAT, echoing the received value.
        if (bytes == null || width == null || height == null || rotation == null) {
            result.error("INVALID_ARGUMENTS", "Invalid OCR frame metadata.", null);
            return;
        }

        if (!EqualityUtils.areEqual(format, "nv21")) {
            result.error("UNSUPPORTED_FORMAT", "Android OCR expects NV21 frames.", format);
            return;
        }

        try {
            // Folds any integer rotation into 0..359: -90 gives ((-90 % 360) + 360) % 360 = 270,
            // and 450 gives (90 + 360) % 360 = 90.
            int normalizedRotation = ((rotation % 360) + 360) % 360;
            InputImage image =
                    InputImage.fromByteArray(
                            bytes,
                            width,
                            height,
                            normalizedRotation,
                            InputImage.IMAGE_FORMAT_NV21
                    );
            Task task = recognizer.process(image);
            RecognitionCallback callback = new RecognitionCallback(result, this);
            task
                    .addOnSuccessListener(new TaskListener(callback, 19))
                    .addOnFailureListener(new ResultFailureListener(7, result));
        } catch (Exception exception) {
            result.error("INVALID_FRAME", exception.getMessage(), null);
        }
    }
}
