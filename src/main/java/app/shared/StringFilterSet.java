/*
 * Keeps a set of strings, accepting from arrays only those that StringUtils2 finds in
 * Constants2.SUPPORTED_VALUES and storing them normalized. The array constructor, fromCsv, of and
 * withDefaults all go through addFiltered, while the HashSet constructor copies its input
 * unfiltered. Equality and hash code depend only on the stored set, and toString writes the
 * members back out as comma-separated text.
 */
package app.shared;

import java.util.HashSet;
import java.util.Iterator;

public class StringFilterSet {
    public final HashSet<String> values = new HashSet<>();

    public StringFilterSet(final HashSet<String> filters) {
        super();
        this.values.addAll(filters);
    }

    public StringFilterSet(final String[] filters) {
        super();
        this.addFiltered(filters);
    }

    public static StringFilterSet fromCsv(final String allowed) {
        // Splitting "a,b" yields ["a","b"]; surrounding spaces are kept, and a null argument
        // throws.
        return new StringFilterSet(allowed.split(","));
    }

    public static StringFilterSet of(final String[] filters) {
        return new StringFilterSet(filters);
    }

    public static StringFilterSet withDefaults() {
        return new StringFilterSet(Constants2.DEFAULT_VALUES);
    }

    public boolean contains(final String candidate) {
        return StringUtils2.contains(this.values, candidate);
    }

    public final void addFiltered(final String[] filters) {
        // A null or empty array adds nothing and leaves the set as it was.
        if (filters != null && filters.length > 0) {
            for (final String candidate : filters) {
                if (StringUtils2.contains(Constants2.SUPPORTED_VALUES, candidate)) {
                    this.values.add(StringUtils2.normalize(candidate));
                }
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || StringFilterSet.class != o.getClass()) return false;

        final StringFilterSet sfs = (StringFilterSet) o;

        return sfs.values.equals(this.values);
    }

    public boolean hasValues() {
        return !values.isEmpty();
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    /**
     * @return filtered CSV String
     */
    @Override
    public String toString() {
        final StringBuilder csv = new StringBuilder();
        final Iterator<String> iter = this.values.iterator();
        while (iter.hasNext()) {
            final String element = iter.next();
            // Only members found in SUPPORTED_VALUES are written, and HashSet iteration gives them
            // in no fixed order.
            if (Constants2.SUPPORTED_VALUES.contains(element)) {
                csv.append(csv.length() > 0 ? "," : "").append(element);
            }
        }

        return csv.toString();
    }
}
