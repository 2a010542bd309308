package app.shared;

import android.content.Context;

import com.sydevan.me.data.preference.PrefManager;

/**
 * Keeps the latest push token in the settings; the backend has no call that takes it.
 */
public class TokenRegistrarImpl implements TokenRegistrar {

    @Override
    public void register(Context context, String token) {
        context.getSharedPreferences(PrefManager.PREF_NAME, Context.MODE_PRIVATE).edit().putString("pushToken", token).apply();
    }
}
