/*
 * Abstract destination for bytes, taking either a ByteBuffer or a slice of an array.
 */
package app.shared;

import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class ByteSink {
	public abstract void writeBuffer(ByteBuffer buffer) throws IOException;

	public abstract void writeBytes(byte[] byteArray, int off, int len) throws IOException;
}
