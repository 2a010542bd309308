/*
 * Turns a metadata byte buffer into a single ExoPlayer EventMessage entry. decode wraps the
 * buffer's backing array up to its limit in a ParsableByteArray, and parseEventMessage reads two
 * null-terminated strings, then two 64-bit values, and takes all remaining bytes as the message
 * data.
 */
package t.tc.mtm.slky.cegcp.inappui;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataInputBuffer;
import com.google.android.exoplayer2.metadata.SimpleMetadataDecoder;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Decodes an emsg event message from a metadata buffer.
 */
public final class EmsgMetadataDecoder extends SimpleMetadataDecoder {

  public EventMessage parseEventMessage(ParsableByteArray reader) {
    // checkNotNull throws if the reader returns null for either string.
    String schemeIdUri = Assertions.checkNotNull(reader.readNullTerminatedString());
    String value = Assertions.checkNotNull(reader.readNullTerminatedString());
    long timescale = reader.readLong();
    // The two longs are passed to the EventMessage constructor as its third and fourth arguments,
    // in the order they were read.
    long durationMs = reader.readLong();
    // Copies from the current position to the limit. For example, a 30-byte buffer whose strings
    // use 10 bytes and whose longs use 16 leaves 4 bytes of message data.
    byte[] messageData = Arrays.copyOfRange(
      reader.getData(), reader.getPosition(), reader.limit());
    return new EventMessage(schemeIdUri, value, timescale, durationMs, messageData);
  }

  @Override
  public Metadata decode(MetadataInputBuffer inputBuffer, ByteBuffer buffer) {
    // array() needs an array-backed buffer, and the data is read from index 0 of that array.
    byte[] data = buffer.array();
    int size = buffer.limit();
    Metadata.Entry[] metadataEntries = new Metadata.Entry[1];
    ParsableByteArray emsgData = new ParsableByteArray(data, size);
    metadataEntries[0] = parseEventMessage(emsgData);
    return new Metadata(metadataEntries);
  }

}
