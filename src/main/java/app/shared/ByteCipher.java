package app.shared;

import java.security.GeneralSecurityException;

/** A helper interface that performs encryption and decryption of bytes. */
public interface ByteCipher {
  /**
   * Encrypt the received plain text bytes.
   *
   * @param plainTextBytes The plain text bytes to be encrypted.
   * @return The encrypted bytes.
   * @throws GeneralSecurityException when encryption goes wrong.
   */
  byte[] encrypt(byte[] plainTextBytes) throws GeneralSecurityException;

  /**
   * Decrypt the received cipher text bytes.
   *
   * @param cipherTextBytes The cipher text bytes to be decrypted.
   * @return The plain bytes.
   * @throws GeneralSecurityException when decryption goes wrong.
   */
  byte[] decrypt(byte[] cipherTextBytes) throws GeneralSecurityException;
}
