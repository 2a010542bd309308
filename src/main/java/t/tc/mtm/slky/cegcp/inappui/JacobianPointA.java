/*
 * Adds and doubles elliptic-curve points in Jacobian coordinates over FieldElementA for the Bouncy
 * Castle point API. Field values are 128-bit, four 32-bit words in int arrays, combined through
 * FieldOpsA and Nat128. Scratch arrays are reused from step to step, so the order of steps
 * matters. Both methods skip multiplications by a Z equal to one. add falls back to twice() or to
 * infinity when the x coordinates match.
 */
package t.tc.mtm.slky.cegcp.inappui;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.raw.Nat128;
import org.bouncycastle.math.ec.ECPoint;

/**
 * A point in Jacobian coordinates over FieldElementA: (X, Y, Z) stands for the affine point
 * (X/Z^2, Y/Z^3). Z is read from zs[0].
 */
public class JacobianPointA
        extends ECPoint.AbstractFp
{
    public JacobianPointA(ECCurve curve, ECFieldElement x, ECFieldElement y)
    {
        super(curve, x, y);
    }

    public JacobianPointA(ECCurve curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs)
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

        // Reference check only; an equal point held in another object is caught later, when H and
        // R are both zero.
        if (this == b)
        {
            return twice();
        }

        ECCurve curve = getCurve();

        FieldElementA X1 = (FieldElementA) this.x, Y1 = (FieldElementA) this.y;
        FieldElementA X2 = (FieldElementA) b.getXCoord(), Y2 = (FieldElementA) b.getYCoord();

        FieldElementA Z1 = (FieldElementA) this.zs[0];
        FieldElementA Z2 = (FieldElementA) b.getZCoord(0);

        int[] t1 = Nat128.createExt();
        int[] t2 = Nat128.create();
        int[] t3 = Nat128.create();
        int[] t4 = Nat128.create();

        boolean Z1IsOne = Z1.isOne();
        int[] U2, S2;
        if (Z1IsOne)
        {
            // With Z1 = 1, U2 = X2 and S2 = Y2 are read in place and never written, so b's arrays
            // are left untouched.
            U2 = X2.value;
            S2 = Y2.value;
        }
        else
        {
            // Otherwise U2 = X2·Z1² and S2 = Y2·Z1³, both built from one square of Z1.
            S2 = t3;
            FieldOpsA.square(Z1.value, S2);
            U2 = t2;
            FieldOpsA.multiply(S2, X2.value, U2);
            FieldOpsA.multiply(S2, Z1.value, S2);
            FieldOpsA.multiply(S2, Y2.value, S2);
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
            FieldOpsA.square(Z2.value, S1);
            U1 = t1;
            FieldOpsA.multiply(S1, X1.value, U1);
            FieldOpsA.multiply(S1, Z2.value, S1);
            FieldOpsA.multiply(S1, Y1.value, S1);
        }

        int[] H = Nat128.create();
        // H = U1 − U2 must be taken before R = S1 − S2 goes into t2, which may hold U2. H zero
        // with R zero means the same point; H zero alone means opposite points, whose sum is
        // infinity.
        FieldOpsA.subtract(U1, U2, H);
        FieldOpsA.subtract(S1, S2, t2);
        if (Nat128.isZero(H))
        {
            if (Nat128.isZero(t2))
            {
                return twice();
            }

            return curve.getInfinity();
        }

        int[] HSquared = t3;
        FieldOpsA.square(H, HSquared);

        int[] G = Nat128.create();
        FieldOpsA.multiply(HSquared, H, G);

        int[] V = t3;
        // V = U1·H² must be taken now, because U1 may live in t1, which the next wide product
        // overwrites.
        FieldOpsA.multiply(HSquared, U1, V);

        FieldOpsA.negate(G, G);
        // G is negated first, so t1 holds S1·(−H³) at double width, unreduced.
        Nat128.mul(S1, G, t1);

        // addBothTo adds V twice into G, giving 2V − H³; the carry word it returns is folded back
        // by reduceCarry.
        FieldOpsA.reduceCarry(Nat128.addBothTo(V, V, G), G);

        // X3 starts from t4, which may hold S1; S1 is last read just above. X3 = R² − 2V + H³.
        FieldElementA X3 = new FieldElementA(t4);
        FieldOpsA.square(t2, X3.value);
        FieldOpsA.subtract(X3.value, G, X3.value);

        FieldElementA Y3 = new FieldElementA(G);
        FieldOpsA.subtract(V, X3.value, Y3.value);
        // Y3 = (V − X3)·R + S1·(−H³), added at double width and reduced once.
        FieldOpsA.multiplyAddWide(Y3.value, t2, t1);
        FieldOpsA.reduce(t1, Y3.value);

        // Z3 = H·Z1·Z2, skipping any factor equal to one.
        FieldElementA Z3 = new FieldElementA(H);
        if (!Z1IsOne)
        {
            FieldOpsA.multiply(Z3.value, Z1.value, Z3.value);
        }
        if (!Z2IsOne)
        {
            FieldOpsA.multiply(Z3.value, Z2.value, Z3.value);
        }

        ECFieldElement[] zs = new ECFieldElement[] { Z3 };

        return new JacobianPointA(curve, X3, Y3, zs);
    }

    @Override
    public ECPoint negate()
    {
        if (isInfinity())
        {
            return this;
        }

        return new JacobianPointA(this.curve, this.x, this.y.negate(), this.zs);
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

        FieldElementA Y1 = (FieldElementA) this.y;
        // A point with Y = 0 is its own negative, so doubling it gives infinity.
        if (Y1.isZero())
        {
            return curve.getInfinity();
        }

        FieldElementA X1 = (FieldElementA) this.x, Z1 = (FieldElementA) this.zs[0];

        int[] t1 = Nat128.create();
        int[] t2 = Nat128.create();
        int[] t3 = Nat128.create();

        FieldOpsA.square(Y1.value, t3);
        int[] T = Nat128.create();
        FieldOpsA.square(t3, T);

        boolean Z1IsOne = Z1.isOne();

        int[] Z1Squared = Z1.value;
        if (!Z1IsOne)
        {
            FieldOpsA.square(Z1Squared, t2);
            Z1Squared = t2;
        }

        FieldOpsA.subtract(X1.value, Z1Squared, t1);

        int[] M = t2;
        FieldOpsA.add(X1.value, Z1Squared, M);
        // M = (X1 + Z1²)(X1 − Z1²), tripled by adding it to itself twice. 3(X² − Z⁴) equals 3X² +
        // aZ⁴ only for curves whose a is −3.
        FieldOpsA.multiply(M, t1, M);
        FieldOpsA.reduceCarry(Nat128.addBothTo(M, M, M), M);

        FieldOpsA.multiply(t3, X1.value, t3);
        // Shifting left by 2 bits gives S = 4·X1·Y1², and by 3 bits gives 8·Y1⁴ in t1; bits pushed
        // out are folded back by reduceCarry.
        FieldOpsA.reduceCarry(WordShifts.shiftLeft(4, t3, 2, 0), t3);
        FieldOpsA.reduceCarry(WordShifts.shiftLeftTo(4, T, 3, 0, t1), t1);

        // X3 = M² − 2S; then Y3 = M(S − X3) − 8Y1⁴ and Z3 = 2·Y1·Z1.
        FieldElementA X3 = new FieldElementA(T);
        FieldOpsA.square(M, X3.value);
        FieldOpsA.subtract(X3.value, t3, X3.value);
        FieldOpsA.subtract(X3.value, t3, X3.value);

        FieldElementA Y3 = new FieldElementA(t3);
        FieldOpsA.subtract(t3, X3.value, Y3.value);
        FieldOpsA.multiply(Y3.value, M, Y3.value);
        FieldOpsA.subtract(Y3.value, t1, Y3.value);

        FieldElementA Z3 = new FieldElementA(M);
        FieldOpsA.twice(Y1.value, Z3.value);
        if (!Z1IsOne)
        {
            FieldOpsA.multiply(Z3.value, Z1.value, Z3.value);
        }

        return new JacobianPointA(curve, X3, Y3, new ECFieldElement[] { Z3 });
    }

}
