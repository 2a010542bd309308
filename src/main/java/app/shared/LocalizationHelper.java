/*
 * Wraps a Context for looking up colors, color state lists, drawables, fonts and strings. A single
 * shared instance is created lazily by Companion.getInstance(context) using double-checked
 * locking; the static getInstance only reads the field and returns null before the first companion
 * call.
 */
package app.shared;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LocalizationHelper {
    /**
     * volatile so the unlocked read in Companion.getInstance sees a fully constructed instance.
     */
    public static volatile LocalizationHelper instance;
    public static final Companion companion = new Companion(null);
    public final Context appContext;

    public LocalizationHelper(Context context) {
        appContext = context;
    }

    public static final LocalizationHelper getInstance() {
        return instance;
    }

    public final int getColor(int resId) {
        return ContextCompat.getColor(this.appContext, resId);
    }

    public final ColorStateList getColorStateList(int resId) {
        return ContextCompat.getColorStateList(this.appContext, resId);
    }

    public final Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(this.appContext, resId);
    }

    public final Typeface getFont(int resId) {
        return ResourcesCompat.getFont(this.appContext, resId);
    }

    public final String getString(int resId) {
        String str = this.appContext.getString(resId);
        // Throws if getString returned null instead of passing the null on to the caller.
        Intrinsics.checkNotNullExpressionValue(str, "context.getString(resId)");
        return str;
    }

    /**
     * The marker argument is ignored; this overload only delegates.
     */
    public LocalizationHelper(Context context, DefaultConstructorMarker defaultConstructorMarker) {
        this(context);
    }

    public final static class Companion {
        public Companion() {
        }

        public final LocalizationHelper getInstance(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            LocalizationHelper instance = LocalizationHelper.getInstance();
            // Fast path without locking once the instance exists.
            if (instance == null) {
                // Locks the single static Companion, so concurrent first calls are serialised.
                synchronized (this) {
                    // Re-read under the lock so a thread that waited does not create a second
                    // instance.
                    instance = LocalizationHelper.getInstance();
                    if (instance == null) {
                        // Keeps the context of the first caller; contexts passed on later calls
                        // are ignored.
                        instance = new LocalizationHelper(context, null);
                        LocalizationHelper.instance = instance;
                    }
                }
            }
            return instance;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
