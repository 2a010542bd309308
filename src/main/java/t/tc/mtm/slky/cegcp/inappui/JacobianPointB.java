/*
 * Adds and doubles elliptic-curve points in Jacobian coordinates over FieldElementB for the Bouncy
 * Castle point API. Field values are 224-bit, seven 32-bit words in int arrays, combined through
 * FieldOpsB and Nat224. Scratch arrays are shared between steps, so the order of steps matters.
 * Multiplications by a Z equal to one are skipped. Matching x coordinates in add lead to twice()
 * or to infinity.
 */
package t.tc.mtm.slky.cegcp.inappui;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.raw.Nat224;
import org.bouncycastle.math.ec.ECPoint;

/**
 * A point in Jacobian coordinates over FieldElementB: (X, Y, Z) stands for the affine point
 * (X/Z^2, Y/Z^3). Z is read from zs[0].
 */
public class JacobianPointB
        extends ECPoint.AbstractFp
{
    public JacobianPointB(ECCurve curve, ECFieldElement x, ECFieldElement y)
    {
        super(curve, x, y);
    }

    public JacobianPointB(ECCurve curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs)
    {
        super(curve, x, y, zs);
    }

    // Sum of this point and b
    @Override
    public ECPoint add(ECPoint b)
    {
        if (isInfinity())
        {
            return b;
        }
        if (b.isInfinity())
        {
            return this;
        }

        // Identity test only; an equal point held in another object is caught later, when H and R
        // are both zero.
        if (this == b)
        {
            return twice();
        }

        ECCurve curve = getCurve();

        FieldElementB X1 = (FieldElementB) this.x, Y1 = (FieldElementB) this.y;
        FieldElementB X2 = (FieldElementB) b.getXCoord(), Y2 = (FieldElementB) b.getYCoord();

        FieldElementB Z1 = (FieldElementB) this.zs[0];
        FieldElementB Z2 = (FieldElementB) b.getZCoord(0);

        int[] t1 = Nat224.createExt();
        int[] t2 = Nat224.create();
        int[] t3 = Nat224.create();
        int[] t4 = Nat224.create();

        boolean Z1IsOne = Z1.isOne();
        int[] U2, S2;
        if (Z1IsOne)
        {
            // When Z1 is one, U2 and S2 alias X2 and Y2 and are only read, so b's arrays keep
            // their values.
            U2 = X2.value;
            S2 = Y2.value;
        }
        else
        {
            // Otherwise U2 = X2·Z1² and S2 = Y2·Z1³, reusing one square of Z1.
            S2 = t3;
            FieldOpsB.square(Z1.value, S2);
            U2 = t2;
            FieldOpsB.multiply(S2, X2.value, U2);
            FieldOpsB.multiply(S2, Z1.value, S2);
            FieldOpsB.multiply(S2, Y2.value, S2);
        }

        boolean Z2IsOne = Z2.isOne();
        int[] U1, S1;
        if (Z2IsOne)
        {
            U1 = X1.value;
            S1 = Y1.value;
        }
        else
        {
            S1 = t4;
            FieldOpsB.square(Z2.value, S1);
            U1 = t1;
            FieldOpsB.multiply(S1, X1.value, U1);
            FieldOpsB.multiply(S1, Z2.value, S1);
            FieldOpsB.multiply(S1, Y1.value, S1);
        }

        int[] H = Nat224.create();
        // H = U1 − U2 is taken before R = S1 − S2 overwrites t2, where U2 may sit. H and R both
        // zero means the same point; H zero alone means opposite points, which sum to infinity.
        FieldOpsB.subtract(U1, U2, H);
        FieldOpsB.subtract(S1, S2, t2);
        if (Nat224.isZero(H))
        {
            if (Nat224.isZero(t2))
            {
                return twice();
            }

            return curve.getInfinity();
        }

        int[] HSquared = t3;
        FieldOpsB.square(H, HSquared);

        int[] G = Nat224.create();
        FieldOpsB.multiply(HSquared, H, G);

        int[] V = t3;
        // V = U1·H² is taken before t1 is overwritten, since U1 may be t1.
        FieldOpsB.multiply(HSquared, U1, V);

        FieldOpsB.negate(G, G);
        // With G negated, t1 receives S1·(−H³) as a double-width, unreduced product.
        Nat224.mul(S1, G, t1);

        // G becomes V + V − H³ = 2V − H³; any carry out of the top word is folded back by
        // reduceCarry.
        FieldOpsB.reduceCarry(Nat224.addBothTo(V, V, G), G);

        // X3 starts from t4, which may still hold S1; S1 is no longer read after the product
        // above. X3 = R² − 2V + H³.
        FieldElementB X3 = new FieldElementB(t4);
        FieldOpsB.square(t2, X3.value);
        FieldOpsB.subtract(X3.value, G, X3.value);

        FieldElementB Y3 = new FieldElementB(G);
        FieldOpsB.subtract(V, X3.value, Y3.value);
        // Y3 = (V − X3)·R + S1·(−H³), summed at double width and reduced once.
        FieldOpsB.multiplyAddWide(Y3.value, t2, t1);
        FieldOpsB.reduce(t1, Y3.value);

        // Z3 = H·Z1·Z2, omitting any factor equal to one.
        FieldElementB Z3 = new FieldElementB(H);
        if (!Z1IsOne)
        {
            FieldOpsB.multiply(Z3.value, Z1.value, Z3.value);
        }
        if (!Z2IsOne)
        {
            FieldOpsB.multiply(Z3.value, Z2.value, Z3.value);
        }

        ECFieldElement[] zs = new ECFieldElement[] { Z3 };

        return new JacobianPointB(curve, X3, Y3, zs);
    }

    @Override
    public ECPoint negate()
    {
        if (isInfinity())
        {
            return this;
        }

        return new JacobianPointB(this.curve, this.x, this.y.negate(), this.zs);
    }

    // This point doubled
    @Override
    public ECPoint twice()
    {
        if (isInfinity())
        {
            return this;
        }

        ECCurve curve = getCurve();

        FieldElementB Y1 = (FieldElementB) this.y;
        // Y = 0 means the point equals its negative, so its double is infinity.
        if (Y1.isZero())
        {
            return curve.getInfinity();
        }

        FieldElementB X1 = (FieldElementB) this.x, Z1 = (FieldElementB) this.zs[0];

        int[] t1 = Nat224.create();
        int[] t2 = Nat224.create();
        int[] t3 = Nat224.create();

        FieldOpsB.square(Y1.value, t3);
        int[] T = Nat224.create();
        FieldOpsB.square(t3, T);

        boolean Z1IsOne = Z1.isOne();

        int[] Z1Squared = Z1.value;
        if (!Z1IsOne)
        {
            FieldOpsB.square(Z1Squared, t2);
            Z1Squared = t2;
        }

        FieldOpsB.subtract(X1.value, Z1Squared, t1);

        int[] M = t2;
        FieldOpsB.add(X1.value, Z1Squared, M);
        // M = (X1 + Z1²)(X1 − Z1²), then added to itself twice to triple it. 3(X² − Z⁴) equals 3X²
        // + aZ⁴ only when the curve's a is −3.
        FieldOpsB.multiply(M, t1, M);
        FieldOpsB.reduceCarry(Nat224.addBothTo(M, M, M), M);

        FieldOpsB.multiply(t3, X1.value, t3);
        // A 2-bit left shift gives S = 4·X1·Y1², and a 3-bit shift gives 8·Y1⁴ in t1; overflow
        // bits are folded back by reduceCarry.
        FieldOpsB.reduceCarry(WordShifts.shiftLeft(7, t3, 2, 0), t3);
        FieldOpsB.reduceCarry(WordShifts.shiftLeftTo(7, T, 3, 0, t1), t1);

        // X3 = M² − 2S; then Y3 = M(S − X3) − 8Y1⁴ and Z3 = 2·Y1·Z1.
        FieldElementB X3 = new FieldElementB(T);
        FieldOpsB.square(M, X3.value);
        FieldOpsB.subtract(X3.value, t3, X3.value);
        FieldOpsB.subtract(X3.value, t3, X3.value);

        FieldElementB Y3 = new FieldElementB(t3);
        FieldOpsB.subtract(t3, X3.value, Y3.value);
        FieldOpsB.multiply(Y3.value, M, Y3.value);
        FieldOpsB.subtract(Y3.value, t1, Y3.value);

        FieldElementB Z3 = new FieldElementB(M);
        FieldOpsB.twice(Y1.value, Z3.value);
        if (!Z1IsOne)
        {
            FieldOpsB.multiply(Z3.value, Z1.value, Z3.value);
        }

        return new JacobianPointB(curve, X3, Y3, new ECFieldElement[] { Z3 });
    }

}
