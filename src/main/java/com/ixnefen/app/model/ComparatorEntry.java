package com.ixnefen.app.model;

import java.util.Comparator;

/**
 * Orders entries by the int each yields from entryCompare(), smallest first.
 */
public class ComparatorEntry implements Comparator<Entry> {

    @Override
    public int compare(Entry lhs, Entry rhs) {
        return Integer.compare(lhs.entryCompare(), rhs.entryCompare());
    }
}
