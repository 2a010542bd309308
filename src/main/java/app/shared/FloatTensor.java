/*
 * Holds a flat float buffer with a shape array whose product fixes the buffer length. The
 * companion's computeSize supplies that product to both the constructor and reshape, and getDim,
 * getRank and getData read the current shape and buffer. Elements live in a single array, and a
 * reshape keeps the leading values that still fit.
 */
package app.shared;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.collections.ArraysKt;

public final class FloatTensor {
    public static final Companion Companion = new Companion(null);

    public float[] data;

    public int[] dims;
    public int size;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }

        // Product of all dimensions.
        public final int computeSize(int[] shape) {
            int length = shape.length;
            int i = 1;
            if (length == 0) {
                throw new UnsupportedOperationException("Empty array can't be reduced.");
            }
            int product = shape[0];
            // For [2,3,4], product starts at 2 and the loop multiplies by 3 then 4, returning 24;
            // a one-element shape skips the loop.
            int lastIndex = ArraysKt.getLastIndex(shape);
            if (1 <= lastIndex) {
                while (true) {
                    product *= shape[i];
                    if (i == lastIndex) {
                        return product;
                    }
                    i++;
                }
            }
            return product;
        }
    }

    public FloatTensor(int[] shape) {
        // Stores the caller's array itself, so later changes to it alter this tensor's dims.
        this.dims = shape;
        int iComputeSize = Companion.computeSize(shape);
        this.size = iComputeSize;
        // A negative product makes this allocation throw NegativeArraySizeException.
        this.data = new float[iComputeSize];
    }

    public final float[] getData() {
        return this.data;
    }

    public final int getDim(int i) {
        return this.dims[i];
    }

    public final int getRank() {
        return this.dims.length;
    }

    public final void reshape(int[] shape) {
        this.dims = shape;
        int iComputeSize = Companion.computeSize(shape);
        float[] fArr = new float[iComputeSize];
        float[] fArr2 = this.data;
        // Copies only the overlapping prefix: going from [2,3] to [4,2] copies all 6 values and
        // leaves the last 2 at 0.0f, while shrinking drops the tail.
        System.arraycopy(fArr2, 0, fArr, 0, Math.min(this.size, iComputeSize));
        this.data = fArr;
        this.size = iComputeSize;
    }
}
