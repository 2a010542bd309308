/*
 * Builds a MAC from a PRF by taking tagSize bytes of its output, and verifies a tag by recomputing
 * it and comparing the two.
 */
package t.tc.mtm.slky.cegcp.inappui;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import com.google.crypto.tink.Mac;
import com.google.crypto.tink.prf.Prf;
import com.google.crypto.tink.subtle.Bytes;

public class TruncatedMac implements Mac {
    public final Prf prf;
    public final int tagSize;

    public TruncatedMac(Prf prf, int tagSize) throws GeneralSecurityException {
        this.prf = prf;
        this.tagSize = tagSize;

        // Sizes under 10 bytes are refused, and although the fields are already set, the throw
        // means no instance escapes.
        if (tagSize < 10) {
            throw new InvalidAlgorithmParameterException("tag size too small, need at least 10 bytes");
        }

        // Check up front that the primitive accepts this tag size.
        prf.compute(new byte[0], tagSize);
    }
    
    @Override
    public void verifyMac(byte[] MAC, byte[] an) throws  GeneralSecurityException {
        byte[] digest = computeMac(an);

        // The comparison covers the full arrays, so a tag of another length never matches.
        if (!Bytes.equal(digest, MAC)) {
            throw new GeneralSecurityException("invalid MAC");
        }
    }

    @Override
    public byte[] computeMac(byte[] an) throws GeneralSecurityException {
        return prf.compute(an, tagSize);
    }
}
