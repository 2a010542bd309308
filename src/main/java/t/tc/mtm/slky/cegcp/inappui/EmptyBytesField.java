/*
 * Describes an ASN.1 primitive value that has no content bytes. Encoding writes tag number 5 with
 * an empty body, and the reported length is the encoding size for zero content bytes, so encode
 * and encodedLength always agree.
 */
package t.tc.mtm.slky.cegcp.inappui;

import java.io.IOException;

public class EmptyBytesField extends AsnPrimitive {

	/**
	 * Shared singleton; the value carries no state, so one instance can serve every use.
	 */
	public static final EmptyBytesField INSTANCE = new EmptyBytesField();
	public static final byte[] EMPTY_BYTES = new byte[0];

	@Override
	public boolean isConstructed() {
		return false;
	}

	@Override
	public void encode(AsnOutputStream pOutputStream, boolean pEncodeExplicitly) throws IOException {
		// Delegates to the stream with tag 5 and the shared empty array; pEncodeExplicitly is
		// passed through unchanged, so the header choice matches encodedLength.
		pOutputStream.writeEncoding(pEncodeExplicitly, 5, EMPTY_BYTES);
	}

	@Override
	public int encodedLength(boolean pEncodeExplicitly) {
		// Must mirror encode: the content length is 0 because EMPTY_BYTES is always written.
		return AsnOutputStream.getLengthOfEncoding(pEncodeExplicitly, 0);
	}
}
