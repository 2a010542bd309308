package core.sdk.tracking.shared.common.inappui

import android.content.Context
import java.util.Locale

/**
 * Applies the SDK's language to a context (the tracking service's notification texts and layout
 * direction follow it).
 */
interface AuxiliaryService {
    fun applyLocalization(locale: Locale, context: Context)
}
