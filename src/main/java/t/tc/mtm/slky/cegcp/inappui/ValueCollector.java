/*
 * JVM form of a Kotlin suspending collector: emit takes each value along with its Continuation.
 */
package t.tc.mtm.slky.cegcp.inappui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ValueCollector<T> {
  Object emit(T value, Continuation<? super Unit> $completion);
}
