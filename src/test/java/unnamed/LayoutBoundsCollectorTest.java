/*
 * Checks LayoutBoundsCollector against a hand-built layout tree. Info stands in for a layout: it
 * lists modifiers with their coordinates, child entries and a linked chain of nodes. at() makes
 * coordinates with fixed bounds under a parent. The collector walks placed layouts and pairs each
 * modifier with the node at the same place in the chain. It keeps whole-pixel bounds for image
 * painters found on either one. It skips unplaced layouts, layouts in the skip set and child
 * entries that are not layouts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.graphics.painter.ColorPainter;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.layout.LayoutInfo;
import androidx.compose.ui.layout.ModifierInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutBoundsCollectorTest {
    /**
     * A painter type separate from ColorPainter; only painters of this type yield bounds in the
     * expected result.
     */
    static final class ImagePainter extends Painter {
    }

    static final class Holder implements Modifier {
        final Painter painter;

        Holder(Painter painter) {
            this.painter = painter;
        }
    }

    public static final class Node {
        private final Painter painter;
        Node child;

        Node(Painter painter) {
            this.painter = painter;
        }

        public Node getChild$ui() {
            return child;
        }
    }

    public static final class Nodes {
        Node head;

        public Node getHead$ui() {
            return head;
        }
    }

    public static final class Info implements LayoutInfo {
        boolean placed = true;
        final List<ModifierInfo> modifiers = new ArrayList<>();
        final List<Object> children = new ArrayList<>();
        final Nodes nodes = new Nodes();

        /**
         * Links the nodes back to front, so head is chain[0] and each node's child is the next
         * one; an empty chain leaves head null.
         */
        Info(Node... chain) {
            for (int i = chain.length - 1; i >= 0; i--) {
                chain[i].child = nodes.head;
                nodes.head = chain[i];
            }
        }

        Info add(Modifier modifier, LayoutCoordinates coordinates) {
            modifiers.add(new ModifierInfo(modifier, coordinates));
            return this;
        }

        public boolean isPlaced() {
            return placed;
        }

        public List<ModifierInfo> getModifierInfo() {
            return modifiers;
        }

        public List<Object> getChildrenInfo() {
            return children;
        }

        public Nodes getNodes$ui() {
            return nodes;
        }
    }

    static LayoutCoordinates at(LayoutCoordinates parent, float left, float top, float right, float bottom) {
        return new LayoutCoordinates() {
            public boolean isAttached() {
                return true;
            }

            public LayoutCoordinates getParentLayoutCoordinates() {
                return parent;
            }

            public Rect getBoundsInParent() {
                return new Rect(left, top, right, bottom);
            }
        };
    }

    @Test
    public void collectsTheBoundsOfImagePaintersInPlacedLayouts() {
        LayoutCoordinates window = at(null, 0, 0, 100, 100);
        // Its bounds 10.7, 5, 50, 40.9 are expected as 10, 5, 50, 40, so fractional edges are
        // rounded down.
        Info root = new Info(new Node(null)).add(new Holder(new ImagePainter()), at(window, 10.7f, 5, 50, 40.9f));
        // The painter may sit on the modifier's chain node instead of the modifier.
        Info child = new Info(new Node(null), new Node(new ImagePainter()))
                .add(new Holder(new ColorPainter(0xFF00FF00L)), at(window, 0, 0, 5, 5))
                .add(new Holder(null), at(window, 90, 90, 120, 120));
        // Not placed, so its image painter is never reported.
        Info hidden = new Info(new Node(null)).add(new Holder(new ImagePainter()), at(window, 1, 1, 2, 2));
        hidden.placed = false;
        // Passed in the skip set below, so it is left out even though it is placed.
        Info skipped = new Info(new Node(null)).add(new Holder(new ImagePainter()), at(window, 3, 3, 4, 4));
        // A chain shorter than the modifiers stops at its end, keeping what was found.
        Info shortChain = new Info(new Node(null)).add(new Holder(new ImagePainter()), at(window, 20, 20, 30, 30))
                .add(new Holder(new ImagePainter()), at(window, 40, 40, 60, 60));
        // The expected list puts child's bounds before shortChain's, so children are visited from
        // the end of this list backwards.
        root.children.addAll(Arrays.asList(shortChain, skipped, "not a layout", hidden, child));

        ArrayList bounds = new ArrayList();
        LayoutBoundsCollector.collectPlacedBounds(root, new LinkedHashSet<>(Collections.singleton(skipped)), bounds);
        // Child's only hit is the null-painter modifier paired with the image-painter node; its
        // bounds 90 to 120 are cut to the window's 100.
        assertEquals(Arrays.asList(new android.graphics.Rect(10, 5, 50, 40), new android.graphics.Rect(90, 90, 100, 100),
                new android.graphics.Rect(20, 20, 30, 30)), bounds);
    }
}
