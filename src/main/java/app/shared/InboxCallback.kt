package app.shared

import com.clevertap.android.sdk.inbox.CTInboxMessage

/**
 * What the inbox view reports to its screen: a deep link tapped, a message shown (and again a
 * moment later), a message removed, close, and clear all (with the messages being cleared).
 */
interface InboxCallback {
    fun onDeeplinkClicked(deeplink: String)

    fun onMessageViewed(messageId: String)

    fun onMessageViewedDelayed(messageId: String)

    fun onMessageRemoved(messageId: String, message: CTInboxMessage?)

    fun onCloseClicked()

    fun onClearAllClicked(messages: ArrayList<CTInboxMessage>)
}
