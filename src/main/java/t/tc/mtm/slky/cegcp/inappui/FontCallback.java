/*
 * Callback contract for font loading, with one method for failure and one for success.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.graphics.Typeface;

public abstract class FontCallback {
    public abstract void onFontFailed(int reason);

    public abstract void onFontRetrieved(Typeface typeface, boolean async);
}
