package t.tc.mtm.slky.cegcp.inappui;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;

import java.nio.ByteBuffer;
import java.util.Arrays;

import t.tc.mtm.slky.cegcp.inappui.sy7;

/**
 * Decodes an emsg event message from a metadata buffer.
 */
public final class EmsgMetadataDecoder extends sy7 {

  /**
   * Reads two strings and then two longs, in that order; everything from the current position to
   * the limit becomes the message data.
   */
  public EventMessage parseEventMessage(ByteReader reader) {
    String schemeIdUri = StringCodec.decode(reader.readString());
    String value = StringCodec.decode(reader.readString());
    long timescale = reader.readLong();
    long durationMs = reader.readLong();
    byte[] messageData = Arrays.copyOfRange(
      reader.getBuffer(), reader.getPosition(), reader.getLimit());
    return new EventMessage(schemeIdUri, value, timescale, durationMs, messageData);
  }

  @Override
  public Metadata b(DecoderInput inputBuffer, ByteBuffer buffer) {
    // array() requires an array-backed buffer and throws otherwise; the bytes are read up to the
    // limit.
    byte[] data = buffer.array();
    int size = buffer.limit();
    // Always yields exactly one entry.
    Metadata.Entry[] metadataEntries = new Metadata.Entry[1];
    ByteReader emsgData = new ByteReader(data, size);
    metadataEntries[0] = parseEventMessage(emsgData);
    return new Metadata(metadataEntries);
  }

}
