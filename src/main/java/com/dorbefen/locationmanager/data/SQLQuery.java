package com.dorbefen.locationmanager.data;

/** A query over timestamped records: a time window (ms), an order and a row limit. */
public final class SQLQuery {
    public static final int ORDER_ASC = 1;
    public static final int ORDER_DESC = -1;

    private long start;
    private long end;
    private int order = ORDER_ASC;
    private int limit;

    public static SQLQuery create() {
        return new SQLQuery();
    }

    public SQLQuery setStart(long start) { this.start = start; return this; }
    public SQLQuery setEnd(long end) { this.end = end; return this; }
    public SQLQuery setOrder(int order) { this.order = order; return this; }
    public SQLQuery setLimit(int limit) { this.limit = limit; return this; }

    /** The WHERE clause on column, or null for the whole time range; values go in args. */
    public String where(String column, java.util.List<String> args) {
        StringBuilder where = new StringBuilder();
        if (start > 0) {
            where.append(column).append(" >= ?");
            args.add(String.valueOf(start));
        }
        if (end > 0) {
            where.append(where.length() > 0 ? " AND " : "").append(column).append(" <= ?");
            args.add(String.valueOf(end));
        }
        return where.length() > 0 ? where.toString() : null;
    }

    public String orderBy(String column) {
        return column + (order == ORDER_DESC ? " DESC" : " ASC");
    }

    /** The row limit for SQLiteDatabase.query, or null for none. */
    public String limit() {
        return limit > 0 ? String.valueOf(limit) : null;
    }
}
