package t.tc.mtm.slky.cegcp.inappui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * A flow that never emits any values.
 */
public final class EmptyFlow implements ValueFlow {
    public static final EmptyFlow INSTANCE = new EmptyFlow();

    private EmptyFlow() {
    }

    /**
     * Does nothing.
     */
    @Override
    public Object collect(ValueCollector<?> collector, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
}
