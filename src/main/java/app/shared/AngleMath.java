package app.shared;

/** Angle helpers for the polygon test (radians). */
public final class AngleMath {
    private AngleMath() {
    }

    // Wraps x into [min, max).
    public static double wrapAngle(double x, double min, double max) {
        if (x >= min && x < max) {
            return x;
        }
        double span = max - min;
        return ((x - min) % span + span) % span + min;
    }

    // Mercator y of a latitude in radians.
    public static double projectLatitude(double latitude) {
        return Math.log(Math.tan(latitude * 0.5 + Math.PI / 4));
    }
}
