package t.tc.mtm.slky.cegcp.inappui;

import org.bouncycastle.math.ec.ECConstants;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECPoint;

public class BinaryCurvePoint extends ECPoint.AbstractF2m {
    public BinaryCurvePoint (ECCurve curve, ECFieldElement x, ECFieldElement y) {
        super(curve, x, y);
    }

    public BinaryCurvePoint (ECCurve curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        super(curve, x, y, zs);
    }

    /**
     * When isInfinity() holds for either operand, the other one is returned unchanged.
     */
    @Override
    public ECPoint add(ECPoint b) {
        if (this.isInfinity()) {
            return b;
        }
        if (b.isInfinity()) {
            return this;
        }
        ECCurve curve = this.getCurve();
        ECFieldElement b1 = super.x;
        ECFieldElement b2 = b.getRawXCoord();
        // If this point's stored x is zero, the call is delegated to b.add(this). That way the later
        // b2.isZero() branch only concerns the other operand. Both x values zero gives curve.getInfinity().
        if (b1.isZero()) {
            if (b2.isZero()) {
                return curve.getInfinity();
            } else {
                return b.add(this);
            }
        }
        ECFieldElement y1 = super.y;
        ECFieldElement Z1 = super.zs[0];
        ECFieldElement y2 = b.getRawYCoord();
        ECFieldElement Z2 = b.getZCoord(0);
        boolean Z1IsOne = Z1.isOne();
        ECFieldElement X2 = b2;
        ECFieldElement Y2 = y2;
        // Each side's x and y are multiplied by the other side's z so A and B compare both points
        // on a common scale. The multiply is skipped when that z is one.
        if (!Z1IsOne) {
            X2 = X2.multiply(Z1);
            Y2 = Y2.multiply(Z1);
        }
        boolean Z2IsOne = Z2.isOne();
        ECFieldElement X1 = b1;
        ECFieldElement Y1 = y1;
        if (!Z2IsOne) {
            X1 = X1.multiply(Z2);
            Y1 = Y1.multiply(Z2);
        }
        ECFieldElement A = Y1.add(Y2);
        ECFieldElement B = X1.add(X2);
        // If both differences are zero, the operands match and twice() handles them. If only B is zero,
        // the result is curve.getInfinity().
        if (B.isZero()) {
            if (A.isZero()) {
                return twice();
            }
            return curve.getInfinity();
        }

        ECFieldElement X3, Y3, Z3;
        if (b2.isZero()) {
            ECPoint p = normalize();
            ECFieldElement S = p.getXCoord();
            ECFieldElement L = p.getYCoord();

            ECFieldElement l = L.add(y2).divide(S);
            X3 = l.square().add(l).add(S);
            // A new x that is zero yields a point with curve.getB() as its second coordinate and no z
            // array.
            if (X3.isZero()) {
                return new BinaryCurvePoint(curve, X3, curve.getB());
            }

            Y3 = l.multiply(S.add(X3)).add(X3).add(L).divide(X3).add(X3);
            Z3 = curve.fromBigInteger(ECConstants.ONE);
        } else {
            B = B.square();

            ECFieldElement F = A.multiply(X1);
            ECFieldElement G = A.multiply(X2);
            X3 = F.multiply(G);
            if (X3.isZero()) {
                return new BinaryCurvePoint(curve, X3, curve.getB());
            }
            ECFieldElement l = A.multiply(B);
            if (!Z2IsOne) {
                l = l.multiply(Z2);
            }
            Y3 = G.add(B).squarePlusProduct(l, y1.add(Z1));
            Z3 = l;
            if (!Z1IsOne) {
                Z3 = Z3.multiply(Z1);
            }
        }

        // The result always carries exactly one z entry.
        ECFieldElement[] R = new ECFieldElement[]{ Z3 };
        return new BinaryCurvePoint(curve, X3, Y3, R);
    }

    @Override
    public boolean getCompressionYTilde() {
        ECFieldElement b0 = getRawXCoord();
        if (b0.isZero()) {
            return false;
        }
        // Returns false when getRawXCoord() is zero. Otherwise it compares the testBitZero() of getRawYCoord() with that of getRawXCoord().
        return getRawYCoord().testBitZero() != b0.testBitZero();
    }

    @Override
    public ECFieldElement getYCoord() {
        ECFieldElement X = super.x;
        ECFieldElement L = super.y;

        // Returns the stored second coordinate as is when isInfinity() holds or x is zero.
        if (isInfinity() || X.isZero()) {
            return L;
        }

        ECFieldElement Y = L.add(X).multiply(X);

        ECFieldElement Z = super.zs[0];
        if (!Z.isOne()) {
            Y = Y.divide(Z);
        }

        return Y;
    }

    @Override
    public ECPoint negate() {
        if (isInfinity()) {
            return this;
        }

        ECFieldElement X1 = super.x;
        if (X1.isZero()) {
            // A point with X == 0 is it's own additive inverse
            return this;
        }

        ECFieldElement Y1 = super.y, Z1 = super.zs[0];

        // Keeps x and z and replaces only the second coordinate with Y1.add(Z1).
        return new BinaryCurvePoint(super.curve, X1, Y1.add(Z1), new ECFieldElement[] {Z1});
    }

    @Override
    public ECPoint twice() {
        if (this.isInfinity()) {
            return this;
        }

        ECCurve curve = this.getCurve();

        ECFieldElement X1 = super.x;
        if (X1.isZero()) {
            // An x of zero returns curve.getInfinity() before any z arithmetic.
            return curve.getInfinity();
        }

        ECFieldElement L1 = super.y;
        ECFieldElement Z1 = super.zs[0];

        // Z1IsOne selects shorter forms that leave the z factors out.
        boolean Z1IsOne = Z1.isOne();
        ECFieldElement Z1Sq = Z1IsOne ? Z1 : Z1.square();
        ECFieldElement L1Sq = Z1IsOne ? L1.square().add(L1) : L1.add(Z1).multiply(L1);

        if (L1Sq.isZero()) {
            return new BinaryCurvePoint(curve, L1Sq, curve.getB());
        }

        ECFieldElement T = L1Sq.square();
        ECFieldElement L3Sq = Z1IsOne ? L1Sq : L1Sq.multiply(Z1Sq);

        ECFieldElement l = L1.add(X1).square();
        ECFieldElement Z1Pow4 = !Z1IsOne ? Z1Sq.square() : Z1;
        ECFieldElement L3 = l.add(L1Sq).add(Z1Sq).multiply(l).add(Z1Pow4).add(T).add(L3Sq);

        ECFieldElement[] Z3s = new ECFieldElement[] { L3Sq };
        return new BinaryCurvePoint(curve, T, L3, Z3s);
    }
}
