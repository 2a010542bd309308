/*
 * Each task is queued inside a wrapper that, once the task finishes or throws, hands the next
 * queued task to the wrapped executor.
 */
package t.tc.mtm.slky.cegcp.inappui

import java.util.ArrayDeque
import java.util.concurrent.Executor

/** Runs submitted tasks one after another on the wrapped executor. */
class SerialExecutor(private val executor: Executor) : Executor {
    private val tasks: ArrayDeque<Runnable> = java.util.ArrayDeque()
    private var active: Runnable? = null
    private val lock = Any()

    override fun execute(command: Runnable) {
        synchronized(lock) {
            tasks.offer(Runnable { runThenScheduleNext(command, this) })
            // active stays non-null while a task is handed off or running, so a new submission
            // only joins the queue.
            if (active == null) {
                scheduleNext()
            }
        }
    }

    private fun runThenScheduleNext(command: Runnable, serialExecutor: SerialExecutor) {
        try {
            command.run()
        } finally {
            serialExecutor.scheduleNext()
        }
    }

    fun scheduleNext() {
        synchronized(lock) {
            val nextTask = tasks.poll()
            // When the queue is empty, active becomes null, so the next execute call restarts the
            // chain.
            active = nextTask
            nextTask?.let { executor.execute(it) }
        }
    }
}
