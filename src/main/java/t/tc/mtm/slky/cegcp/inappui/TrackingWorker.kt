package t.tc.mtm.slky.cegcp.inappui

val TAG: String = Logger3.tagWithPrefix("ConstraintTrkngWrkr")

/**
 * Both helpers complete the future and return the result of set.
 */
fun SettableFuture<androidx.work.c.a>.setFailed(): Boolean =
    set(androidx.work.c.a.a())

fun SettableFuture<androidx.work.c.a>.setRetry(): Boolean =
    set(androidx.work.c.a.b())
