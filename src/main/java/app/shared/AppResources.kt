/*
 * Wraps one stored context so callers can look up colours, colour state lists, drawables, fonts
 * and strings by resource id without holding a context of their own. getInstance builds the single
 * instance on first use and returns that same instance on every later call, whatever context is
 * passed then.
 */
package app.shared

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

/**
 * Resolves the app's strings, colours, drawables and fonts through the application context.
 * One instance is created and handed out.
 */
class AppResources private constructor(private val context: Context) {

    fun getColor(colorResId: Int): Int = ContextCompat.getColor(context, colorResId)

    fun getColorStateList(colorResId: Int): ColorStateList? = ContextCompat.getColorStateList(context, colorResId)

    fun getDrawable(drawableResId: Int): Drawable? = ContextCompat.getDrawable(context, drawableResId)

    fun getFont(fontResId: Int): Typeface? = ResourcesCompat.getFont(context, fontResId)

    fun getString(resId: Int): String = context.getString(resId)

    companion object {
        @Volatile
        private var instance: AppResources? = null

        // Double-checked locking: the volatile read skips the lock once the instance exists, and
        // the second check inside the lock stops two threads that both saw null from each building
        // one. The application context is kept, falling back to the given context only when that
        // is null.
        fun getInstance(context: Context): AppResources {
            return instance ?: synchronized(this) {
                instance ?: AppResources(context.applicationContext ?: context).also { instance = it }
            }
        }
    }
}
