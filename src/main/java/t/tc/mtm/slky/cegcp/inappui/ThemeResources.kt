package t.tc.mtm.slky.cegcp.inappui

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable

/**
 * Central place to resolve resources.
 * Keeps context + helper calls in one location.
 */
class ThemeResources private constructor(private val context: Context) {

    /** Resolve a color. */
    fun getColor(colorResId: Int): Int =
        ContextCompat.getColor(context, colorResId)

    /** Resolve a color state list. */
    fun getColorStateList(colorResId: Int): ColorStateList =
        ContextCompat.getColorStateList(context, colorResId)!!

    /** Resolve a drawable. */
    fun getDrawable(drawableResId: Int): Drawable? =
        ContextCompat.getDrawable(context, drawableResId)

    fun getTypeface(typefaceResId: Int): Typeface? =
        ResourcesCompat.getFont(context, typefaceResId)

    /**
     * Strings resolve through the context passed at construction, so its configuration applies.
     */
    fun getString(resId: Int): String =
        context.getString(resId)

    // Singleton-like accessor
    companion object {
        // Volatile makes a write to INSTANCE visible to threads that read it outside the lock.
        @Volatile
        private var INSTANCE: ThemeResources? = null

        // Returns INSTANCE when it is set; otherwise builds and keeps a ThemeResources from the
        // given context's application context inside the lock.
        fun getOrCreate(context: Context): ThemeResources {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: ThemeResources(context.applicationContext).also { INSTANCE = it }
            }
        }
    }
}
