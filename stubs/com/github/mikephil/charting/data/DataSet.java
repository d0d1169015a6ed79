package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's DataSet (not served on Maven Central): a labelled list of entries
 * in ascending X order, with look-ups by index and by X value.
 */
public abstract class DataSet {

    /** Which entry an X look-up takes when no entry has exactly that X. */
    public enum Rounding {
        /** The first entry at or after the X value. */
        UP,
        /** The last entry at or before the X value. */
        DOWN,
        /** The entry nearest to the X value. */
        CLOSEST
    }

    protected final List<Entry> entries;
    protected final String label;

    protected DataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }

    /** @return the entry's index, or -1 when it is not in this set */
    public int getEntryIndex(Entry entry) {
        return entries.indexOf(entry);
    }

    /**
     * The entry at xValue, or by the rounding when none has exactly that X. Past either end of the
     * set the end entry is taken. Among entries with the same X, the one nearest closestToY is taken
     * (NaN: the first). Null only for an empty set.
     */
    public Entry getEntryForXValue(float xValue, float closestToY, Rounding rounding) {
        if (entries.isEmpty()) {
            return null;
        }
        // Index of the first entry with X >= xValue (size when none).
        int low = 0;
        int high = entries.size();
        while (low < high) {
            int mid = (low + high) >>> 1;
            if (entries.get(mid).getX() < xValue) {
                low = mid + 1;
            } else {
                high = mid;
            }
        }
        int index;
        if (low < entries.size() && entries.get(low).getX() == xValue) {
            index = low;
        } else if (rounding == Rounding.UP) {
            index = Math.min(low, entries.size() - 1);
        } else if (rounding == Rounding.DOWN) {
            index = Math.max(low - 1, 0);
        } else if (low == 0 || low == entries.size()) {
            index = Math.min(low, entries.size() - 1);
        } else {
            index = xValue - entries.get(low - 1).getX() <= entries.get(low).getX() - xValue ? low - 1 : low;
        }
        if (!Float.isNaN(closestToY)) {
            float x = entries.get(index).getX();
            for (int i = index + 1; i < entries.size() && entries.get(i).getX() == x; i++) {
                if (Math.abs(entries.get(i).getY() - closestToY) < Math.abs(entries.get(index).getY() - closestToY)) {
                    index = i;
                }
            }
        }
        return entries.get(index);
    }
}
