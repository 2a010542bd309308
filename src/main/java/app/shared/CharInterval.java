/*
 * Represents an inclusive range of chars that steps by one, built on Kotlin's CharProgression,
 * with value equality, hashing and a "first..last" string form; a range whose first char is above
 * its last counts as empty.
 */
package app.shared;

import kotlin.ranges.CharProgression;
import kotlin.jvm.internal.Intrinsics;

public final class CharInterval extends CharProgression {
    static {
        new CharInterval((char)1, (char)0);
    }

    /**
     * Creates a range from the specified [start] and [endInclusive] values.
     */
    public CharInterval(char start, char endInclusive) {
        super(start, endInclusive, 1);
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof CharInterval) {
            // Any two empty ranges are equal whatever their bounds, so 'b'..'a' equals 'z'..'y';
            // otherwise first and last must both match.
            return this.isEmpty() && ((CharInterval)other).isEmpty() || this.getFirst() == ((CharInterval)other).getFirst() && this.getLast() == ((CharInterval)other).getLast();
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Empty ranges share -1, in line with equals; otherwise chars count as their code values,
        // so 'a'..'c' gives 31*97+99 = 3106.
        return this.isEmpty() ? -1 : 31 * this.getFirst() + this.getLast();
    }

    public boolean isEmpty() {
        return Intrinsics.compare(this.getFirst(), this.getLast()) > 0;
    }

    @Override
    public String toString() {
        return this.getFirst() + ".." + this.getLast();
    }
}
