package app.shared;

import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.load.Encoder;

/**
 * A list of {@link Encoder} instances for various Java types to allow for registering the ability
 * to encode new types, and finding the best matching encoder for a particular type.
 *
 * <p>This class is safe for concurrent use.
 */
public class TypeEncoderRegistry {
  /**
   * Entries are kept in registration order, and getEncoder scans them in that order.
   */
  public final List<EncoderEntry<?>> entries = new ArrayList<>();

  public TypeEncoderRegistry() {
  }

  /**
   * Registers a new {@link Encoder} capable of encoding types that match the given class.
   *
   * @param dataClass The data class that the given encoder can handle.
   * @param encoder The encoder to handle the given class.
   * @param <Z> The type of the data the encoder is capable of handling.
   */
  public synchronized <Z> void register(Class<Z> dataClass, Encoder<Z> encoder) {
    // Duplicates are not checked, so an earlier entry for the same class keeps winning.
    entries.add(new EncoderEntry<>(dataClass, encoder));
  }

  /**
   * Returns the first registered {@link Encoder} capable of encoding the given class.
   *
   * <p>The {@link Encoder} that is returned is the first one whose type {@link Class} is a
   * superclass or superinterface of the given class. This allows registering a single
   * {@link Encoder} to handle all types that implement a particular interface or extend a
   * particular superclass.
   *
   * @param dataClass The type of data the encoder can encode.
   * @param <Z> The type of data the encoder can encode.
   * @return An encoder capable of encoding the given type, or {@code null} if none matches.
   */
  public synchronized <Z> Encoder<Z> getEncoder(Class<Z> dataClass) {
    // The first assignable entry wins. If Object is registered before String, a String lookup gets
    // the Object encoder.
    for (EncoderEntry<?> entry : entries) {
      if (entry.handles(dataClass)) {
        // The cast holds because handles only matches when entry.type is Z or a supertype of it.
        @SuppressWarnings("unchecked")
        Encoder<Z> encoder = (Encoder<Z>) entry.encoder;
        return encoder;
      }
    }
    // Null means no registered type is assignable from dataClass.
    return null;
  }

  public static final class EncoderEntry<T> {
    public final Class<T> type;
    public final Encoder<T> encoder;

    public EncoderEntry(Class<T> type, Encoder<T> encoder) {
      this.type = type;
      this.encoder = encoder;
    }

    /**
     * True when the argument is the same class as type or a subtype of it.
     */
    public boolean handles(Class<?> type) {
      return this.type.isAssignableFrom(type);
    }
  }
}
