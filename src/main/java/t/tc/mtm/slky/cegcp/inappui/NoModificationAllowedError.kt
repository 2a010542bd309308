/*
 * Defines a DomError fixed to the no-modification-allowed type; its companion is empty.
 */
package t.tc.mtm.slky.cegcp.inappui

import androidx.credentials.exceptions.domerrors.DomError

class NoModificationAllowedError : DomError(
        "androidx.credentials.TYPE_NO_MODIFICATION_ALLOWED_ERROR"
) {

    public companion object

}
