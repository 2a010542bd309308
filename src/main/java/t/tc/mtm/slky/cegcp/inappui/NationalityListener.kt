/*
 * Callback through which a selected Nationality is delivered to a listener.
 */
package t.tc.mtm.slky.cegcp.inappui

import com.torlevex.api.model.Nationality

interface NationalityListener {
    fun onNationalitySelected(na: Nationality)
}
