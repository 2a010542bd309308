package t.tc.mtm.slky.cegcp.inappui

import com.sydevan.personalize.domain.model.sdkEventModel.IdentityEventDC

/**
 * One way the personalisation profile knows the user: the provider (e.g. USER_ID) and the id.
 */
data class EventIdentifiers(val provider: String, val id: String?) {
    companion object {
        fun from(event: IdentityEventDC): List<EventIdentifiers> = listOf(EventIdentifiers(event.provider.name, event.id))
    }
}
