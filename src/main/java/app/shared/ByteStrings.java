/*
 * Static helpers for byte arrays and message lists: null checks, UTF-8 checks and decoding, and
 * hashes that multiply by 31. It also declares the list and enum-number interfaces that the list
 * classes implement, and merges two messages through a builder. The static initializer touches a
 * charset, a ByteBuffer and CodedInput once, when the class is loaded.
 */
package app.shared;

import com.google.crypto.tink.shaded.protobuf.Utf8;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;
import java.util.RandomAccess;

public final class ByteStrings {
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public interface BooleanList extends ProtoList<Boolean> {
    }

    public interface DoubleList extends ProtoList<Double> {
    }

    public interface EnumLookup<T extends EnumNumber> {
        T findByNumber(int i);
    }

    public interface EnumNumber {
        int getNumber();
    }

    public interface FloatList extends ProtoList<Float> {
    }

    public interface IntPredicate {
        boolean test(int i);
    }

    public interface IntegerList extends ProtoList<Integer> {
    }

    public interface LongList extends ProtoList<Long> {
    }

    /**
     * Throwing null raises a NullPointerException with no message.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference != null) {
            return reference;
        }
        throw null;
    }

    public static <T> T checkNotNullWithMessage(T reference, String errorMessage) {
        if (reference != null) {
            return reference;
        }
        throw new NullPointerException(errorMessage);
    }

    public static boolean isValidUtf8(byte[] byteString) {
        return Utf8.isValidUtf8(byteString);
    }

    public static int hashBytes(byte[] bytes) {
        return hashBytesRange(bytes, 0, bytes.length);
    }

    /**
     * The hash is seeded with the length, and a result of 0 is mapped to 1, so 0 is never
     * returned. An empty range gives 0, which is returned as 1. The single byte 1 gives 1*31+1 =
     * 32.
     */
    public static int hashBytesRange(byte[] bytes, int offset, int length) {
        int h = partialHash(length, bytes, offset, length);
        if (h == 0) {
            return 1;
        }
        return h;
    }

    /**
     * Random-access list contract that ProtoArrayList implements; mutableCopyWithCapacity returns
     * a new list instead of changing this one.
     */
    public interface ProtoList<E> extends List<E>, RandomAccess {
        ProtoList<E> mutableCopyWithCapacity(int capacity);

        void makeImmutable();

        boolean isModifiable();
    }

    /**
     * Bytes are signed, so values above 127 lower the sum, and int arithmetic wraps silently on
     * overflow.
     */
    public static int partialHash(int h, byte[] bytes, int offset, int length) {
        for (int i = offset; i < offset + length; i++) {
            h = (h * 31) + bytes[i];
        }
        return h;
    }

    public static String toStringUtf8(byte[] byteString) {
        return new String(byteString, UTF_8);
    }

    public static int hashBoolean(boolean b) {
        return b ? 1231 : 1237;
    }

    /**
     * XOR folds the high 32 bits onto the low 32 before the cast drops the high half. For 1L << 32
     * the result is 1.
     */
    public static int hashLong(long n) {
        return (int) (n ^ (n >>> 32));
    }

    /**
     * Both arguments must be ProtoMessage instances, or the casts throw ClassCastException. The
     * second is passed to mergeFrom on a builder made from the first, and the partial build is
     * returned.
     */
    public static Object mergeMessages(Object firstMessage, Object secondMessage) {
        ProtoMessage.Builder builder = ((ProtoMessage) firstMessage).toBuilder();
        builder.mergeFrom((ProtoMessage) secondMessage);
        return builder.buildPartial();
    }

    /**
     * Zero-length array, also used by the static initializer below.
     */
    public static final byte[] EMPTY_BYTES = new byte[0];

    static {
        // Results are unused; the calls are kept for their side effects.
        Charset.forName("ISO-8859-1");
        ByteBuffer.wrap(EMPTY_BYTES);
        CodedInput.newInstance(EMPTY_BYTES);
    }
}
