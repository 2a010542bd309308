/*
 * Exposes MutableData holders and forwards each request to the injected repo, which writes results
 * into the holders passed to it. Callers observe the holders through their getters, then trigger
 * loadKeyAreas, observeSubmitResult or observeDeleteResult.
 */
package unnamed

import com.sydevan.me.data.model.Event
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.deleteaccount.data.FeedbackKeyArea
import t.tc.mtm.slky.cegcp.inappui.BaseViewModel3
import app.shared.DeleteAccountViewModel
import t.tc.mtm.slky.cegcp.inappui.MutableData

class DeleteAccountFeedbackViewModel(baseRepo: DeleteAccountViewModel) : BaseViewModel3<DeleteAccountViewModel>(baseRepo) {

    @JvmField
    val repo = baseRepo

    @JvmField
    val submitResultLiveData = MutableData<Event<Int>>()

    /**
     * Only forwards the four nullable values to repo.logEvent and posts nothing to
     * submitResultLiveData.
     */
    fun submitFeedback(reason: String?, feedbackText: String?, areaId: String?, feedbackId: String?) {
        repo.logEvent(reason, feedbackText, areaId, feedbackId)
    }

    @JvmField
    val deleteResultLiveData: MutableData<Event<Int>> = MutableData()

    @JvmField
    val keyAreasLiveData = MutableData<Event<List<FeedbackKeyArea>?>>()

    fun getSubmitResultLiveData(): MutableData<Event<Int>> {
        return submitResultLiveData
    }

    fun loadKeyAreas() {
        repo.loadFeedbackKeyAreas(keyAreasLiveData)
    }

    fun getDeleteResultLiveData(): MutableData<Event<Int>> {
        return deleteResultLiveData
    }

    /**
     * The repo's requestDeleteAccount gets submitResultLiveData for its result and the inherited
     * failureResponseLiveData for errors.
     */
    fun observeSubmitResult() {
        repo.requestDeleteAccount(submitResultLiveData, failureResponseLiveData)
    }

    fun observeDeleteResult() {
        repo.requestNavigationAfterDelete(deleteResultLiveData, failureResponseLiveData)
    }

    fun getKeyAreasLiveData() = keyAreasLiveData

    val isArabic: Boolean
        get() = repo.isArabic()

    /**
     * Read from the PrefManager singleton on each access, not from repo.
     */
    val isSolmeNoUIEnable: Boolean
        get() = PrefManager.getInstance().isAmrUiEnabled()
}
