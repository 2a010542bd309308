package com.akexorcist.snaptimepicker;

/**
 * Stands in for the snap time picker library's selectable range (the library is not served).
 */
public class TimeRange {

    private final TimeValue start;
    private final TimeValue end;

    public TimeRange(TimeValue start, TimeValue end) {
        this.start = start;
        this.end = end;
    }

    public TimeValue getStart() {
        return start;
    }

    public TimeValue getEnd() {
        return end;
    }
}
