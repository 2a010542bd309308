/*
 * Holds an encoded key's bytes together with its algorithm identifier; the constructor and both
 * getters pass the array through IntArrays2.copy.
 */
package t.tc.mtm.slky.cegcp.inappui;

public class EncodedKey extends EncodableObject {
    public byte[] encodedBytes;

    public EncodedKey(final AlgorithmIdentifierHolder identifier, final byte[] encodedBytes) {
        super(true, identifier);
        this.encodedBytes = IntArrays2.copy(encodedBytes);
    }

    public byte[] getEncodedBytes() {
        return IntArrays2.copy(encodedBytes);
    }

    /**
     * Gives the same result as getEncodedBytes.
     */
    public byte[] getEncoded() {
        return getEncodedBytes();
    }
}
