/*
 * Gives callers access to an ActivityResultRegistry for registering result launchers.
 */
package t.tc.mtm.slky.cegcp.inappui

import androidx.activity.result.ActivityResultRegistry

interface ActivityResultHost {
    val activityResultRegistry: ActivityResultRegistry
}
