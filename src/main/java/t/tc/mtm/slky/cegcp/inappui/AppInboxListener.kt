package t.tc.mtm.slky.cegcp.inappui

import app.shared.InboxCallback
import com.clevertap.android.sdk.inbox.CTInboxMessage

/**
 * The inbox screen's side of the inbox view (AppInboxFragment): the view's reports arrive under
 * the screen's names. Close is onRefresh (the host closes the inbox), a removed message is
 * deleted, clear all deletes each message, and the delayed view marks the message read again.
 * onMessagesReceived takes the messages the inbox loaded.
 */
interface AppInboxListener : InboxCallback {
    fun onMessagesReceived(messages: ArrayList<CTInboxMessage>)

    fun onRefresh()

    fun onDeepLinkClicked(deepLink: String)

    fun onMessageAction(action: String?, message: CTInboxMessage?)

    fun onMessageDeleted(messageId: String)

    override fun onDeeplinkClicked(deeplink: String) = onDeepLinkClicked(deeplink)

    override fun onMessageViewedDelayed(messageId: String) = onMessageViewed(messageId)

    override fun onMessageRemoved(messageId: String, message: CTInboxMessage?) = onMessageDeleted(messageId)

    override fun onCloseClicked() = onRefresh()

    override fun onClearAllClicked(messages: ArrayList<CTInboxMessage>) = messages.forEach { onMessageDeleted(it.messageId) }
}
