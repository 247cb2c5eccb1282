// Stand-in for Jetpack Compose's Painter (the Compose UI artifacts drag a large AAR set): something that draws into a layout.
package androidx.compose.ui.graphics.painter;

public abstract class Painter {
}
