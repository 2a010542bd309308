/*
 * Orders stores by ascending displacement, casting both arguments to Store; selectStoresForOrder
 * uses it to put the nearest first.
 */
package app.shared;

import com.sydevan.me.data.model.Store;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class DisplacementComparator<T> implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        return ComparisonsKt.compareValues(((Store) left).getDisplacement(), ((Store) right).getDisplacement());
    }
}
