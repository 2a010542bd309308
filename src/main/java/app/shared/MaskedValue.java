package app.shared;

/**
 * Represents a value that has flag bits.
 */
public interface MaskedValue {
    /**
     * Returns the raw int value.
     */
    int getValue();

    /**
     * Returns the mask of the bits associated with this value.
     */
    int getMask();
}
