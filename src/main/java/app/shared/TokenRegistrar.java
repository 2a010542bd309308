package app.shared;

import android.content.Context;

/**
 * Registers a refreshed push token.
 */
public interface TokenRegistrar {

    void register(Context context, String token);
}
