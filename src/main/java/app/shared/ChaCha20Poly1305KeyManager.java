/*
 * Plugs a ChaCha20-Poly1305 AEAD key type into Tink, using VersionedKeyValue protos that hold a
 * version and raw key bytes. New keys come from the nested key factory as 32 random bytes stamped
 * with version 0. parseKey reads stored keys back, validateKey checks their version and length,
 * and the primitive factory turns the key bytes into a ChaCha20Poly1305 Aead. register must run
 * before the Registry can serve this key type.
 */
package app.shared;

import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.security.GeneralSecurityException;
import com.google.crypto.tink.internal.KeyTypeManager;
import com.google.crypto.tink.internal.PrimitiveFactory;
import com.google.crypto.tink.Aead;
import com.google.crypto.tink.subtle.ChaCha20Poly1305;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.subtle.Validators;
import com.google.crypto.tink.Registry;
import com.google.crypto.tink.proto.ChaCha20Poly1305KeyFormat;
import com.google.crypto.tink.subtle.Random;

/**
 * This key manager produces new instances of {@code ChaCha20Poly1305}.
 */
public class ChaCha20Poly1305KeyManager extends KeyTypeManager<VersionedKeyValue> {
  public ChaCha20Poly1305KeyManager() {
    super(
        VersionedKeyValue.class,
        new PrimitiveFactory<Aead, VersionedKeyValue>(Aead.class) {
          @Override
          public Aead getPrimitive(VersionedKeyValue key) throws GeneralSecurityException {
            return new ChaCha20Poly1305(key.getKeyValue().toByteArray());
          }
        });
  }

  @Override
  public String getKeyType() {
    // The Registry files this manager under this type URL, and keysets store the same string.
    return "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key";
  }

  public int getVersion() {
    // This is the highest key version accepted; validateVersion rejects keys with a larger
    // version.
    return 0;
  }

  @Override
  public KeyData.KeyMaterialType keyMaterialType() {
    return KeyData.KeyMaterialType.SYMMETRIC;
  }

  @Override
  public VersionedKeyValue parseKey(ByteString byteString)
      throws InvalidProtocolBufferException {
    return VersionedKeyValue.parseFrom(byteString, ExtensionRegistryLite.getEmptyRegistry());
  }

  @Override
  public void validateKey(VersionedKeyValue key) throws GeneralSecurityException {
    Validators.validateVersion(key.getVersion(), getVersion());
    // ChaCha20-Poly1305 takes a 256-bit key, so anything other than exactly 32 bytes is refused.
    if (key.getKeyValue().size() != 32) {
      throw new GeneralSecurityException("invalid ChaCha20Poly1305Key: incorrect key length");
    }
  }

  /** Register {@link ChaCha20Poly1305KeyManager} with {@link Registry}. */
  public static void register(boolean newKeyAllowed) throws GeneralSecurityException {
    // newKeyAllowed decides whether the Registry may generate fresh keys of this type or only use
    // existing ones.
    Registry.registerKeyManager(new ChaCha20Poly1305KeyManager(), newKeyAllowed);
  }

  /** @return A factory that creates 32-byte keys from a {@code ChaCha20Poly1305KeyFormat}. */
  @Override
  public KeyFactory<ChaCha20Poly1305KeyFormat, VersionedKeyValue> keyFactory() {
    return new KeyFactory<ChaCha20Poly1305KeyFormat, VersionedKeyValue>(
        ChaCha20Poly1305KeyFormat.class) {
      // No format field is checked, so every format is accepted; createKey reads nothing from it.
      @Override
      public void validateKeyFormat(ChaCha20Poly1305KeyFormat format)
          throws GeneralSecurityException {}

      @Override
      public ChaCha20Poly1305KeyFormat parseKeyFormat(ByteString byteString)
          throws InvalidProtocolBufferException {
        return ChaCha20Poly1305KeyFormat.parseFrom(
            byteString, ExtensionRegistryLite.getEmptyRegistry());
      }

      @Override
      public VersionedKeyValue createKey(ChaCha20Poly1305KeyFormat format)
          throws GeneralSecurityException {
        VersionedKeyValue.Builder builder = VersionedKeyValue.newBuilder();
        builder.setVersion(ChaCha20Poly1305KeyManager.this.getVersion());
        // Draws 32 random bytes, matching the length that validateKey demands.
        builder.setKeyValue(ByteString.copyFrom(Random
            .randBytes(32)));
        return (VersionedKeyValue) builder.build();
      }
    };
  }
}
