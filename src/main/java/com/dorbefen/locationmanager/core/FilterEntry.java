/*
 * Names an entry with a flag; equality and hash cover both, so "gps" and "gps (flagged)" are
 * different entries in a set.
 */
package com.dorbefen.locationmanager.core;

/**
 * One named entry of a {@link FilterSet}, which may be flagged.
 */
public final class FilterEntry {
    public final String name;
    public final boolean flagged;

    public FilterEntry(String name, boolean flagged) {
        this.name = name;
        this.flagged = flagged;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FilterEntry)) return false;
        FilterEntry other = (FilterEntry) o;
        // name must not be null, because it is dereferenced here and in hashCode.
        return flagged == other.flagged && name.equals(other.name);
    }

    @Override
    public int hashCode() {
        return 31 * name.hashCode() + (flagged ? 1 : 0);
    }

    @Override
    public String toString() {
        return flagged ? name + " (flagged)" : name;
    }
}
