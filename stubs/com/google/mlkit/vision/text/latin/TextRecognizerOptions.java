// Stand-in for ML Kit's Latin TextRecognizerOptions (see InputImage).
package com.google.mlkit.vision.text.latin;

public final class TextRecognizerOptions {
    public static final TextRecognizerOptions DEFAULT_OPTIONS = new TextRecognizerOptions("eng");

    public final String language;

    private TextRecognizerOptions(String language) {
        this.language = language;
    }
}
