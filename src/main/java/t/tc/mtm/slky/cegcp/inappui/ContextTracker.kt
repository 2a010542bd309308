package t.tc.mtm.slky.cegcp.inappui

import android.content.Context

/**
 * The application context the rider module's services work with.
 */
class ContextTracker(val context: Context)
