/*
 * Caches the map's hash code after the first hashCode() call and sets the cache back to 0 in each
 * overridden mutating method, so the next hashCode() recomputes it. Because 0 also means "not
 * computed", a map whose real hash is 0, such as an empty map, recomputes on every call.
 */
package app.shared;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

/** Extension to {@link ArrayMap} that caches its hash code. */
public final class HashCachedMap<K, V> extends ArrayMap<K, V> {
    public int cachedHashCode = 0;

    public HashCachedMap() {}

    @Override
    public void clear() {
        cachedHashCode = 0;
        super.clear();
    }

    @Override
    public int hashCode() {
        if (cachedHashCode == 0) {
            cachedHashCode = super.hashCode();
        }
        return cachedHashCode;
    }

    @Override
    public void putAll(final SimpleArrayMap<? extends K, ? extends V> other) {
        cachedHashCode = 0;
        super.putAll(other);
    }

    @Override
    public V removeAt(final int index) {
        cachedHashCode = 0;
        return super.removeAt(index);
    }

    @Override
    public V setValueAt(final int index, final V object) {
        cachedHashCode = 0;
        return super.setValueAt(index, object);
    }

    @Override
    public V put(final K key, final V value) {
        cachedHashCode = 0;
        return super.put(key, value);
    }
}
