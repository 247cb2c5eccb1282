/*
 * Converts an ML Kit Text result into nested maps and lists for the method channel and answers the
 * call once. Blocks and lines keep the recognizer's order, and LinkedHashMap keeps the keys in
 * insertion order.
 */
package unnamed;

import com.google.mlkit.vision.text.Text;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Answers an OCR call with the recognised text: {text, blocks: [{text, box, lines: [{text, box}]}]},
 * each box as TextRecognizerHandler.rectToMap gives it.
 */
public final class RecognitionCallback implements Function1<Object, Unit> {
    public final MethodChannel.Result result;
    public final TextRecognizerHandler handler;

    public RecognitionCallback(MethodChannel.Result result, TextRecognizerHandler handler) {
        this.result = result;
        this.handler = handler;
    }

    @Override
    public Unit invoke(Object value) {
        // The Task's success value arrives untyped through Function1; it must be a Text.
        Text text = (Text) value;
        List<Map<String, Object>> blocks = new ArrayList<>();
        for (Text.TextBlock block : text.getTextBlocks()) {
            List<Map<String, Object>> lines = new ArrayList<>();
            for (Text.Line line : block.getLines()) {
                Map<String, Object> lineMap = new LinkedHashMap<>();
                lineMap.put("text", line.getText());
                // The bounding box may be absent; rectToMap decides how that is encoded.
                lineMap.put("box", TextRecognizerHandler.rectToMap(line.getBoundingBox()));
                lines.add(lineMap);
            }
            Map<String, Object> blockMap = new LinkedHashMap<>();
            blockMap.put("text", block.getText());
            blockMap.put("box", TextRecognizerHandler.rectToMap(block.getBoundingBox()));
            blockMap.put("lines", lines);
            blocks.add(blockMap);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("text", text.getText());
        answer.put("blocks", blocks);
        // Text with no blocks still succeeds, with an empty blocks list.
        result.success(answer);
        return Unit.INSTANCE;
    }
}
