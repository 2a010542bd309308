/*
 * Defers loading of a tagged ASN.1 object. The tag type, tag class and flag are kept until
 * getLoadedObject hands all three back to the creating stream reader.
 */
package t.tc.mtm.slky.cegcp.inappui;

import java.io.IOException;

public class FlaggedReader extends TaggedObjectReader {
	public final boolean flag;

	public FlaggedReader(int pTagType, int pTagClass, boolean pFlag, AsnStreamReader pCreator) {
		super(pTagType, pTagClass, pCreator);
		this.flag = pFlag;
	}

	@Override
	public AsnEncodable getLoadedObject() throws IOException {
		// tagType, tagClass and creator come from the superclass; the flag fixed at construction
		// is passed along on every call.
		return creator.loadTagged(this.tagType, this.tagClass, this.flag);
	}
}
