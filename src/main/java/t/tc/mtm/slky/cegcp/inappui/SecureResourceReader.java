/*
 * Serves string resources from an encrypted store and keeps results in a thread-safe in-memory
 * cache. getString checks the cache first and only reads the store on a miss. Results that are not
 * null are cached for the life of the reader.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SecureResourceReader implements ResourceReader {

    /**
     * ConcurrentHashMap rejects null keys and values, so a null key throws here. A null store
     * result is never put into the map.
     */
    public final Map<String, String> cache = new ConcurrentHashMap<>();
    public final EncryptedResourceStore encryptedStore;

    public SecureResourceReader(Context context, String fileName) {
        encryptedStore = new EncryptedResourceStore(context, fileName);
    }

    @Override
    public String getString(String key, String defaultValue) {
        String value = cache.get(key);
        if (value != null) {
            return value;
        }

        // On a cache miss, two threads may both reach the store. The later put simply overwrites
        // the earlier one with the value read for the same key.
        value = encryptedStore.read(key, defaultValue);
        if (value == null) {
            return defaultValue;
        } else {
            // Any value that is not null is cached, including one equal to defaultValue. Later
            // calls for this key then return it whatever default they pass.
            cache.put(key, value);
            return value;
        }
    }

    @Override
    public String toString() {
        return "SecurityResourcesReader{mKey=, encrypt=true}";
    }
}
