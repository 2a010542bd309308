package t.tc.mtm.slky.cegcp.inappui;

public class BinaryCurvePoint extends ECPoint.b {
    public BinaryCurvePoint (ECCurve curve, ECFieldElement x, ECFieldElement y) {
        super(curve, x, y);
    }

    public BinaryCurvePoint (ECCurve curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        super(curve, x, y, zs);
    }

    /**
     * When r() holds for either operand, the other one is returned unchanged.
     */
    @Override
    public ECPoint a(ECPoint b) {
        if (this.r()) {
            return b;
        }
        if (b.r()) {
            return this;
        }
        ECCurve curve = this.h();
        ECFieldElement b1 = super.b;
        ECFieldElement b2 = b.l();
        // If this point's stored x is i(), the call is delegated to b.a(this). That way the later
        // b2.i() branch only concerns the other operand. Both x values i() gives curve.r().
        if (b1.i()) {
            if (b2.i()) {
                return curve.r();
            } else {
                return b.a(this);
            }
        }
        ECFieldElement y1 = super.c;
        ECFieldElement Z1 = super.d[0];
        ECFieldElement y2 = b.m();
        ECFieldElement Z2 = b.p(0);
        boolean Z1IsOne = Z1.h();
        ECFieldElement X2 = b2;
        ECFieldElement Y2 = y2;
        // Each side's x and y are multiplied by the other side's z so A and B compare both points
        // on a common scale. The multiply is skipped when that z has h().
        if (!Z1IsOne) {
            X2 = X2.j(Z1);
            Y2 = Y2.j(Z1);
        }
        boolean Z2IsOne = Z2.h();
        ECFieldElement X1 = b1;
        ECFieldElement Y1 = y1;
        if (!Z2IsOne) {
            X1 = X1.j(Z2);
            Y1 = Y1.j(Z2);
        }
        ECFieldElement A = Y1.a(Y2);
        ECFieldElement B = X1.a(X2);
        // If both differences are i(), the operands match and z() handles them. If only B is i(),
        // the result is curve.r().
        if (B.i()) {
            if (A.i()) {
                return z();
            }
            return curve.r();
        }

        ECFieldElement X3, Y3, Z3;
        if (b2.i()) {
            ECPoint p = v();
            ECFieldElement S = p.n();
            ECFieldElement L = p.o();

            ECFieldElement l = L.a(y2).d(S);
            X3 = l.o().a(l).a(S);
            // A new x that is i() yields a point with curve.m() as its second coordinate and no z
            // array.
            if (X3.i()) {
                return new BinaryCurvePoint(curve, X3, curve.m());
            }

            Y3 = l.j(S.a(X3)).a(X3).a(L).d(X3).a(X3);
            Z3 = curve.k(ECConstants.b);
        } else {
            B = B.o();

            ECFieldElement F = A.j(X1);
            ECFieldElement G = A.j(X2);
            X3 = F.j(G);
            if (X3.i()) {
                return new BinaryCurvePoint(curve, X3, curve.m());
            }
            ECFieldElement l = A.j(B);
            if (!Z2IsOne) {
                l = l.j(Z2);
            }
            Y3 = G.a(B).p(l, y1.a(Z1));
            Z3 = l;
            if (!Z1IsOne) {
                Z3 = Z3.j(Z1);
            }
        }

        // The result always carries exactly one z entry.
        ECFieldElement[] R = new ECFieldElement[]{ Z3 };
        return new BinaryCurvePoint(curve, X3, Y3, R);
    }

    @Override
    public boolean g() {
        ECFieldElement b0 = l();
        if (b0.i()) {
            return false;
        }
        // Returns false when l() is i(). Otherwise it compares the s() of m() with that of l().
        return m().s() != b0.s();
    }

    @Override
    public ECFieldElement o() {
        ECFieldElement X = super.b;
        ECFieldElement L = super.c;

        // Returns the stored second coordinate as is when r() holds or x is i().
        if (r() || X.i()) {
            return L;
        }

        ECFieldElement Y = L.a(X).j(X);

        ECFieldElement Z = super.d[0];
        if (!Z.h()) {
            Y = Y.d(Z);
        }

        return Y;
    }

    @Override
    public ECPoint u() {
        if (r()) {
            return this;
        }

        ECFieldElement X1 = super.b;
        if (X1.i()) {
            // A point with X == 0 is it's own additive inverse
            return this;
        }

        ECFieldElement Y1 = super.c, Z1 = super.d[0];

        // Keeps x and z and replaces only the second coordinate with Y1.a(Z1).
        return new BinaryCurvePoint(super.a, X1, Y1.a(Z1), new ECFieldElement[] {Z1});
    }

    @Override
    public ECPoint z() {
        if (this.r()) {
            return this;
        }

        ECCurve curve = this.h();

        ECFieldElement X1 = super.b;
        if (X1.i()) {
            // An x of i() returns curve.r() before any z arithmetic.
            return curve.r();
        }

        ECFieldElement L1 = super.c;
        ECFieldElement Z1 = super.d[0];

        // Z1IsOne selects shorter forms that leave the z factors out.
        boolean Z1IsOne = Z1.h();
        ECFieldElement Z1Sq = Z1IsOne ? Z1 : Z1.o();
        ECFieldElement L1Sq = Z1IsOne ? L1.o().a(L1) : L1.a(Z1).j(L1);

        if (L1Sq.i()) {
            return new BinaryCurvePoint(curve, L1Sq, curve.m());
        }

        ECFieldElement T = L1Sq.o();
        ECFieldElement L3Sq = Z1IsOne ? L1Sq : L1Sq.j(Z1Sq);

        ECFieldElement l = L1.a(X1).o();
        ECFieldElement Z1Pow4 = !Z1IsOne ? Z1Sq.o() : Z1;
        ECFieldElement L3 = l.a(L1Sq).a(Z1Sq).j(l).a(Z1Pow4).a(T).a(L3Sq);

        ECFieldElement[] Z3s = new ECFieldElement[] { L3Sq };
        return new BinaryCurvePoint(curve, T, L3, Z3s);
    }
}
