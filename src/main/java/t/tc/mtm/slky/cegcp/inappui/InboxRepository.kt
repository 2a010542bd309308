package t.tc.mtm.slky.cegcp.inappui

import com.clevertap.android.sdk.CTInboxListener
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.inbox.CTInboxMessage

/**
 * The notification inbox on the engagement SDK: its messages (empty without an SDK instance),
 * read, viewed and clicked marks, and deletes. onReady runs when the SDK's inbox is ready or
 * its messages change.
 */
class InboxRepository(private val sdk: CleverTapAPI?) {

    fun setOnReady(onReady: () -> Unit) {
        sdk?.setCTNotificationInboxListener(object : CTInboxListener {
            override fun inboxDidInitialize() = onReady()
            override fun inboxMessagesDidUpdate() = onReady()
        })
        sdk?.initializeInbox()
    }

    fun getMessages(): ArrayList<CTInboxMessage> = sdk?.allInboxMessages ?: ArrayList()

    fun getMessage(messageId: String): CTInboxMessage? = sdk?.getInboxMessageForId(messageId)

    fun markRead(messageId: String) {
        sdk?.markReadInboxMessage(messageId)
        sdk?.pushInboxNotificationViewedEvent(messageId)
    }

    fun pushClicked(messageId: String) {
        sdk?.pushInboxNotificationClickedEvent(messageId)
    }

    fun delete(messageId: String) {
        sdk?.deleteInboxMessage(messageId)
    }
}
