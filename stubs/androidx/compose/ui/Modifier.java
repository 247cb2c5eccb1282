// Stand-in for Jetpack Compose's Modifier (the Compose UI artifacts drag a large AAR set): an element of a layout's modifier chain.
package androidx.compose.ui;

public interface Modifier {
}
