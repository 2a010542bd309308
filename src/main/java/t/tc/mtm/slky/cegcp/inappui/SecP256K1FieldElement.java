/*
 * Represents a prime-field element as an array of 32-bit words and implements ECFieldElement
 * arithmetic. EcFieldMath performs the modular operations, and FieldElementUtils handles
 * allocation, comparison and conversion. Each arithmetic method allocates a fresh result array and
 * wraps it in a new element, so neither operand's words are written. Operands are cast to
 * SecP256K1FieldElement, so passing another element type throws ClassCastException.
 */
package t.tc.mtm.slky.cegcp.inappui;

import java.math.BigInteger;

public class SecP256K1FieldElement extends ECFieldElement.Base {
    public static final BigInteger modulus = new BigInteger(1, HexCodec.decode(""));
    /**
     * The int[] constructor keeps the caller's array without copying, so later writes to that
     * array change this element.
     */
    public int[] x;

    public SecP256K1FieldElement() {
        this.x = FieldElementUtils.create();
    }

    public SecP256K1FieldElement(BigInteger value) {
        // Accepts only values in [0, modulus); null, negative or too-large values throw
        // IllegalArgumentException.
        if (value == null || value.signum() < 0 || value.compareTo(modulus) >= 0) {
            throw new IllegalArgumentException("x value invalid for SecP256K1FieldElement");
        } else {
            this.x = EcFieldMath.fromBigInteger(value);
        }
    }

    public SecP256K1FieldElement(int[] x) {
        this.x = x;
    }

    @Override
    public ECFieldElement add(ECFieldElement other) {
        int[] result = FieldElementUtils.create();
        EcFieldMath.add(this.x, ((SecP256K1FieldElement) other).x, result);
        return new SecP256K1FieldElement(result);
    }

    @Override
    public ECFieldElement addOne() {
        int[] result = FieldElementUtils.create();
        EcFieldMath.addOne(this.x, result);
        return new SecP256K1FieldElement(result);
    }

    @Override
    public ECFieldElement divide(ECFieldElement other) {
        int[] result = FieldElementUtils.create();
        EcFieldMath.invert(((SecP256K1FieldElement) other).x, result);
        EcFieldMath.multiply(result, this.x, result);
        return new SecP256K1FieldElement(result);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof SecP256K1FieldElement)) {
            return false;
        } else {
            SecP256K1FieldElement fe = (SecP256K1FieldElement) obj;
            return FieldElementUtils.equal(this.x, fe.x);
        }
    }

    @Override
    public int getFieldSize() {
        return modulus.bitLength();
    }

    @Override
    public ECFieldElement invert() {
        int[] result = FieldElementUtils.create();
        EcFieldMath.invert(this.x, result);
        return new SecP256K1FieldElement(result);
    }

    @Override
    public ECFieldElement negate() {
        int[] result = FieldElementUtils.create();
        EcFieldMath.negate(this.x, result);
        return new SecP256K1FieldElement(result);
    }

    @Override
    public boolean isZero() {
        return FieldElementUtils.isZero(this.x);
    }

    @Override
    public int hashCode() {
        // Mixes the modulus hash with the first 8 words, so elements that equals finds equal, by
        // comparing their word arrays, get the same hash.
        return modulus.hashCode() ^ IntArrays2.hash(this.x, 0, 8);
    }

    @Override
    public boolean isOne() {
        return FieldElementUtils.isOne(this.x);
    }

    @Override
    public ECFieldElement multiply(ECFieldElement other) {
        int[] result = FieldElementUtils.create();
        EcFieldMath.multiply(this.x, ((SecP256K1FieldElement) other).x, result);
        return new SecP256K1FieldElement(result);
    }

    @Override
    public ECFieldElement sqrt() {
        int[] value = this.x;
        // Zero and one are their own square roots and are returned as they are.
        if (FieldElementUtils.isOne(value)) {
            return this;
        } else if (FieldElementUtils.isZero(value)) {
            return this;
        } else {
            // Fixed addition chain of squarings and multiplications; the candidate root is verified by squaring.
            int[] ext = FieldElementUtils.createExt();
            int[] t1 = FieldElementUtils.create();
            // Tracing the chain: t1 = x^3 and t2 = x^7. The next three steps make t3 x^63, then
            // x^511, then x^2047 (2^11 - 1), and t4 = x^(2^22 - 1). Each later squareN/multiply
            // pair lengthens this run of one bits in the exponent.
            EcFieldMath.squareTo(value, t1, ext);
            EcFieldMath.multiplyInto(t1, value, t1, ext);
            int[] t2 = FieldElementUtils.create();
            EcFieldMath.squareTo(t1, t2, ext);
            EcFieldMath.multiplyInto(t2, value, t2, ext);
            int[] t3 = FieldElementUtils.create();
            EcFieldMath.squareN(t2, 3, t3, ext);
            EcFieldMath.multiplyInto(t3, t2, t3, ext);
            EcFieldMath.squareN(t3, 3, t3, ext);
            EcFieldMath.multiplyInto(t3, t2, t3, ext);
            EcFieldMath.squareN(t3, 2, t3, ext);
            EcFieldMath.multiplyInto(t3, t1, t3, ext);
            int[] t4 = FieldElementUtils.create();
            EcFieldMath.squareN(t3, 11, t4, ext);
            EcFieldMath.multiplyInto(t4, t3, t4, ext);
            EcFieldMath.squareN(t4, 22, t3, ext);
            EcFieldMath.multiplyInto(t3, t4, t3, ext);
            int[] t5 = FieldElementUtils.create();
            EcFieldMath.squareN(t3, 44, t5, ext);
            EcFieldMath.multiplyInto(t5, t3, t5, ext);
            int[] t6 = FieldElementUtils.create();
            EcFieldMath.squareN(t5, 88, t6, ext);
            EcFieldMath.multiplyInto(t6, t5, t6, ext);
            EcFieldMath.squareN(t6, 44, t5, ext);
            EcFieldMath.multiplyInto(t5, t3, t5, ext);
            EcFieldMath.squareN(t5, 3, t3, ext);
            EcFieldMath.multiplyInto(t3, t2, t3, ext);
            EcFieldMath.squareN(t3, 23, t3, ext);
            EcFieldMath.multiplyInto(t3, t4, t3, ext);
            EcFieldMath.squareN(t3, 6, t3, ext);
            EcFieldMath.multiplyInto(t3, t1, t3, ext);
            EcFieldMath.squareN(t3, 2, t3, ext);
            EcFieldMath.squareTo(t3, t1, ext);
            // Squares the candidate and compares it with the input; a mismatch means the input has
            // no square root and null is returned, so callers must check for null.
            return FieldElementUtils.equal(value, t1) ? new SecP256K1FieldElement(t3) : null;
        }
    }

    @Override
    public ECFieldElement square() {
        int[] result = FieldElementUtils.create();
        EcFieldMath.square(this.x, result);
        return new SecP256K1FieldElement(result);
    }

    @Override
    public ECFieldElement subtract(ECFieldElement other) {
        int[] result = FieldElementUtils.create();
        EcFieldMath.subtract(this.x, ((SecP256K1FieldElement) other).x, result);
        return new SecP256K1FieldElement(result);
    }

    @Override
    public boolean testBitZero() {
        // True when bit 0 of the stored words is 1.
        return FieldElementUtils.getBit(this.x, 0) == 1;
    }

    @Override
    public BigInteger toBigInteger() {
        return FieldElementUtils.toBigInteger(this.x);
    }
}
