/*
 * Defines a DomError fixed to the quota-exceeded type, with an empty companion.
 */
package t.tc.mtm.slky.cegcp.inappui

import androidx.credentials.exceptions.domerrors.DomError

class QuotaExceededError : DomError(
        "androidx.credentials.TYPE_QUOTA_EXCEEDED_ERROR"
) {

    public companion object

}
