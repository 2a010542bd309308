/*
 * Holds a major number, a minor number and a details object as an ASN.1 record with a leading
 * version integer. It is encoded as a sequence of version, major, minor and details, in that
 * order. The parsing constructor reads the same four positions. getInstance returns existing
 * instances unchanged, parses any other non-null input and returns null for null.
 */
package t.tc.mtm.slky.cegcp.inappui;

public class VersionedRecord
    extends AsnObject
{
    public final AsnInteger version;

    public final int major;
    public final int minor;
    public final RecordDetails details;

    public VersionedRecord(int major, int minor, RecordDetails details)
    {
        // Records built from fields always carry version 0.
        this.version = new AsnInteger(0L);

        this.major = major;
        this.minor = minor;
        this.details = details;
    }

    public VersionedRecord(AsnSequence seq)
    {
        this.version = AsnInteger.getInstance(seq.getObjectAt(0));
        this.major = AsnInteger.getInstance(seq.getObjectAt(1)).intValue();
        this.minor = AsnInteger.getInstance(seq.getObjectAt(2)).intValue();
        this.details = RecordDetails.getInstance(seq.getObjectAt(3));
    }

    public static VersionedRecord getInstance(Object o)
    {
        if (o instanceof VersionedRecord)
        {
            return (VersionedRecord)o;
        }
        if (o != null)
        {
            return new VersionedRecord(AsnSequence.getInstance(o));
        }

        return null;
    }

    @Override
    public AsnEncodable toAsnEncodable() {
        AsnVector v = new AsnVector();
        v.add(version);
        v.add(new AsnInteger(major));
        v.add(new AsnInteger(minor));
        v.add(details);
        return new DerSequence(v);
    }

    public int getMajor()
    {
        return major;
    }

    public int getMinor()
    {
        return minor;
    }

    public RecordDetails getDetails()
    {
        return details;
    }
}
