/*
 * Elliptic curve over the prime field q, whose elements are BigFieldElement and whose points are
 * CurvePoint. The constructor fills in coefficients, group order and cofactor. Only coordinate
 * system 2 is supported, and each instance holds its own point at infinity, with null coordinates.
 */
package t.tc.mtm.slky.cegcp.inappui;

import java.math.BigInteger;
import java.security.SecureRandom;

public class SecPrimeCurve extends ECCurve.AbstractECCurve {

    //region fields

    public static final BigInteger q = BigFieldElement.Q;

    public static final ECFieldElement[] constants = new ECFieldElement[]{new BigFieldElement(CurveParams.B)};

    public CurvePoint infinity = new CurvePoint(this, null, null);

    //endregion


    //region ctor

    public SecPrimeCurve() {
        super(q);
        curveA = fromBigInteger(CurveParams.A);
        curveB = fromBigInteger(BigInteger.valueOf(3));
        // The order is parsed as unsigned (signum 1) from hex bytes.
        order = new BigInteger(1, HexCodec.decode("FFFFFFFFFFFFFFFFFFFFFFFE26F2FC170F69466A74DEFD8D"));
        cofactor = BigInteger.valueOf(1);
        coordinateSystem = 2;
    }

    //endregion


    //region overrides

    @Override
    public ECCurve cloneCurve() {
        // A fresh instance is equivalent to a copy, because the constructor sets every parameter
        // to the same values.
        return new SecPrimeCurve();
    }

    @Override
    public ECPoint createPoint(ECFieldElement x, ECFieldElement y) {
        return new CurvePoint(this, x, y);
    }

    @Override
    public ECFieldElement fromBigInteger(BigInteger x) {
        return new BigFieldElement(x);
    }

    @Override
    public int getFieldSize() {
        // Field size in bits comes from q itself.
        return q.bitLength();
    }

    @Override
    public ECPoint getInfinity() {
        return infinity;
    }

    @Override
    public ECFieldElement randomFieldElement(SecureRandom random) {
        // Fills an int array through FieldOps.randomize using the caller's SecureRandom, then
        // wraps it as a field element.
        int[] data = IntArrays.allocate();
        FieldOps.randomize(random, data);
        return new BigFieldElement(data);
    }

    @Override
    public boolean supportsCoordinateSystem(int coord) {
        return coord == 2;
    }

    //endregion
}
