/*
 * Holds two byte arrays as an ASN.1 SEQUENCE of two OCTET STRINGs, parsing them from a sequence
 * and encoding them back in DER, with copies made on parse and on access.
 */
package t.tc.mtm.slky.cegcp.inappui;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.util.Arrays;
import org.bouncycastle.asn1.ASN1Primitive;

public class OctetStringPair extends ASN1Object {

    public byte[] first;
    public byte[] second;

    public OctetStringPair(ASN1Sequence sequence) {
        // Only elements 0 and 1 are read, so extra elements are ignored and a shorter sequence
        // fails here.
        this.first = Arrays.clone(ASN1OctetString.getInstance(sequence.getObjectAt(0)).getOctets());
        this.second = Arrays.clone(ASN1OctetString.getInstance(sequence.getObjectAt(1)).getOctets());
    }


    public static OctetStringPair getInstance(Object obj) {
        if (obj instanceof OctetStringPair) {
            return (OctetStringPair) obj;
        } else if (obj != null) {
            return new OctetStringPair(ASN1Sequence.getInstance(obj));
        }

        // Null input gives null rather than an exception.
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector();

        v.add(new DEROctetString(first));
        v.add(new DEROctetString(second));

        return new DERSequence(v);
    }

    /**
     * Returns a copy, so changing the result leaves the stored array untouched.
     */
    public byte[] getSecond() {
        return Arrays.clone(second);
    }

    public byte[] getFirst() {
        return Arrays.clone(first);
    }
}
