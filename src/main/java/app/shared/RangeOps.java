package app.shared;

/** Clamps a value to one side of a range. */
public final class RangeOps {
    private RangeOps() {
    }

    public static double atLeast(double min, double value) {
        return Math.max(min, value);
    }

    public static double atMost(double max, double value) {
        return Math.min(max, value);
    }
}
