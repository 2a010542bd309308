package app.shared;

import java.util.Iterator;
import java.util.Map;

public final class Maps2 {

    /**
     * Returns true if {@code map} contains {@code key}.
     */
    public static boolean containsKey(Map<?, ?> map, Object key) {
        // This scans the entries one by one instead of using the map's own lookup, so the cost
        // grows linearly with the map's size.
        return IteratorHelper.contains(keyIterator(map.entrySet().iterator()), key);
    }

    /**
     * Returns true if {@code map} contains {@code value}.
     */
    public static boolean containsValue(Map<?, ?> map, Object value) {
        return IteratorHelper.contains(valueIterator(map.entrySet().iterator()), value);
    }

    /**
     * An implementation of {@link Map#equals}.
     */
    public static boolean mapEquals(Map<?, ?> map, Object object) {
        // An identity match returns true without comparing any entries.
        if (map == object) {
            return true;
        } else if (object instanceof Map) {
            Map<?, ?> o = (Map<?, ?>) object;
            // Two maps are equal when their entry sets are equal, whatever their concrete classes
            // are. A null or non-Map argument returns false.
            return map.entrySet().equals(o.entrySet());
        }
        return false;
    }

    /**
     * Returns an iterator over the keys of a {@code Map.Entry} iterator.
     */
    public static <K, V> Iterator<K> keyIterator(
            Iterator<Map.Entry<K, V>> entryIterator) {
        // This is a lazy view: each key is read from the underlying entry iterator only as it is
        // requested.
        return new TransformingIterator<Map.Entry<K, V>, K>(entryIterator) {
            @Override
            public K transform(Map.Entry<K, V> entry) {
                return entry.getKey();
            }
        };
    }

    /**
     * Copies all the mappings from {@code fromMap} to {@code toMap}.
     */
    public static <K, V> void copyInto(Map<K, V> toMap, Map<? extends K, ? extends V> fromMap) {
        for (Map.Entry<? extends K, ? extends V> entry : fromMap.entrySet()) {
            // If a key is already in toMap, its value is overwritten by the one from fromMap.
            toMap.put(entry.getKey(), entry.getValue());
        }
    }

    public static String mapToString(Map<?, ?> map) {
        StringBuilder sb = StringBuilders.create(map.size());
        sb.append('{');

        boolean first = true;
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            // The separator goes before every entry except the first. An empty map gives "{}", and
            // one entry gives "{k=v}".
            if (!first) sb.append(", ");
            first = false;
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }

        sb.append('}');
        return sb.toString();
    }

    /**
     * Returns an iterator over the values of a {@code Map.Entry} iterator.
     */
    public static <K, V> Iterator<V> valueIterator(
            Iterator<Map.Entry<K, V>> entryIterator) {
        // This is a lazy view over the entry iterator, like keyIterator.
        return new TransformingIterator<Map.Entry<K, V>, V>(entryIterator) {
            @Override
            public V transform(Map.Entry<K, V> entry) {
                return entry.getValue();
            }
        };
    }
}
