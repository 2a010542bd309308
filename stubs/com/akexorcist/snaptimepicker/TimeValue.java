package com.akexorcist.snaptimepicker;

/**
 * Stands in for the snap time picker library's time value (the library is not served).
 */
public class TimeValue {

    private final int hour;
    private final int minute;

    public TimeValue(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }
}
