package app.shared;

import android.text.TextUtils;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;

/**
 * Static convenience methods that catch common programming mistakes.
 */
public final class Preconditions2 {

    /**
     * @throws IllegalArgumentException if the {@code expression} was false.
     */
    public static void checkArgument(boolean expression) {
        // Throws with no message; use the two-argument form when the cause must be readable.
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Ensures the Boolean {@code expression} is true.
     *
     * @throws IllegalArgumentException if the {@code expression} was false.
     */
    public static void checkArgument(boolean expression,
            Object errorMessage) {
        if (!expression) {
            // String.valueOf turns a null message into the text "null" instead of failing.
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    /**
     * Ensures the {@code index} param is between {@code start} (inclusive) and {@code end} (exclusive).
     *
     * @throws IndexOutOfBoundsException if the {@code index} is not between {@code start} and {@code end}.
     */
    public static int checkElementIndex(final int index, final int start,
            final int end) {
        // The range is half-open: with start 0 and end 3, index 3 throws, and start equal to end
        // rejects every index.
        if (index < start || index >= end) {
            throw new IndexOutOfBoundsException();
        }
        return index;
    }


    /**
     * Checks if String is empty.
     *
     * @throws IllegalArgumentException if {@code string} is null or empty
     */
    @EnsuresNonNull("#1")
    public static String checkNotEmpty(String string) {
        // TextUtils.isEmpty treats null and "" alike, so both throw IllegalArgumentException, not
        // NullPointerException.
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException();
        }
        return string;
    }

    /**
     * Ensures the {@code reference} param is not null.
     *
     * @throws NullPointerException if {@code reference} is null
     */
    @EnsuresNonNull("#1")
    public static <T> T checkNotNull(T reference) {
        // Returns the reference so a caller can check and assign in one expression.
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * Ensures the {@code reference} param is not null.
     * <p>
     * The {@code errorMessage} provides the exception message.
     *
     * @throws NullPointerException if {@code reference} is null
     */
    @EnsuresNonNull("#1")
    public static <T> T checkNotNull(T reference,
            Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }


    /**
     * Ensures the Boolean {@code expression} is true.
     *
     * @throws IllegalStateException if the {@code expression} was false.
     */
    public static void checkState(boolean expression) {
        // Signals bad object state rather than a bad argument, hence IllegalStateException.
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /**
     * Ensures the Boolean {@code expression} is true.
     * <p>
     * The {@code errorMessage} provides the exception message.
     *
     * @throws IllegalStateException if the {@code expression} was false.
     */
    public static void checkState(boolean expression,
            Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

}
