package app.shared;

import java.util.Map;

/**
 * Implements a {@link Map.Entry} that does nothing except being able to return the key and value
 * implemented by the subclass. Then, the toString function can return a proper value.
 * @param <K> The type of the key.
 * @param <V> The type of the value.
 */
public abstract class AbstractMapEntry<K, V> implements Map.Entry<K, V> {
    @Override
    public String toString() {
        return getKey() + "=" + getValue();
    }

    @Override
    public abstract K getKey();

    @Override
    public abstract V getValue();
}
