/*
 * Forwards each result it receives to the wrapped callback, doing nothing when that callback is
 * null.
 */
package t.tc.mtm.slky.cegcp.inappui

import com.sydevan.me.data.model.Result

class DeleteAccountCallback(val callback: ResultCallback2<Any>?) : BaseCallback<Any>() {
    override fun onResult(result: Result<Any>) {
        callback?.onResult(result)
    }
}
