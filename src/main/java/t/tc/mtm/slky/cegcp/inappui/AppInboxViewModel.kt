package t.tc.mtm.slky.cegcp.inappui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.clevertap.android.sdk.inbox.CTInboxMessage

/**
 * The notification inbox screen's state: the message list (posted once the SDK's inbox is ready),
 * a message whose read state changed, and the screen's actions on the repository.
 */
class AppInboxViewModel(private val repository: InboxRepository) : ViewModel() {

    private val messageList = MutableLiveData<List<CTInboxMessage>>()
    private val updatedMessage = MutableLiveData<CTInboxMessage>()

    init {
        repository.setOnReady {
            if (messageList.value == null) updateMessages(repository.getMessages())
        }
    }

    fun getMessageList(): LiveData<List<CTInboxMessage>> = messageList

    fun getUpdatedMessage(): LiveData<CTInboxMessage> = updatedMessage

    fun updateMessages(messages: ArrayList<CTInboxMessage>) {
        messageList.postValue(messages)
    }

    fun handleMessageAction(action: String?, message: CTInboxMessage?) {
        message?.let { repository.pushClicked(it.messageId) }
    }

    fun deleteMessage(messageId: String) {
        repository.delete(messageId)
    }

    fun markMessageViewed(messageId: String) {
        repository.markRead(messageId)
        repository.getMessage(messageId)?.let { updatedMessage.postValue(it) }
    }

    /** Deletes the messages dated (epoch seconds) before the cut-off; none without one. */
    fun deleteMessagesOlderThan(cutoff: Long?) {
        if (cutoff == null) return
        repository.getMessages().filter { it.date < cutoff }.forEach { repository.delete(it.messageId) }
    }
}
