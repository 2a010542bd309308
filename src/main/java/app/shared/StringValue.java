package app.shared;

/**
 * A base class for a value being backed by a String.
 */
public class StringValue implements ValueAccessor {
    /**
     * Gets the underlying value of this instance.
     */
    public final String value;

    /**
     * The expected size of the value.
     */
    public final int count;

    /**
     * Creates a new {@link StringValue} instance with the specified count.
     * @param value The real value of this instance.
     * @param count The count of the value.
     */
    public StringValue(String value, int count) {
        this.value = value;
        this.count = count;
    }

    /**
     * Gets the value as an {@code int}.
     * <p>The default behavior of this method returns {@code count} even if this instance holds a String value or is just an emptiness object.
     * @return The value as an {@code int}.
     */
    @Override
    public int asInt() {
        return this.count;
    }

    /**
     * Gets the value as a {@code long}.
     *<p>The default behavior of this method treats this value as a String and tries to parse it to a {@code long}.
     * @return The value as a {@code long}.
     * @throws IllegalArgumentException The value cannot be converted to an {@code long}.
     */
    @Override
    public long asLong() {
        if (this.count == 0) {
            return 0L;
        }

        String v = this.getTrimmedValue();
        try {
            return Long.valueOf(v);
        } catch (NumberFormatException ex) {
            throw new IllegalArgumentException(String.format("[Value: %s] cannot be converted to a %s.", v, "long"), ex);
        }
    }

    /**
     * Gets the value as a {@code double}.
     * <p>The default behavior of this method treats this value as a String and tries to parse it to a {@code double}.
     * @return The value as a {@code double}.
     * @throws IllegalArgumentException The value cannot be converted to a {@code double}.
     */
    @Override
    public double asDouble() {
        if (this.count == 0) {
            return 0;
        }

        String v = this.getTrimmedValue();
        try {
            return Double.valueOf(v);
        } catch (NumberFormatException ex) {
            throw new IllegalArgumentException(String.format("[Value: %s] cannot be converted to a %s.", v, "double"), ex);
        }
    }

    /**
     * Gets the value as a {@code String}.
     * <p>The default behavior of this method returns the {@link #value} field.
     * <p>Notice that this method returns an empty {@link String} rather than {@code null}, when {@link #count} is 0.
     * @return The value of the entry of a result.
     * @throws IllegalArgumentException The value cannot be converted to a {@code String}.
     */
    @Override
    public String asString() {
        if (this.count == 0) {
            return "";
        }

        this.requireValue();
        return this.value;
    }

    /**
     * Gets the value as a {@code boolean}.
     * <p>The default behavior of this method treats this value as a String and then, tries to recognize its <i>truthy</i> and <i>falsy</i> value.
     * <ul>
     *     <li>If the value is contained in {@link ValuePatterns#TRUE_PATTERN}, it will returns {@code true} when matching the pattern.</li>
     *     <li>If the value is contained in {@link ValuePatterns#FALSE_PATTERN}, it will returns {@code false} when matching the pattern.</li>
     *     <li>Otherwise, it will throw {@link IllegalArgumentException}.</li>
     * </ul>
     *
     * @return The value as a {@code boolean}.
     * @throws IllegalArgumentException The value cannot be converted to a {@code boolean}.
     * @see ValuePatterns#TRUE_PATTERN
     * @see ValuePatterns#FALSE_PATTERN
     */
    @Override
    public boolean asBoolean() throws IllegalArgumentException {
        if (this.count == 0) {
            return false;
        }

        String v = this.getTrimmedValue();
        if (ValuePatterns.TRUE_PATTERN.matcher(v).matches()) {
            return true;
        }

        if (!ValuePatterns.FALSE_PATTERN.matcher(v).matches()) {
            throw new IllegalArgumentException(String.format("[Value: %s] cannot be converted to a %s.", v, "boolean"));
        }

        return false;
    }

    /**
     * Gets a trimmed value from the {@link #value}.
     * @return The trimmed value from the {@link #value}.
     */
    public final String getTrimmedValue() {
        return this.asString().trim();
    }

    public final void requireValue() {
        if (null == this.value) {
            throw new IllegalArgumentException("Value is null, and cannot be converted to the desired type.");
        }
    }
}
