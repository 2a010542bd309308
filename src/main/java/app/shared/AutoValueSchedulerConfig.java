/*
 * Holds a scheduler configuration as a value: a clock and a map from Priority to per-priority
 * entries, both rejected with NullPointerException when null. Equality is checked against any
 * SchedulerConfig through its e() and h() accessors, so instances compare by content and not by
 * identity. hashCode mixes the same two fields.
 */
package app.shared;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import java.util.Map;

public final class AutoValueSchedulerConfig extends SchedulerConfig {

    public final Clock clock;
    public final Map<Priority, b> values;

    public AutoValueSchedulerConfig(
            Clock clock, Map<Priority, b> values) {
        if (clock == null) {
            throw new NullPointerException("Null clock");
        }
        this.clock = clock;
        if (values == null) {
            throw new NullPointerException("Null values");
        }
        this.values = values;
    }

    @Override
    public Clock e() {
        return clock;
    }

    @Override
    public Map<Priority, b> h() {
        return values;
    }

    @Override
    public String toString() {
        return "SchedulerConfig{"
                + "clock=" + clock
                + ", values=" + values
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SchedulerConfig) {
            SchedulerConfig that = (SchedulerConfig) o;
            return this.clock.equals(that.e())
                    && this.values.equals(that.h());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field is folded in by multiplying the running hash by 1000003 and then XOR-ing in
        // the field's hash, so the clock-then-values order affects the result. It must keep using
        // the same fields as equals.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= clock.hashCode();
        h$ *= 1000003;
        h$ ^= values.hashCode();
        return h$;
    }

}
