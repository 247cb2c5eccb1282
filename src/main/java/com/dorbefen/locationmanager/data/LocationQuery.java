package com.dorbefen.locationmanager.data;

/**
 * Which stored locations to read: {@code limit} rows (0: all), skipping {@code offset} rows or,
 * with a limit, {@code page - 1} pages; {@code order} 1 oldest first, -1 newest first, 0 as the
 * persistence config's locationsOrderDirection says.
 */
public final class LocationQuery {
    public int limit;
    public int offset;
    public int page;
    public int order;

    public static LocationQuery create() {
        return new LocationQuery();
    }

    public int effectiveOffset() {
        if (offset > 0) return offset;
        return page > 1 && limit > 0 ? (page - 1) * limit : 0;
    }
}
