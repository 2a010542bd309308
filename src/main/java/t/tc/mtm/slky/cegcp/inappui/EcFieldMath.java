/*
 * Arithmetic on 256-bit values held as eight little-endian 32-bit int words, kept below the fixed
 * odd modulus in prime. Each operation computes a plain multi-word result through
 * FieldElementUtils or NatOps, then applies at most one correction built on the constant 977 when
 * there was a carry or borrow or the result reached prime. Products and squares go through a
 * sixteen-word buffer that reduce folds back to eight words; the Into/To variants reuse a
 * caller-supplied buffer instead of allocating one.
 */
package t.tc.mtm.slky.cegcp.inappui;

import java.math.BigInteger;
import java.security.SecureRandom;

public class EcFieldMath {

    /**
     * The top word is all ones, so any value with z[7] != -1 is already below prime; the methods
     * use that as a cheap test before the full comparison.
     */
    public static final int[] prime = new int[]{-977, -2, -1, -1, -1, -1, -1, -1};
    public static final int[] emptyWords = new int[]{954529, 1954, 1, 0, 0, 0, 0, 0, -1954, -3, -1, -1, -1, -1, -1, -1};
    public static final int[] emptyWordsAlt = new int[]{-954529, -1955, -2, -1, -1, -1, -1, -1, 1953, 2};

    public static void add(int[] x, int[] y, int[] z) {
        if (FieldElementUtils.add(x, y, z) != 0 || (z[7] == -1 &&
                FieldElementUtils.gte(z, prime))) {
            NatOps.add33To(8, 977, z);
        }
    }

    public static void twice(int[] x, int[] z) {
        if (NatOps.shiftUpBit(8, x, z) != 0 || (z[7] == -1 &&
                FieldElementUtils.gte(z, prime))) {
            NatOps.add33To(8, 977, z);
        }
    }

    public static int[] fromBigInteger(BigInteger x) {
        int[] z = FieldElementUtils.fromBigInteger(x);
        if (z[7] == -1 && FieldElementUtils.gte(z, prime)) {
            FieldElementUtils.subFrom(prime, z);
        }
        return z;
    }

    public static void invert(int[] x, int[] z) {
        ModMath.inverse(prime, x, z);
    }

    /**
     * Returns -1 when every word is zero and 0 otherwise: d = 0 gives (0 - 1) >> 31 = -1, while d
     * = 5 becomes (5 >>> 1) | 1 = 3 and (3 - 1) >> 31 = 0; the unsigned shift keeps d non-negative
     * so a set sign bit cannot flip the result.
     */
    public static int isZero(int[] x) {
        int d = 0;
        for (int i = 0; i < 8; ++i) {
            d |= x[i];
        }
        d = (d >>> 1) | (d & 1);
        return (d - 1) >> 31;
    }

    public static void multiply(int[] x, int[] y, int[] z) {
        int[] tt = FieldElementUtils.createExt();
        FieldElementUtils.mul(x, y, tt);
        reduce(tt, z);
    }

    public static void multiplyInto(int[] x, int[] y, int[] z, int[] tt) {
        FieldElementUtils.mul(x, y, tt);
        reduce(tt, z);
    }

    public static void addWide(int[] x, int[] y, int[] z) {
        if (FieldElementUtils.addExt(x, y, z) != 0 || (z[15] == -1 &&
                NatOps.gte(16, z, emptyWords))) {
            if (NatOps.addTo(emptyWordsAlt.length, emptyWordsAlt, z) != 0) {
                NatOps.incAt(16, z, emptyWordsAlt.length);
            }
        }
    }

    public static void negate(int[] x, int[] z) {
        // Zero maps to prime - prime, so the output is 0 rather than prime itself.
        if (isZero(x) != 0) {
            FieldElementUtils.sub(prime, prime, z);
            return;
        }
        FieldElementUtils.sub(prime, x, z);
    }

    public static void randomize(SecureRandom random, int[] z) {
        byte[] bs = new byte[32];
        // Draws 32 random bytes per try and repeats until the value compares below prime.
        do {
            random.nextBytes(bs);
            PackUtils.littleEndianToInt(bs, 0, z, 0, 8);
        } while (NatOps.lessThan(8, z, prime) == 0);
    }

    public static void randomNonZero(SecureRandom random, int[] z) {
        do {
            randomize(random, z);
        } while (isZero(z) != 0);
    }

    public static void reduce(int[] xx, int[] z) {
        // Folds the high eight words of xx into the low eight with the 977-based multiply-add,
        // then folds the returned carry cc in once more before the range correction.
        long cc = FieldElementUtils.mul33Add(977, xx, 8, xx, 0, z, 0);
        if (FieldElementUtils.mul33DWordAdd(977, cc, z, 0) != 0 || (z[7] == -1 &&
                FieldElementUtils.gte(z, prime))) {
            NatOps.add33To(8, 977, z);
        }
    }

    public static void multiplyByInt(int x, int[] z) {
        if ((x == 0 || FieldElementUtils.mul33WordAdd(977, x, z, 0) == 0)
                && (z[7] != -1 || !FieldElementUtils.gte(z, prime))) {
            return;
        } else {
            NatOps.add33To(8, 977, z);
        }

    }

    public static void square(int[] x, int[] z) {
        int[] tt = FieldElementUtils.createExt();
        FieldElementUtils.square(x, tt);
        reduce(tt, z);
    }

    public static void squareTo(int[] x, int[] z, int[] tt) {
        FieldElementUtils.square(x, tt);
        reduce(tt, z);
    }

    /**
     * Performs max(n, 1) squarings: n = 3 squares and reduces three times, and n <= 0 still
     * squares once because the first square runs before the count is checked.
     */
    public static void squareN(int[] x, int n, int[] z, int[] tt) {
        FieldElementUtils.square(x, tt);
        while (true) {
            reduce(tt, z);
            if (--n <= 0) {
                break;
            }
            FieldElementUtils.square(z, tt);
        }
    }

    public static void subtract(int[] x, int[] y, int[] z) {
        if (FieldElementUtils.sub(x, y, z) != 0) {
            NatOps.sub33From(8, 977, z);
        }
    }

    public static void half(int[] x, int[] z) {
        // An odd input is made even by adding the odd prime; the carry c from that sum is shifted
        // back in as the new top bit.
        if ((x[0] & 1) == 0) {
            NatOps.shiftDownBitAt(8, x, 0, z);
            return;
        }
        int c = FieldElementUtils.add(x, prime, z);
        NatOps.shiftDownBitAt(8, z, c, z);
    }
}
