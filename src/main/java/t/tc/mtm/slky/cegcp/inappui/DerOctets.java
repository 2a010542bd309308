/*
 * Wraps a byte array as a Bouncy Castle ASN.1 object, encoded as a DER sequence that holds a
 * single octet string. It can be built from a parsed sequence, reading the octet string at index
 * 0, or from raw bytes. getInstance converts any other input and returns null for null.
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

public class DerOctets extends ASN1Object
{
    public byte[] octets;

    public DerOctets(ASN1Sequence seq)
    {
        this.octets = Arrays.clone(ASN1OctetString.getInstance(seq.getObjectAt(0)).getOctets());
    }

    public DerOctets(byte[] input)
    {
        // Stores the caller's array as it is, so later changes to that array show up in the
        // encoding.
        this.octets = input;
    }
    public static DerOctets getInstance(Object obj)
    {
        if (obj instanceof DerOctets)
        {
            return (DerOctets)obj;
        }
        else if (obj != null)
        {
            return new DerOctets(ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(new DEROctetString(octets));
        return new DERSequence(v);
    }

    public byte[] getOctets()
    {
        return Arrays.clone(octets);
    }
}
