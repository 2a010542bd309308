/*
 * Signs byte data and verifies signatures, with failures surfaced as GeneralSecurityException.
 */
package app.shared;

import java.security.GeneralSecurityException;

public interface ByteCipher2 {
    byte[] sign(byte[] data) throws GeneralSecurityException;

    void verify(byte[] signature, byte[] data) throws GeneralSecurityException;
}
