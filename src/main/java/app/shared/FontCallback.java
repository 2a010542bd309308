package app.shared;

import android.graphics.Typeface;

import androidx.annotation.NonNull;

/**
 * Both outcomes must be implemented. Failure receives an int reason code rather than an exception.
 */
public abstract class FontCallback {
    /**
     * Called when a {@link Typeface} has been retrieved.
     *
     * @param typeface retrieved {@link Typeface}
     * @param fromCache {@code true} if it was already cached.
     */
    public abstract void onFontRetrieved(
            @NonNull Typeface typeface, boolean fromCache);

    /**
     * Called when the font retrieval failed.
     *
     * @param reason reason for failing.
     */
    public abstract void onFontRetrievalFailed(int reason);
}
