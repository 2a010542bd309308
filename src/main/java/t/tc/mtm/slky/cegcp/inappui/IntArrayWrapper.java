package t.tc.mtm.slky.cegcp.inappui;

import org.bouncycastle.math.field.Polynomial;
import org.bouncycastle.util.Arrays;

/**
 * Wrapper around a copy of an {@code int[]} array.
 */
public class IntArrayWrapper implements Polynomial {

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
		this.values = Arrays.clone(values);
	}

	@Override
	public int[] getExponentsPresent() {
		return Arrays.clone(values);
	}

	@Override
	public int getDegree() {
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
		return Arrays.areEqual(this.values, other.values);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(values);
	}

}
