/*
 * Keeps encoded key bytes alongside a KeyParameterSpec, passing them through IntArrays2.cloneArray
 * when they are stored and again on each copyValue or getEncoded read.
 */
package t.tc.mtm.slky.cegcp.inappui;

public class EncodedKey2 extends KeyParametersBase
{
    public final byte[] encodedValue;

    public EncodedKey2(final KeyParameterSpec parameters, final byte[] encoded) {
        super(true, parameters);
        this.encodedValue = IntArrays2.cloneArray(encoded);
    }

    public byte[] copyValue() {
        return IntArrays2.cloneArray(this.encodedValue);
    }

    public byte[] getEncoded() {
        return this.copyValue();
    }
}
