/*
 * Stores key-value pairs in shared preferences named by prefName, reached through a weakly held
 * context. Each access looks the preferences up again, so a later setPrefName redirects every
 * following read and write.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.content.Context
import android.content.SharedPreferences

import java.lang.ref.WeakReference

class PreferenceStore(context: Context, @JvmField var prefName: String?) : KeyValueStore {
    /**
     * Holding the context weakly means that once it is collected, reads return their defaults or
     * an empty map and writes are silently skipped.
     */
    val contextRef = WeakReference(context)
    override fun getAll(): Map<String, *> {
        return preferences?.all ?: emptyMap<String,Any>()
    }

    override fun getLong(key : String,defaultValue:Long) : Long {
        return preferences?.getLong(key,defaultValue)?:defaultValue
    }

    override fun setPrefName(prefName: String) {
        this.prefName = prefName
    }

    override fun getString(key : String,defaultValue:String) : String? {
        // Also returns defaultValue when the preferences are unavailable or the stored value is
        // null.
        return preferences?.getString(key,defaultValue)?:defaultValue
    }

    override fun putLong(key:String, value:Long) {
         preferences?.edit()?.putLong(key,value)?.apply()
    }

    override fun putString(key:String, value:String) {
        preferences?.edit()?.putString(key,value)?.apply()
    }

    override fun remove(key : String) {
        preferences?.edit()?.remove(key)?.apply()
    }

    /**
     * Fetched anew on every access using the current prefName in private mode; null when the
     * context is gone.
     */
    val preferences: SharedPreferences?
        get() {
            return contextRef.get()?.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        }
}
