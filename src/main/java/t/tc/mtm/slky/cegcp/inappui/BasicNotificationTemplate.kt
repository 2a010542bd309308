/*
 * Push notification style that lets the base NotificationStyle configure the builder and then has
 * a TemplateHelper add the template content. The expanded layout comes from BasicContentView and
 * the collapsed one from SmallContentView. Taps use a PendingIntent from PendingIntentBuilder, and
 * no dismiss intent is supplied.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.app.PendingIntent
import android.content.Context
import android.os.Bundle
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.clevertap.android.pushtemplates.TemplateRenderer

class BasicNotificationTemplate(
    private val renderer: TemplateRenderer
) : NotificationStyle(renderer) {
    private val templateHelper = TemplateHelper(renderer)

    override fun configureBuilder(
        context: Context,
        extras: Bundle,
        i: Int,
        nb: NotificationCompat.Builder
    ): NotificationCompat.Builder {
        // Base configuration runs first, so applyContent works on and returns the builder that is
        // already configured.
        val builder = super.configureBuilder(context, extras, i, nb)
        return templateHelper.applyContent(context, extras, i, builder)
    }

    override fun makeContentView(
        context: Context,
        renderer: TemplateRenderer
    ): RemoteViews {
        val basicLayout = BasicContentView(context, renderer)
        return basicLayout.build()
    }

    /**
     * Returning null means this template provides no dismiss intent.
     */
    override fun makeDismissIntent(
        context: Context,
        extras: Bundle,
        i: Int
    ): PendingIntent? = null

    override fun makeClickIntent(
        context: Context,
        extras: Bundle,
        i: Int
    ): PendingIntent? {
        // Uses the constructor's renderer, not the one passed to the layout methods.
        return PendingIntentBuilder.create(
            context,
            i,
            extras,
            true,
            1,
            renderer
        )
    }

    override fun makeSmallContentView(
        context: Context,
        renderer: TemplateRenderer
    ): RemoteViews {
        val smallLayout = SmallContentView(context, renderer)
        return smallLayout.build()
    }
}
