package t.tc.mtm.slky.cegcp.inappui

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A MutableData that only shares its latest value once to its first observer (single event).
 *
 * @param T The type of data hold by this instance
 */
class SingleEventLiveData<T : Any> : MutableData<T>() {
    /**
     * Set on every post and cleared by the first wrapper that sees it, so only one observer
     * receives each value.
     */
    private val pending = AtomicBoolean(false)

    override fun postValue(value: T) {
        pending.set(true)
        super.postValue(value)
    }

    fun observeEvents(owner: LifecycleOwner?, observer: Observer<T>) {
        checkThread()
        // A null owner throws here.
        super.observe(owner!!, Observer { t -> dispatchIfPending(observer, t) })
    }

    private fun dispatchIfPending(observer: Observer<T>, t: T) {
        if (pending.compareAndSet(true, false)) {
            observer.onChanged(t)
        }
    }

    private fun checkThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "observeEvents must be called on the main thread" }
    }

    companion object
}
