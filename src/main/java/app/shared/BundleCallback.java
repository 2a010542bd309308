package app.shared;

import android.os.Bundle;

/**
 * Single-method callback that receives a Bundle, usable as a lambda.
 */
public interface BundleCallback {

    /**
     * Receives a {@link Bundle}.
     *
     * @param bundle the {@link Bundle}.
     */
    void accept(Bundle bundle);
}
