package app.shared;

import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.security.GeneralSecurityException;

/**
 * This key manager produces new instances of {@code ChaCha20Poly1305Impl}.
 */
public class ChaCha20Poly1305KeyManager extends KeyManagerBase<VersionedKeyValue> {
  public ChaCha20Poly1305KeyManager() {
    super(
        VersionedKeyValue.class,
        new PrimitiveFactory<AeadPrimitive, VersionedKeyValue>(AeadPrimitive.class) {
          @Override
          public AeadPrimitive getPrimitive(VersionedKeyValue key) throws GeneralSecurityException {
            return new ChaCha20Poly1305Impl(key.getKeyValue().toByteArray());
          }
        });
  }

  @Override
  public String getTypeUrl() {
    return "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key";
  }

  public int getVersion() {
    return 0;
  }

  @Override
  public KeyData.KeyMaterialType getKeyMaterialType() {
    return KeyData.KeyMaterialType.SYMMETRIC;
  }

  @Override
  public VersionedKeyValue parseKey(ByteString byteString)
      throws InvalidProtocolBufferException {
    return VersionedKeyValue.parseFrom(byteString, ProtoExtensionRegistry.getEmptyRegistry());
  }

  @Override
  public void validateKey(VersionedKeyValue key) throws GeneralSecurityException {
    KeyValidator.validateKeyVersion(key.getVersion(), getVersion());
    if (key.getKeyValue().size() != 32) {
      throw new GeneralSecurityException("invalid ChaCha20Poly1305Key: incorrect key length");
    }
  }

  /** Register {@link ChaCha20Poly1305KeyManager} with {@link KeyRegistry}. */
  public static void register(boolean newKeyAllowed) throws GeneralSecurityException {
    KeyRegistry.registerKeyManager(new ChaCha20Poly1305KeyManager(), newKeyAllowed);
  }

  /** @return A factory that creates 32-byte keys from a {@code ChaChaPolyKeyFormat}. */
  @Override
  public KeyFormatFactory<ChaChaPolyKeyFormat, VersionedKeyValue> createKeyFormat() {
    return new KeyFormatFactory<ChaChaPolyKeyFormat, VersionedKeyValue>(
        ChaChaPolyKeyFormat.class) {
      @Override
      public void validateKeyFormat(ChaChaPolyKeyFormat format)
          throws GeneralSecurityException {}

      @Override
      public ChaChaPolyKeyFormat parseKeyFormat(ByteString byteString)
          throws InvalidProtocolBufferException {
        return ChaChaPolyKeyFormat.parseFrom(
            byteString, ProtoExtensionRegistry.getEmptyRegistry());
      }

      @Override
      public VersionedKeyValue createKey(ChaChaPolyKeyFormat format)
          throws GeneralSecurityException {
        VersionedKeyValue.Builder builder = VersionedKeyValue.newBuilder();
        builder.setVersion(ChaCha20Poly1305KeyManager.this.getVersion());
        builder.setKeyValue(ByteString.copyFrom(SecureRandomBytes
            .generateRandomBytes(32)));
        return (VersionedKeyValue) builder.build();
      }
    };
  }
}
