// Stand-in for a renamed protobuf-lite internal (ProtobufArrayList): an array-backed repeated field that can be frozen.
package unnamed;

import java.util.AbstractList;
import java.util.Arrays;

/**
 * Adding, setting or removing throws UnsupportedOperationException here even when mutable;
 * protobuf's list allows these then.
 */
public final class ArrayProtoList extends AbstractList implements ProtoList {
    public boolean isMutable;
    public int size;
    public Object[] elements;

    public ArrayProtoList(Object[] elements, int size, boolean isMutable) {
        this.elements = elements;
        this.size = size;
        this.isMutable = isMutable;
    }

    public ProtoList withCapacity(int capacity) {
        if (capacity < size) {
            throw new IllegalArgumentException();
        }
        return new ArrayProtoList(Arrays.copyOf(elements, capacity), size, true);
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + size);
        }
        return elements[index];
    }

    @Override
    public int size() {
        return size;
    }
}
