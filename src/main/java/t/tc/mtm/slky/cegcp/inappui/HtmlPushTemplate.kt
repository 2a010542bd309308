/*
 * Builds a push notification view on the HTML content layout, filling its header, body and style
 * from the renderer once at construction.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.content.Context
import android.text.Html

import com.clevertap.android.pushtemplates.TemplateRenderer

class HtmlPushTemplate(context: Context, id: Int?, renderer: TemplateRenderer) : PushTemplate(
    context, id, renderer, PushLayouts.htmlContent
) {
    /**
     * Binds a renderer value to the header view, sets the body text, then applies three renderer
     * values as style.
     */
    init {
        bindToView(renderer.p(), PushViewIds.header)
        setBodyText(renderer.E())
        applyStyle(renderer.q(), renderer.K(), renderer.r())
    }

    private fun setBodyText(text: String?) {
        // Null or empty text leaves the body view untouched; other text is parsed as HTML with
        // flags 0.
        if (text != null && text.isNotEmpty()) {
            remoteViews.setTextViewText(
                PushViewIds.body, Html.fromHtml(text, 0)
            )
        }
    }
}
