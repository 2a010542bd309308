package t.tc.mtm.slky.cegcp.inappui

import com.torlevex.notificationcenter.enums.EventServiceType

/**
 * Which analytics service the inbox's events go to (Firebase, CleverTap or both).
 */
class Analytics private constructor() {

    var serviceType: EventServiceType = EventServiceType.ALL
        private set

    fun setEventServiceType(type: EventServiceType) {
        serviceType = type
    }

    companion object {
        private val instance = Analytics()

        @JvmStatic
        fun getInstance(): Analytics? = instance
    }
}
