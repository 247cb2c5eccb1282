/*
 * Reads a ProtoList from an object field at a raw memory offset. If that list is not mutable, it
 * is swapped in the field for the one returned by withCapacity, sized 10 when empty or double the
 * size otherwise (size 4 gives 8).
 */
package unnamed;

public final class ListFieldAccessor {
    public static ProtoList ensureCapacity(long offset, Object obj) {
        ProtoList list = (ProtoList) UnsafeAccess.MEMORY.getObject(offset, obj);
        if (!((ArrayProtoList) list).isMutable) {
            ArrayProtoList arrayList = (ArrayProtoList) list;
            int size = arrayList.size;
            list = arrayList.withCapacity(size == 0 ? 10 : size * 2);
            UnsafeAccess.putObject(obj, offset, list);
        }
        return list;
    }
}
