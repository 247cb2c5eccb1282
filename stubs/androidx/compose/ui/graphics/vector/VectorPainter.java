// Stand-in for Jetpack Compose's VectorPainter (the Compose UI artifacts drag a large AAR set): paints a vector image.
package androidx.compose.ui.graphics.vector;

import androidx.compose.ui.graphics.painter.Painter;

public final class VectorPainter extends Painter {
}
