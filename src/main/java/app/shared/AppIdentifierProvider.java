/*
 * Supplies an app identifier through AppIdentifierSource, computing it from the context with
 * CommonUtils.A on the first call and returning the cached value on later calls.
 */
package app.shared;

import android.content.Context;

import com.google.firebase.crashlytics.internal.common.CommonUtils;

public class AppIdentifierProvider implements AppIdentifierSource {
    public final Context context;
    public String appIdentifier;
    public boolean loaded = false;

    public AppIdentifierProvider(Context context) {
        this.context = context;
    }

    @Override
    public String getAppIdentifier() {
        String str = null;
        // The loaded flag, not a null check, marks the lookup as done, so a null result is cached
        // too and CommonUtils.A is not called again.
        if (!this.loaded) {
            this.appIdentifier = CommonUtils.A(this.context);
            this.loaded = true;
        }
        String str2 = this.appIdentifier;
        if (str2 != null) {
            str = str2;
        }
        return str;
    }
}
