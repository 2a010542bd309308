/*
 * Represents an element of a prime field as a 12-word int array and implements the ECFieldElement
 * arithmetic by delegating to P384Field. Each operation allocates a fresh 12-word result, so
 * operands are never modified and every result is a new element. Values from a BigInteger are
 * range-checked against prime, while the int[] constructor takes the words as given. sqrt builds a
 * candidate root with a fixed chain of squarings and multiplications and confirms it by squaring.
 */
package t.tc.mtm.slky.cegcp.inappui;

import java.math.BigInteger;

/**
 * P-384 field element stored as 12 ints (384 bits).
 */
public class P384FieldElement extends ECFieldElement.PrimeFieldElement {
    /**
     * The modulus: the BigInteger constructor rejects values at or above it, and getFieldSize and
     * hashCode are derived from it.
     */
    public static final BigInteger prime = new BigInteger(1, HexCodec.decode("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFFFFF0000000000000000FFFFFFFF"));
    public int[] x;

    public P384FieldElement() {
        this.x = NatOps.create(12);
    }

    public P384FieldElement(BigInteger bigInteger) {
        // Only values with 0 <= value < prime are accepted; null, negative or too large values
        // throw.
        if (bigInteger == null || bigInteger.signum() < 0 || bigInteger.compareTo(prime) >= 0) {
            throw new IllegalArgumentException("x value invalid for SecP384R1FieldElement");
        }
        this.x = P384Field.fromBigInteger(bigInteger);
    }

    /**
     * Stores the caller's array itself, so later writes to it change this element; the arithmetic
     * methods pass arrays they allocated and never touch again.
     */
    public P384FieldElement(int[] words) {
        this.x = words;
    }

    @Override
    public ECFieldElement add(ECFieldElement other) {
        int[] z = NatOps.create(12);
        P384Field.add(this.x, ((P384FieldElement) other).x, z);
        return new P384FieldElement(z);
    }

    @Override
    public ECFieldElement addOne() {
        int[] z = NatOps.create(12);
        P384Field.addOne(this.x, z);
        return new P384FieldElement(z);
    }

    @Override
    public ECFieldElement multiply(ECFieldElement other) {
        int[] z = NatOps.create(12);
        P384Field.multiply(this.x, ((P384FieldElement) other).x, z);
        return new P384FieldElement(z);
    }

    @Override
    public ECFieldElement divide(ECFieldElement other) {
        // Division inverts the divisor into z and then multiplies z by this in place, giving this
        // times the divisor's inverse.
        int[] z = NatOps.create(12);
        P384Field.invert(((P384FieldElement) other).x, z);
        P384Field.multiply(z, this.x, z);
        return new P384FieldElement(z);
    }

    @Override
    public ECFieldElement subtract(ECFieldElement other) {
        int[] z = NatOps.create(12);
        P384Field.subtract(this.x, ((P384FieldElement) other).x, z);
        return new P384FieldElement(z);
    }

    @Override
    public ECFieldElement negate() {
        int[] z = NatOps.create(12);
        P384Field.negate(this.x, z);
        return new P384FieldElement(z);
    }

    @Override
    public ECFieldElement invert() {
        int[] z = NatOps.create(12);
        P384Field.invert(this.x, z);
        return new P384FieldElement(z);
    }

    @Override
    public ECFieldElement square() {
        int[] z = NatOps.create(12);
        P384Field.square(this.x, z);
        return new P384FieldElement(z);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof P384FieldElement)) {
            return false;
        }
        // Compares the 12 words directly, so elements are equal only when their stored words match
        // one for one.
        return NatOps.equal(12, this.x, ((P384FieldElement) obj).x);
    }

    @Override
    public int getFieldSize() {
        return prime.bitLength();
    }

    @Override
    public int hashCode() {
        return prime.hashCode() ^ ArrayUtil.hash(this.x, 0, 12);
    }

    @Override
    public boolean isOne() {
        return NatOps.isOne(12, this.x);
    }

    @Override
    public boolean isZero() {
        return NatOps.isZero(12, this.x);
    }

    @Override
    public boolean testBitZero() {
        // Bit 0 of the lowest word tells whether the stored value is odd.
        return NatOps.getBit(this.x, 0) == 1;
    }

    @Override
    public BigInteger toBigInteger() {
        return NatOps.toBigInteger(12, this.x);
    }

    /**
     * Zero and one are returned unchanged as their own roots.
     */
    @Override
    public ECFieldElement sqrt() {
        int[] x1 = this.x;
        if (NatOps.isZero(12, x1) || NatOps.isOne(12, x1)) {
            return this;
        }
        // tt is 24 words, room for a double-width product, and serves as scratch for every step;
        // t1 to t4 hold powers of x, and t1 is later overwritten with a different power.
        int[] tt = NatOps.create(24);
        int[] t1 = NatOps.create(12);
        int[] t2 = NatOps.create(12);
        int[] t3 = NatOps.create(12);
        int[] t4 = NatOps.create(12);
        P384Field.squareWithBuffer(x1, t1, tt);
        P384Field.multiplyWithBuffer(t1, x1, t1, tt);
        P384Field.squareRepeated(t1, 2, t2, tt);
        P384Field.multiplyWithBuffer(t2, t1, t2, tt);
        P384Field.squareWithBuffer(t2, t2, tt);
        P384Field.multiplyWithBuffer(t2, x1, t2, tt);
        P384Field.squareRepeated(t2, 5, t3, tt);
        P384Field.multiplyWithBuffer(t3, t2, t3, tt);
        P384Field.squareRepeated(t3, 5, t4, tt);
        P384Field.multiplyWithBuffer(t4, t2, t4, tt);
        P384Field.squareRepeated(t4, 15, t2, tt);
        P384Field.multiplyWithBuffer(t2, t4, t2, tt);
        P384Field.squareRepeated(t2, 2, t3, tt);
        P384Field.multiplyWithBuffer(t1, t3, t1, tt);
        P384Field.squareRepeated(t3, 28, t3, tt);
        P384Field.multiplyWithBuffer(t2, t3, t2, tt);
        P384Field.squareRepeated(t2, 60, t3, tt);
        P384Field.multiplyWithBuffer(t3, t2, t3, tt);
        P384Field.squareRepeated(t3, 120, t2, tt);
        P384Field.multiplyWithBuffer(t2, t3, t2, tt);
        P384Field.squareRepeated(t2, 15, t2, tt);
        P384Field.multiplyWithBuffer(t2, t4, t2, tt);
        P384Field.squareRepeated(t2, 33, t2, tt);
        P384Field.multiplyWithBuffer(t2, t1, t2, tt);
        P384Field.squareRepeated(t2, 64, t2, tt);
        P384Field.multiplyWithBuffer(t2, x1, t2, tt);
        // t1 receives the candidate root and t2 its square; the candidate is returned only if that
        // square equals x, and null tells the caller the check failed.
        P384Field.squareRepeated(t2, 30, t1, tt);
        P384Field.squareWithBuffer(t1, t2, tt);
        if (NatOps.equal(12, x1, t2)) {
            return new P384FieldElement(t1);
        }
        return null;
    }
}
