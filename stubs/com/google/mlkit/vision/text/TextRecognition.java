// Stand-in for ML Kit's TextRecognition (ML Kit's native recognizer does not load here). The
// recognizer hands the image's pixels to Debian's tesseract OCR engine, on a worker thread, and
// completes a real play-services Task with the recognised blocks and lines.
package com.google.mlkit.vision.text;

import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TextRecognition {
    private TextRecognition() {
    }

    public static TextRecognizer getClient(TextRecognizerOptions options) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        return new TextRecognizer() {
            @Override
            public Task<Text> process(InputImage image) {
                TaskCompletionSource<Text> source = new TaskCompletionSource<>();
                executor.execute(() -> {
                    try {
                        // Recognition runs the tesseract program with the options' language code,
                        // unlike ML Kit, which recognises text on the device with its own model.
                        source.setResult(recognize(image, options.language));
                    } catch (Exception e) {
                        source.setException(e);
                    }
                });
                return source.getTask();
            }

            @Override
            public void close() {
                executor.shutdownNow();
            }
        };
    }

    static Text recognize(InputImage image, String language) throws IOException, InterruptedException {
        File pgm = File.createTempFile("ocr", ".pgm");
        try {
            try (OutputStream out = Files.newOutputStream(pgm.toPath())) {
                out.write(("P5\n" + image.width + " " + image.height + "\n255\n").getBytes(StandardCharsets.US_ASCII));
                out.write(image.grey);
            }
            Process process = new ProcessBuilder("tesseract", pgm.getPath(), "stdout", "-l", language, "tsv")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            // level page block par line word left top width height conf text
            Map<String, Rect> blockBoxes = new LinkedHashMap<>();
            Map<String, Map<String, Rect>> lineBoxes = new LinkedHashMap<>();
            Map<String, StringBuilder> lineTexts = new LinkedHashMap<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String row = reader.readLine(); // header
                while ((row = reader.readLine()) != null) {
                    String[] f = row.split("\t", -1);
                    if (f.length < 12 || !f[0].matches("\\d+")) continue;
                    int level = Integer.parseInt(f[0]);
                    String block = f[1] + "." + f[2];
                    String line = block + "." + f[3] + "." + f[4];
                    int left = Integer.parseInt(f[6]);
                    int top = Integer.parseInt(f[7]);
                    Rect box = new Rect(left, top, left + Integer.parseInt(f[8]), top + Integer.parseInt(f[9]));
                    if (level == 2) {
                        blockBoxes.put(block, box);
                    } else if (level == 4) {
                        lineBoxes.computeIfAbsent(block, k -> new LinkedHashMap<>()).put(line, box);
                    } else if (level == 5 && !f[11].trim().isEmpty()) {
                        StringBuilder text = lineTexts.computeIfAbsent(line, k -> new StringBuilder());
                        text.append(text.length() == 0 ? "" : " ").append(f[11].trim());
                    }
                }
            }
            if (process.waitFor() != 0) {
                throw new IOException("tesseract exited with " + process.exitValue());
            }
            List<Text.TextBlock> blocks = new ArrayList<>();
            List<String> blockTexts = new ArrayList<>();
            for (Map.Entry<String, Rect> block : blockBoxes.entrySet()) {
                List<Text.Line> lines = new ArrayList<>();
                List<String> texts = new ArrayList<>();
                Map<String, Rect> boxes = lineBoxes.getOrDefault(block.getKey(), new LinkedHashMap<>());
                for (Map.Entry<String, Rect> line : boxes.entrySet()) {
                    StringBuilder text = lineTexts.get(line.getKey());
                    if (text == null) continue;
                    // Lines here carry only their text and box, built from tesseract's word rows,
                    // while ML Kit's lines also hold word elements and corner points.
                    lines.add(new Text.Line(text.toString(), line.getValue()));
                    texts.add(text.toString());
                }
                if (lines.isEmpty()) continue;
                String blockText = String.join("\n", texts);
                blocks.add(new Text.TextBlock(blockText, block.getValue(), lines));
                blockTexts.add(blockText);
            }
            return new Text(String.join("\n", blockTexts), blocks);
        } finally {
            pgm.delete();
        }
    }
}
