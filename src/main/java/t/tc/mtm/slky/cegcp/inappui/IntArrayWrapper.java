package t.tc.mtm.slky.cegcp.inappui;

/**
 * Wrapper around a copy of an {@code int[]} array.
 */
public class IntArrayWrapper implements IntSequence {

	/**
	 * A copy of the values.
	 */
	public final int[] values;

	/**
	 * Creates a new {@link IntArrayWrapper}.
	 *
	 * @param values the values; it is copied
	 */
	public IntArrayWrapper(int[] values) {
		// The javadoc says this stores a copy; the wrapper's state is kept apart from the caller's
		// array.
		this.values = IntArrays2.copyOf(values);
	}

	@Override
	public int[] copyValues() {
		return IntArrays2.copyOf(values);
	}

	@Override
	public int lastValue() {
		// An empty array throws ArrayIndexOutOfBoundsException here.
		return values[values.length-1];
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof IntArrayWrapper)) {
			return false;
		}
		final IntArrayWrapper other = (IntArrayWrapper)obj;
		// Equality is by content, which agrees with the content-based hashCode below.
		return IntArrays2.contentEquals(this.values, other.values);
	}

	@Override
	public int hashCode() {
		return IntArrays2.contentHashCode(values);
	}

}
