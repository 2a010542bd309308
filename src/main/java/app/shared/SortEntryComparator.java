/*
 * Orders SortEntry objects by delegating to SortRules.compareEntries through one shared instance;
 * a non-SortEntry argument fails the cast with ClassCastException.
 */
package app.shared;

import java.util.Comparator;

public final class SortEntryComparator implements Comparator {

    public static final SortEntryComparator INSTANCE = new SortEntryComparator();

    public static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(Object first, Object second) {
        return SortRules.compareEntries((SortEntry) first, (SortEntry) second);
    }
}
