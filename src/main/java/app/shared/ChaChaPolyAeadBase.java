/*
 * Implements authenticated encryption whose output is the nonce, then the ciphertext, then a
 * 16-byte tag, with the stream cipher supplied by a subclass through createCipher. encrypt sizes
 * an exact buffer and calls encryptToBuffer. That method lets the cipher write the nonce and
 * ciphertext, MACs the padded associated data and ciphertext under a key from derivePolyKey, and
 * appends the tag. decrypt goes through decryptBuffer, which checks the tag before decrypting
 * anything. A null associated-data array is treated as empty on both paths.
 */
package app.shared;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

import javax.crypto.AEADBadTagException;

/**
 * AEAD built from a stream cipher (counter 1) and a one-time MAC key taken from
 * the stream block with counter 0.
 */
public abstract class ChaChaPolyAeadBase implements Aead {

    public final StreamCipher cipher;
    public final StreamCipher polyKeyGenerator;

    public ChaChaPolyAeadBase(byte[] key) throws InvalidKeyException{
        cipher = createCipher(key,1);
        polyKeyGenerator = createCipher(key,0);
    }

    @Override
    public byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        // Guards the int size sum against overflow; with a 12-byte nonce the largest plaintext
        // accepted is Integer.MAX_VALUE minus 28 bytes.
        if(plaintext.length > Integer.MAX_VALUE - cipher.nonceSize() - 16){
            throw new GeneralSecurityException("plaintext too long");
        }
        ByteBuffer output = ByteBuffer.allocate(plaintext.length + cipher.nonceSize() + 16);
        encryptToBuffer(output, plaintext, associatedData);
        return output.array();
    }

    @Override
    public byte[] decrypt(byte[] input, byte[] associatedData) throws GeneralSecurityException {
        return decryptBuffer(ByteBuffer.wrap(input), associatedData);
    }

    public final byte[] decryptBuffer(ByteBuffer input, byte[] associatedData) throws GeneralSecurityException {
        // A nonce plus a tag is the minimum, so an empty ciphertext still passes.
        if (input.remaining() < cipher.nonceSize() + 16) {
            throw new GeneralSecurityException("ciphertext too short");
        }
        int inputStartPos = input.position();

        // The tag is read from the last 16 bytes, then the limit is cut by 16 so neither the MAC
        // nor the decryption sees it; the input keeps the shorter limit afterwards.
        int tsize = 16;
        byte[] tag = new byte[16];
        ((Buffer) input).position(input.limit() - tsize);
        input.get(tag);
        ((Buffer) input).position(inputStartPos);
        ((Buffer) input).limit(input.limit() - tsize);

        int nonceSize = this.cipher.nonceSize();
        byte[] nonce = new byte[nonceSize];
        input.get(nonce);
        final byte[] ad = associatedData == null ? new byte[0] : associatedData;

        try {
            // Any verification failure becomes AEADBadTagException, and decryption is not reached.
            ChaCha20Poly1305Jce.verifyMac(derivePolyKey(nonce), buildMacInput(ad, input), tag);
        } catch (GeneralSecurityException ex){
            throw new AEADBadTagException(ex.toString());
        }
        ((Buffer) input).position(inputStartPos);
        return this.cipher.decrypt(input);

    }

    public final void encryptToBuffer(ByteBuffer output, byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        if (output.remaining() < plaintext.length + this.cipher.nonceSize() + 16) {
            throw new IllegalArgumentException("Given ByteBuffer output is too small");
        }
        int outputStartPos = output.position();

        this.cipher.encrypt(output, plaintext);
        ((Buffer) output).position(outputStartPos);

        // The cipher writes the nonce first, so it is read back from the start. Hiding the last 16
        // bytes then leaves just the ciphertext for the MAC in encrypt's exact-size buffer.
        // Copying that ciphertext into the MAC input moves the position to where the tag is put.
        byte[] nonce = new byte[this.cipher.nonceSize()];
        output.get(nonce);

        ((Buffer) output).limit(output.limit() - 16);
        final byte[] ad = associatedData == null ? new byte[0] : associatedData;

        final byte[] tag = ChaCha20Poly1305Jce.computeMac(derivePolyKey(nonce), buildMacInput(ad, output));
        ((Buffer) output).limit(output.limit() + 16);

        output.put(tag);
    }

    public final byte[] derivePolyKey(byte[] nonce) throws GeneralSecurityException {
        // block number 0 => 32-bytes of key for Poly
        ByteBuffer subkey = this.polyKeyGenerator.keyStreamBlock(nonce, 0);
        byte[] polyKey = new byte[32];
        subkey.get(polyKey);
        return polyKey;
    }


    /**
     * For 5 bytes of associated data and 20 of ciphertext the result is 16 + 32 + 8 + 8 = 64
     * bytes. The data sits at 0, the ciphertext at 16, and both lengths as little-endian longs at
     * 48 and 56; parts already a multiple of 16 get no padding.
     */
    public static byte[] buildMacInput(byte[] ad, ByteBuffer ciphertext) {
        // aad and ciphertext are each zero-padded to a multiple of 16 bytes for the MAC.
        int maxCtPadding = 0;
        if (ad.length % 16 != 0) {
            maxCtPadding = 16 - ad.length % 16;
        }
        int adCtPadding = ad.length + maxCtPadding;
        int remaining = ciphertext.remaining();
        maxCtPadding = 0;
        if (remaining % 16 != 0) {
            maxCtPadding = 16 - remaining % 16;
        }
        int ctPadding = remaining + maxCtPadding;
        // Input: aad || 0 ... 0 || ciphertext || 0 ... 0 || aad.length || ciphertext.length
        ByteBuffer macInput =
                ByteBuffer.allocate(adCtPadding + ctPadding + 8 + 8).order(ByteOrder.LITTLE_ENDIAN);
        macInput.put(ad);
        ((Buffer) macInput).position(adCtPadding);
        macInput.put(ciphertext);
        ((Buffer) macInput).position(adCtPadding + ctPadding);
        macInput.putLong(ad.length);
        macInput.putLong(remaining);

        return macInput.array();
    }

    /** Creates the stream cipher for the given key and initial counter. */
    public abstract StreamCipher createCipher(byte[] key, int counter) throws InvalidKeyException;
}
