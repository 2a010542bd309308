/*
 * Protobuf-lite message holding an int version as field 1 and a byte-string key value as field 2.
 * The static block creates and registers the default instance, which the builder, the parser and
 * parseFrom all start from. The protobuf runtime reaches everything else through dynamicMethod.
 * Builder edits go through copyOnWrite and the static set…Of helpers into the message's fields.
 */
package app.shared;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;
import com.google.crypto.tink.shaded.protobuf.Parser;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;

public final class VersionedKeyValue extends GeneratedMessageLite<VersionedKeyValue, VersionedKeyValue.Builder> implements MessageLiteOrBuilder {
    public static final VersionedKeyValue DEFAULT_INSTANCE;
    public static final int KEY_VALUE_FIELD_NUMBER = 2;
    /**
     * Volatile so that every thread sees the lazily built parser fully, under the double-checked
     * locking in dynamicMethod.
     */
    public static volatile Parser<VersionedKeyValue> PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 1;
    public ByteString keyValue_ = ByteString.EMPTY;
    public int version_;

    static {
        VersionedKeyValue protoBufClass = new VersionedKeyValue();
        DEFAULT_INSTANCE = protoBufClass;
        GeneratedMessageLite.registerDefaultInstance(VersionedKeyValue.class, protoBufClass);
    }

    public static void setVersionOf(VersionedKeyValue versionedKeyValue, int n) {
        versionedKeyValue.setVersion(n);
    }

    public static void setKeyValueOf(VersionedKeyValue versionedKeyValue, ByteString byteString) {
        versionedKeyValue.setKeyValue(byteString);
    }

    public static VersionedKeyValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Throws InvalidProtocolBufferException when the bytes are not a valid encoding of this
     * message.
     */
    public static VersionedKeyValue parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object object, Object object2) {
        switch (methodToInvoke) {
            // Any method the switch does not list is unsupported.
            default:
                throw new UnsupportedOperationException();
            case GET_PARSER:
                // Double-checked locking: the class lock is taken only while PARSER is null, and
                // the second read inside the lock keeps two threads from each building a parser.
                Parser<VersionedKeyValue> parser2 = PARSER;
                if (parser2 == null) {
                    synchronized (VersionedKeyValue.class) {
                        Parser<VersionedKeyValue> parser3 = PARSER;
                        parser2 = parser3;
                        if (parser3 == null) {
                            DefaultInstanceBasedParser<VersionedKeyValue> newParser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = newParser;
                            parser2 = newParser;
                        }
                    }
                }

                return parser2;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Constant 1, so the message always counts as initialised.
                return (byte) 1;
            case BUILD_MESSAGE_INFO:

                Object[] obj = new Object[]{"version_", "keyValue_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", obj);
            case NEW_BUILDER:
                return new Builder();
            case NEW_MUTABLE_INSTANCE:
                return new VersionedKeyValue();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case SET_MEMOIZED_IS_INITIALIZED:
                // Nothing is cached, so storing the memoised flag does nothing.
                return null;
        }
    }

    public ByteString getKeyValue() {
        return keyValue_;
    }

    public int getVersion() {
        return version_;
    }

    public final void setKeyValue(ByteString val) {
        // getClass() throws NullPointerException on a null argument, so null is rejected before
        // the field changes.
        val.getClass();
        this.keyValue_ = val;
    }

    public final void setVersion(int val) {
        this.version_ = val;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<VersionedKeyValue, Builder> implements MessageLiteOrBuilder {

        public Builder setVersion(int n) {
            // copyOnWrite gives the builder its own copy of the message if it may be shared, so
            // messages already built are not changed.
            copyOnWrite();
            VersionedKeyValue.setVersionOf((VersionedKeyValue) instance, n);
            return this;
        }

        public Builder setKeyValue(ByteString byteString) {
            copyOnWrite();
            VersionedKeyValue.setKeyValueOf((VersionedKeyValue) instance, byteString);
            return this;
        }

        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
