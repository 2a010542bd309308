/*
 * Starts the delete-account and pre-check requests on the API client, each wrapping the caller's
 * callback to receive the result.
 */
package t.tc.mtm.slky.cegcp.inappui

class AccountDeletionService(val adpDataManager: AdpDataManager) {
    fun deleteAccount(callback: ResultCallback2<Any>?) {
        // When the API client is null, no request is sent and the callback is never invoked.
        adpDataManager.apiProvider.apiClient?.hitDeleteAccountApi()?.enqueue(DeleteAccountCallback(callback))
    }

    fun preCheckAccountDelete(callback: ResultCallback2<Any>?) {
        adpDataManager.apiProvider.apiClient?.hitPreCheckAccountDeleteApi()?.enqueue(PreCheckAccountCallback(callback))
    }
}
