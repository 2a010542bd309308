/*
 * Stores booleans as one byte each, 1 or 0, written in runs at an advancing position, and can
 * return a copy with each entry repeated.
 */
package t.tc.mtm.slky.cegcp.inappui;

public final class BitWriter {
  public final byte[] data;
  public int position;

  public BitWriter(int sizeBits) {
    data = new byte[sizeBits];
    position = 0;
  }

  public void writeRepeated(boolean value, int count) {
    for (int i = 0; i < count; i++) {
      set(position++, value);
    }
  }

  /** Returns a copy in which every stored value is repeated {@code factor} times. */
  public byte[] stretch(int factor) {
    byte[] result = new byte[data.length * factor];
    for (int i = 0; i < result.length; i++) {
      // With factor 2, data {1, 0} gives {1, 1, 0, 0}.
      result[i] = data[i / factor];
    }
    return result;
  }

  public final void set(int index, boolean value) {
    data[index] = (byte) (value ? 1 : 0);
  }
}
