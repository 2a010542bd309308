/*
 * Defines a protobuf-lite message with an int version (field 1) and a byte-string key value (field
 * 3), built on the shaded protobuf runtime. The runtime drives it through dynamicMethod, which
 * creates instances and builders, supplies field metadata, and hands out a shared default instance
 * and a lazily created parser. Builders change values through copyOnWrite and the static setters.
 * parseFrom decodes bytes against the registered default instance.
 */
package t.tc.mtm.slky.cegcp.inappui;

import com.google.crypto.tink.shaded.protobuf.Parser;
import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;

/**
 * Protobuf lite message holding a version and a serialized key value.
 */
public final class KeyEnvelope extends
    com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite<
        KeyEnvelope, KeyEnvelope.Builder> implements
    MessageLiteOrBuilder {
  public KeyEnvelope() {
    // Starts with an empty byte string, so the key value is never null on a fresh message.
    keyValue_ = com.google.crypto.tink.shaded.protobuf.ByteString.EMPTY;
  }
  public static final int VERSION_FIELD_NUMBER = 1;
  private int version_;
  /**
   * @param value The version to set.
   */
  private void assignVersion(
      int value) {
    
    version_ = value;
  }
  public static final int KEY_VALUE_FIELD_NUMBER = 3;
  private com.google.crypto.tink.shaded.protobuf.ByteString keyValue_;
  /**
   * @param value The keyValue to set.
   */
  private void assignKeyValue(
      com.google.crypto.tink.shaded.protobuf.ByteString value) {
    // Forces a NullPointerException for null input before the field is assigned.
    value.getClass();
  
    keyValue_ = value;
  }

  public static void setVersion(KeyEnvelope envelope, int value) {
    envelope.assignVersion(value);
  }

  public static void setKeyValue(KeyEnvelope envelope,
      com.google.crypto.tink.shaded.protobuf.ByteString value) {
    envelope.assignKeyValue(value);
  }

  public com.google.crypto.tink.shaded.protobuf.ByteString getKeyValue() {
    return keyValue_;
  }

  public int getVersion() {
    return version_;
  }

  public static KeyEnvelope parseFrom(
      com.google.crypto.tink.shaded.protobuf.ByteString data,
      com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException {
    return com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new KeyEnvelope();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          // Names the backing fields that the runtime looks up by name, so these strings must
          // match version_ and keyValue_ exactly.
          Object[] objects = new Object[] {
            "version_",
            "keyValue_",
          };
          String info =
              "";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<KeyEnvelope> parser = PARSER;
        // Double-checked locking on the volatile PARSER creates exactly one parser even when
        // threads race.
        if (parser == null) {
          synchronized (KeyEnvelope.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      // Returns 1, so the message always counts as initialized.
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  private static final KeyEnvelope DEFAULT_INSTANCE;
  static {
    // Registers the default instance at class load so the runtime can find it for parsing and
    // builders.
    KeyEnvelope defaultInstance = new KeyEnvelope();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.registerDefaultInstance(
      KeyEnvelope.class, defaultInstance);
  }

  public static KeyEnvelope getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<KeyEnvelope> PARSER;

  public static Builder newBuilder() {
    // Builders start from the shared default instance and copy it on first write.
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  /**
   * Builder for {@link KeyEnvelope}.
   */
  public static final class Builder extends
      com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.Builder<
          KeyEnvelope, Builder> implements
      MessageLiteOrBuilder {
    public Builder() {
      super(KeyEnvelope.getDefaultInstance());
    }

    public Builder setVersion(int value) {
      // Copies the current instance before the first change, so the default instance and messages
      // built earlier stay untouched.
      copyOnWrite();
      KeyEnvelope.setVersion(instance, value);
      return this;
    }

    public Builder setKeyValue(com.google.crypto.tink.shaded.protobuf.ByteString value) {
      copyOnWrite();
      KeyEnvelope.setKeyValue(instance, value);
      return this;
    }
  }
}
