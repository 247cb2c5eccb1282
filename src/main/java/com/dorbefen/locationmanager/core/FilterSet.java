package com.dorbefen.locationmanager.core;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * An ordered set of {@link FilterEntry} names, each of which may be flagged.
 */
public final class FilterSet {

  public final Set<FilterEntry> entries;

  public FilterSet(Set<FilterEntry> entries) {
    // Copy to LinkedHashSet to lock in insertion order even if the caller passed a different impl.
    this.entries = new LinkedHashSet<>(entries);
  }

  /** Empty set. */
  public FilterSet() {
    this.entries = new LinkedHashSet<>();
  }

  public void add(String name) {
    this.entries.add(new FilterEntry(name, false));
  }

  public void add(String name, boolean flagged) {
    this.entries.add(new FilterEntry(name, flagged));
  }

  public Set<FilterEntry> getEntries() {
    // A read-only live view: entries added afterward through add() show up in it.
    return Collections.unmodifiableSet(entries);
  }

  public boolean isEmpty() {
    return entries.isEmpty();
  }

  /**
   * Returns false for an empty set.
   */
  public boolean hasFlagged() {
    for (FilterEntry entry : entries) {
      if (entry.flagged) return true;
    }
    return false;
  }

  @Override
  public String toString() {
    return entries.toString();
  }
}
