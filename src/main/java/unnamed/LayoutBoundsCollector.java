/*
 * Walks a Compose layout tree through reflection and collects, as android.graphics.Rect values,
 * the window bounds of modifiers that hold a drawable Painter. collectPlacedBounds runs a
 * depth-first walk over placed LayoutInfo nodes and calls addModifierBounds on each one.
 * addModifierBounds pairs each ModifierInfo with the matching node of the modifier node chain when
 * that chain can be reached. Reflective lookups are cached in static state: the children getter,
 * the node-chain getters (resolved once, guarded by nodeChainChecked) and the Painter field list
 * for each class. Candidate getter names are tried in list order, so the first accessor name that
 * exists on the class is used.
 */
package unnamed;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.graphics.painter.ColorPainter;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.graphics.vector.VectorPainter;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.layout.LayoutCoordinatesKt;
import androidx.compose.ui.layout.LayoutInfo;
import androidx.compose.ui.layout.ModifierInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public abstract class LayoutBoundsCollector {
    /**
     * Children getter found on the first call and reused for every later node and call; it is
     * looked up on the class of the first root LayoutInfo passed in.
     */
    public static Method childrenMethod = null;
    /**
     * Getters for the modifier node chain; null when the chain cannot be reached. Only meaningful
     * once nodeChainChecked is true.
     */
    public static NodeChainMethods nodeChainAccessor = null;
    /**
     * Set after a successful resolveNodeChain, so the lookup runs at most once even when it yields
     * null.
     */
    public static boolean nodeChainChecked = false;

    /**
     * Alternative names for the same accessor, tried in this order by findMethod; the first one
     * that exists is used.
     */
    public static final List childrenGetterNames =
            CollectionUtils.listOf(new String[]{"getChildren$ui", "getChildren$ui_release", "getChildrenInfo"});

    public static final List nodesGetterNames =
            CollectionUtils.listOf(new String[]{"getNodes$ui", "getNodes$ui_release"});

    public static final List headGetterNames =
            CollectionUtils.listOf(new String[]{"getHead$ui", "getHead$ui_release"});

    public static final List childGetterNames =
            CollectionUtils.listOf(new String[]{"getChild$ui", "getChild$ui_release"});

    /**
     * Maps a class to the list of fields that hasPainterField inspects on it, filled lazily on the
     * first object of each class.
     */
    public static final HashMap painterFieldCache = new HashMap();

    /**
     * Nodes already in layoutInfoSet are skipped together with their whole subtree, as are
     * unplaced nodes; bounds found are appended to arrayList.
     */
    public static final void collectPlacedBounds(
            LayoutInfo layoutInfo, LinkedHashSet layoutInfoSet, ArrayList arrayList) {
        try {
            Method method = childrenMethod;
            if (method == null) {
                method = findMethod(layoutInfo.getClass(), childrenGetterNames);
                childrenMethod = method;
            }
            NodeChainMethods nodeChainMethods = resolveNodeChain(layoutInfo);
            // The deque serves as a stack through addLast and removeLast, which gives a
            // depth-first order; children are pushed in list order, so the last child is visited
            // first.
            LayoutInfoDeque deque = new LayoutInfoDeque();
            deque.addLast(layoutInfo);
            while (!deque.isEmpty()) {
                LayoutInfo layoutInfo1 = (LayoutInfo) deque.removeLast();
                if (!layoutInfoSet.contains(layoutInfo1) && layoutInfo1.isPlaced()) {
                    addModifierBounds(layoutInfo1, nodeChainMethods, arrayList);
                    Object result = method.invoke(layoutInfo1, null);
                    Iterator itr = ((List) result).iterator();
                    while (itr.hasNext()) {
                        LayoutInfo childInfo = null;
                        Object item = itr.next();
                        // Child entries that are not LayoutInfo instances are dropped and never
                        // visited.
                        if (item instanceof LayoutInfo) {
                            childInfo = (LayoutInfo) item;
                        }
                        if (childInfo != null) {
                            deque.addLast(childInfo);
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            // Reflection failures such as InvocationTargetException or NoSuchMethodException reach
            // the caller unchanged rather than wrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * Walks the modifier list and the node chain in step, so the n-th modifier is paired with the
     * node reached by n child steps from the head. A modifier counts if its own object or its
     * paired node holds a supported Painter, its coordinates are attached and its bounds have
     * positive width and height.
     */
    public static final void addModifierBounds(LayoutInfo layoutInfo, NodeChainMethods nodeChainMethods, ArrayList arrayList) {
        try {
            Object initialNode = null;
            if (nodeChainMethods != null) {
                Object outNodeWrapper = nodeChainMethods.nodesGetter.invoke(layoutInfo, null);
                Object head = nodeChainMethods.headGetter.invoke(outNodeWrapper, null);
                initialNode = head;
            }
            Object node = initialNode;
            Iterator itr = layoutInfo.getModifierInfo().iterator();
            while (itr.hasNext()) {
                ModifierInfo modifierInfo = (ModifierInfo) itr.next();
                // Once the chain runs out before the modifiers do, the pairing no longer lines up,
                // so the rest of this layout is given up after reporting.
                if (nodeChainMethods != null && node == null) {
                    Diagnostics.report("Compose modifier node chain is shorter than its modifiers");
                    return;
                }
                if (hasPainterField(modifierInfo.getModifier())
                        || (node != null && hasPainterField(node))) {
                    LayoutCoordinates coordinates = modifierInfo.getCoordinates();
                    if (coordinates.isAttached()) {
                        Rect bounds = LayoutCoordinatesKt.boundsInWindow(coordinates);
                        if (bounds.getWidth() > 0.0f && bounds.getHeight() > 0.0f) {
                            // The int casts truncate toward zero, so a box spanning 10.7 to 20.9
                            // becomes 10 to 20.
                            arrayList.add(new android.graphics.Rect((int)bounds.getLeft(), (int)bounds.getTop(), (int)bounds.getRight(), (int)bounds.getBottom()));
                        }
                    }
                }
                if(node != null && nodeChainMethods != null) {
                    node = nodeChainMethods.childGetter.invoke(node, null);
                } else {
                    // This branch is reached only without node-chain support, where only the
                    // modifier object itself is checked.
                    node = null;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the first public no-argument method whose name appears in list, in list order;
     * throws NoSuchMethodException naming every candidate when none match, which includes an empty
     * list.
     */
    public static final Method findMethod(Class type, List list) throws NoSuchMethodException {
        Iterator itr = list.iterator();
        Method result = null;
        while (itr.hasNext()) {
            try {
                result = type.getMethod((String) itr.next(), null);
                break;
            } catch (NoSuchMethodException noSuchMethodException) {
                continue;
            }
        }
        if (result == null) {
            throw new NoSuchMethodException(type.getName() + " has none of " + list);
        }
        return result;
    }

    /**
     * Only the field list is cached per class; field values are read on every call, so the answer
     * follows the object's current state.
     */
    public static final boolean hasPainterField(Object object) throws IllegalAccessException {
        Class cls = object.getClass();
        HashMap painterCache = painterFieldCache;
        List cachedFields = (List) painterCache.get(cls);
        if (cachedFields == null) {
            // Builds the list of fields to inspect for this class once and caches it
            ReflectionLambda nextStep = new ReflectionLambda(2);
            ScannerFactory seed = new ScannerFactory(cls, 23);
            LazySequence classSequence = new LazySequence(4, seed, nextStep);
            ReflectionLambda expandStep = new ReflectionLambda(3);
            IteratorLambda iteratorLambda = IteratorLambda.INSTANCE;
            LazySequence expanded = new LazySequence(classSequence, expandStep);
            ReflectionLambda filterStep = new ReflectionLambda(4);
            LazySequence filtered = new LazySequence(2, expanded, filterStep);
            ReflectionLambda mapStep = new ReflectionLambda(5);
            LambdaAdapter mapAdapter = new LambdaAdapter(mapStep, 13);

            List list = (List) SequenceUtils.toList(new LazySequence(5, filtered, mapAdapter));
            painterCache.put(cls, list);
            cachedFields = list;
        }
        Iterator itr = cachedFields.iterator();
        while(itr.hasNext()) {
            // Values that are not Painters, including null, become a null painter, which
            // isSupportedPainter rejects.
            Object value = ((Field) itr.next()).get(object);
            Painter painter = null;
            if (value instanceof Painter) {
                painter = (Painter)value;
            }
            if(isSupportedPainter(painter)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resolves the nodes getter, the head getter on its return type and the child getter on the
     * head's return type. A missing nodes getter is tolerated only when Modifier$Node cannot be
     * loaded; otherwise the exception is thrown before nodeChainChecked is set, so the lookup runs
     * again on the next call.
     */
    public static final NodeChainMethods resolveNodeChain(LayoutInfo layoutInfo) throws NoSuchMethodException {
        Class cls = layoutInfo.getClass();
        if (!nodeChainChecked) {
            boolean exists = false;
            Method result = null;
            Iterator itr = nodesGetterNames.iterator();
            while (itr.hasNext()) {
                try {
                    result = cls.getMethod((String) itr.next(), null);
                    break;
                } catch (NoSuchMethodException noSuchMethodException) {
                    continue;
                }
            }
            if (result == null) {
                try {
                    Class.forName("androidx.compose.ui.Modifier$Node");
                    exists = true;
                } catch (ClassNotFoundException e) {
                // It's fine if class isn't found, exists will remain false
                }
                if (exists) {
                    throw new NoSuchMethodException(cls.getName() + " has none of " + nodesGetterNames);
                }
                nodeChainAccessor = null;
            } else {
                // The head and child getters are looked up on the declared return types, not on
                // the runtime classes of the returned objects.
                Class type = result.getReturnType();
                Method head = findMethod(type, headGetterNames);
                Class headType = head.getReturnType();
                Method child = findMethod(headType, childGetterNames);
                nodeChainAccessor = new NodeChainMethods(result, head, child);
            }
            nodeChainChecked = true;
        }
        return nodeChainAccessor;
    }

    /**
     * True for instance fields whose declared type is Painter or a subtype of it; static fields
     * never qualify.
     */
    public static final boolean isPainterField(Field field) {
        boolean isStatic = Modifier.isStatic(field.getModifiers());
        Class type = field.getType();
        Class painterClass = Painter.class;
        boolean assignable = painterClass.isAssignableFrom(type);
        boolean result = false;
        if(!isStatic && assignable) {
            result = true;
        }
        return result;
    }

    /**
     * Accepts any non-null Painter except ColorPainter and BrushPainter; a VectorPainter is always
     * accepted. BrushPainter is matched by exact class name rather than by instanceof.
     */
    public static final boolean isSupportedPainter(Painter painter) {
        boolean flag = false;
        if (painter == null) {
            return false;
        }
        else {
            if (!(painter instanceof VectorPainter)) {
                if (painter instanceof ColorPainter) {
                    return false;
                }
                String className = painter.getClass().getName();
                boolean brush = className.equals("androidx.compose.ui.graphics.painter.BrushPainter");
                if (!brush) {
                    flag = true;
                }

            }
            return flag;
        }
    }

    // Rethrows checked reflection exceptions without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
