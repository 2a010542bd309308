/*
 * An ASN.1 output stream whose write methods first turn each object into its DER form, then let
 * that form encode itself into this same stream.
 */
package t.tc.mtm.slky.cegcp.inappui;

import java.io.IOException;
import java.io.OutputStream;

public class DerOutputStream extends AsnOutputStream {

    public DerOutputStream(OutputStream os) {
        super(os);
    }

    @Override
    public DerOutputStream self() {
        return this;
    }

    @Override
    public void writeElements(final AsnElement[] elements) throws IOException {
        // Array entries are written in order, each with the flag set to true, while writeObject
        // passes the caller's flag through.
        for (final AsnElement obj : elements) {
            obj.toAsn1Primitive().toDerObject().encode(this, true);
        }
    }

    @Override
    public void writeObject(final AsnEncodable obj, final boolean parameter) throws IOException {
        obj.toDerObject().encode(this, parameter);
    }

    @Override
    public void writeObjects(final AsnEncodable[] objs) throws IOException {
        for (final AsnEncodable obj : objs) {
            obj.toDerObject().encode(this, true);
        }
    }
}
