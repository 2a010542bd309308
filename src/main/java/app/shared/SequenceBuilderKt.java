/*
 * Turns a suspending block into iterators and lazy sequences.
 */
package app.shared;

import java.util.Iterator;

import kotlin.coroutines.intrinsics.IntrinsicsKt__IntrinsicsJvmKt;

/*
 * Builds lazy sequences and iterators from a suspending block.
 */
public class SequenceBuilderKt {
    public static final <T> Iterator<T> buildIterator(SuspendBlock<? super YieldScope<? super T>, ? super Continuation2<? super UnitObject>, ?> block) {
        ArgumentChecks.requireNonNull(block, "block");
        SequenceIterator localSequenceIterator = new SequenceIterator<T>();
        // The SequenceIterator serves as both the block's receiver and its completion
        // continuation. createCoroutineUnintercepted does not start the block, so storing the
        // created coroutine as the next step defers its first run.
        Object ret = IntrinsicsKt__IntrinsicsJvmKt.createCoroutineUnintercepted(block, localSequenceIterator, localSequenceIterator);
        localSequenceIterator.setNextStep(ret);
        return  localSequenceIterator;
    }

    public static final <T> LazySequence<T> sequence(SuspendBlock<? super YieldScope<? super T>, ? super Continuation2<? super UnitObject>, ?> block) {
        ArgumentChecks.requireNonNull(block, "block");
        // Each call to iterator() builds a new coroutine, so every iteration reruns the block from
        // its start.
        return new LazySequence<T>() {
            @Override
            public Iterator<T> iterator() {
                return buildIterator(block);
            }
        };
    }
}
