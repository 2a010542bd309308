package t.tc.mtm.slky.cegcp.inappui;

public class DerOctets extends AsnObject
{
    public byte[] octets;

    public DerOctets(AsnSequence seq)
    {
        this.octets = ArrayUtil.copy(AsnString.getInstance(seq.getObjectAt(0)).getOctets());
    }

    public DerOctets(byte[] input)
    {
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
            return new DerOctets(AsnSequence.getInstance(obj));
        }

        return null;
    }

    @Override
    public AsnEncodable toAsnEncodable() {
        AsnVector v = new AsnVector();
        v.add(new DerOctetString(octets));
        return new DerSequence(v);
    }

    public byte[] getOctets()
    {
        return ArrayUtil.copy(octets);
    }
}
