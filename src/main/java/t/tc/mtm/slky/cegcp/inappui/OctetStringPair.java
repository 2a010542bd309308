package t.tc.mtm.slky.cegcp.inappui;

public class OctetStringPair extends AsnObject {

    public byte[] first;
    public byte[] second;

    /**
     * Only elements 0 and 1 are read, each as an octet string; any further elements are ignored.
     */
    public OctetStringPair(AsnSequence sequence) {
        this.first = ArrayUtil.clone(AsnString.getInstance(sequence.getObjectAt(0)).getOctets());
        this.second = ArrayUtil.clone(AsnString.getInstance(sequence.getObjectAt(1)).getOctets());
    }


    /**
     * Returns an existing pair as is, null for null, and otherwise parses obj as a sequence.
     */
    public static OctetStringPair getInstance(Object obj) {
        if (obj instanceof OctetStringPair) {
            return (OctetStringPair) obj;
        } else if (obj != null) {
            return new OctetStringPair(AsnSequence.getInstance(obj));
        }

        return null;
    }

    @Override
    public AsnEncodable toAsn1Primitive() {
        AsnVector v = new AsnVector();

        v.add(new DerOctetString(first));
        v.add(new DerOctetString(second));

        return new DerSequence(v);
    }

    public byte[] getSecond() {
        return ArrayUtil.clone(second);
    }

    public byte[] getFirst() {
        return ArrayUtil.clone(first);
    }
}
