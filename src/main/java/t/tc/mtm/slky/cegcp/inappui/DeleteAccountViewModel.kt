/*
 * Drives account deletion for a screen. It logs the user's feedback, reads the configured feedback
 * key areas, and starts either a deletion or a pre-deletion check through AccountDeletionService.
 * Results come back through callbacks that post to MutableData holders supplied by the caller,
 * with each value wrapped in an Event. Both callbacks send a successful 200 result to the success
 * holder and the failureResponse of any other non-null result to the failure holder.
 */
package t.tc.mtm.slky.cegcp.inappui

import com.sydevan.me.data.model.Event
import com.sydevan.me.data.model.FailureResponse
import com.sydevan.me.data.model.Result
import com.sydevan.me.deleteaccount.data.FeedbackKeyArea
import app.shared.CacheManager
import app.shared.ConfigHolder

internal class DeleteAccountViewModel(dataManager: AppSession) :
    CartSyncManager(dataManager) {

    fun submitFeedback(reason: String?, extraFeedback: String?, area: String?, screen: String?) {
        AnalyticsEvents.logAccountDeletion(reason, extraFeedback, area, screen)
    }

    /**
     * Walks the AppSession singleton down to the config model with safe calls, so a missing link
     * at any level posts Event(null) instead of throwing.
     */
    fun loadFeedbackKeyAreas(keyAreasLiveData: MutableData<Event<List<FeedbackKeyArea>?>>) {
        val dataManager = AppSession.getInstance()
        val settings: CacheManager? = dataManager?.getDataManager()?.getCacheManager()
        val appSettings: ConfigHolder? = settings?.getConfig()
        val config = appSettings?.getConfigModel()

        val keyAreas = config?.feedbackKeyAreas
        keyAreasLiveData.postValue(Event(keyAreas))
    }

    fun deleteAccount(
        deleteAccLiveData: MutableData<Event<Int?>?>,
        failureResponseLiveData: MutableData<Event<FailureResponse?>?>
    ) {
        val adpDataManager = dataManager.adpDataManager
        AccountDeletionService(
            adpDataManager
        ).deleteAccount(
            DeleteAccountCallback(deleteAccLiveData, failureResponseLiveData)
        )
    }

    /**
     * Runs only the pre-check, not the deletion itself; a 200 result posts its status code to
     * navigationLiveData.
     */
    fun deleteAccountAndNavigate(
        navigationLiveData: MutableData<Event<Int?>?>,
        failureResponseLiveData: MutableData<Event<FailureResponse?>?>
    ) {
        val adpDataManager = dataManager.adpDataManager
        AccountDeletionService(
            adpDataManager
        ).preCheckAccountDelete(
            NavigationCallback(
                navigationLiveData,
                failureResponseLiveData
            )
        )
    }

    private class DeleteAccountCallback(
        private val deleteAccLiveData: MutableData<Event<Int?>?>,
        private val failureResponseLiveData: MutableData<Event<FailureResponse?>?>
    ) : ResultCallback2<Any> {


        override fun onResult(result: Result<Any>?) {
            // A null result posts nothing, so neither holder changes; a successful result with any
            // status other than 200 still goes to the failure holder.
            if (result != null) {
                if (result.isSuccessful && result.statusCode == 200)
                    deleteAccLiveData.postValue(Event(result.statusCode))
                else
                    failureResponseLiveData.postValue(Event(result.failureResponse))
            }
        }
    }

    private class NavigationCallback(
        private val navigationLiveData: MutableData<Event<Int?>?>,
        private val failureResponseLiveData: MutableData<Event<FailureResponse?>?>
    ) : ResultCallback2<Any> {


        override fun onResult(result: Result<Any>?) {
            if (result != null) {
                if (result.isSuccessful && result.statusCode == 200)
                    navigationLiveData.postValue(Event(result.statusCode))
                else
                    failureResponseLiveData.postValue(Event(result.failureResponse))
            }
        }
    }
}
