package t.tc.mtm.slky.cegcp.inappui

import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.FutureTask

/**
 * A light-weight wrapper around a FutureTask.
 * It runs the callable on the executor provided by FacebookSdk.getExecutor();
 * getValue() blocks until the result is available.
 */
class FutureValue<T>(callable: Callable<T>) {

    @JvmField
    var storedValue: T? = null

    @JvmField
    var latch: CountDownLatch? = null

    init {
        latch = CountDownLatch(Constants.LATCH_COUNT)
        // The callable starts as soon as the object is built, not on the first getValue.
        val task = FutureTask<Void?> { runAndRelease(callable) }
        com.facebook.FacebookSdk.getExecutor().execute(task)
    }

    /** Runs the supplied callable and releases the latch. */
    private fun runAndRelease(callableFun: Callable<T>): Void? {
        // The finally block releases the latch even if call() throws. storedValue then stays null
        // and the exception stays inside the FutureTask, so waiters get null instead of blocking
        // forever.
        try {
            storedValue = callableFun.call()
        } finally {
            latch?.countDown()
        }
        return null
    }

    /** Blocks until the value is ready and then returns it. */
    fun getValue(): T? {
        awaitReady()
        return storedValue
    }

    /** Waits until the latch is released. */
    fun awaitReady() {
        val localLatch = latch ?: return
        try {
            // An interrupt ends the wait early, so getValue can return null before the callable
            // finishes.
            localLatch.await()
        } catch (_: InterruptedException) {
            // Interrupted while waiting; ignored.
        }
    }

    private companion object {
        object Constants {
            const val LATCH_COUNT = 1
        }
    }
}
