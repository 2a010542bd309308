/*
 * Shared log tag plus helpers that complete a SettableFuture of worker results with failure or
 * retry.
 */
package t.tc.mtm.slky.cegcp.inappui

import androidx.work.Logger
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.ListenableWorker

val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")

/**
 * Returns true only if this call set the future's result.
 */
fun SettableFuture<ListenableWorker.Result>.setFailed(): Boolean =
    set(ListenableWorker.Result.failure())

fun SettableFuture<ListenableWorker.Result>.setRetry(): Boolean =
    set(ListenableWorker.Result.retry())
