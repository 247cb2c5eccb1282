// Stand-in for Jetpack Compose's ColorPainter (the Compose UI artifacts drag a large AAR set): paints one color.
package androidx.compose.ui.graphics.painter;

public final class ColorPainter extends Painter {
    public final long color;

    public ColorPainter(long color) {
        this.color = color;
    }
}
