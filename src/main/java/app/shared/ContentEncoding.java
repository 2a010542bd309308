/*
 * Joins the gRPC Compressor and Decompressor contracts under one type, with two implementations:
 * identity, which hands streams back untouched, and gzip, which wraps them in the JDK's GZIP
 * streams. getMessageEncoding returns the encoding's name.
 */
package app.shared;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import io.grpc.Decompressor;
import io.grpc.Compressor;

public interface ContentEncoding extends Decompressor, Compressor {

    final class IdentityEncoding implements ContentEncoding {
        /**
         * A shared instance, usable by any caller since the class holds no state.
         */
        public static final ContentEncoding IDENTITY = new IdentityEncoding();

        @Override
        public String getMessageEncoding() {
            return "identity";
        }

        @Override
        public InputStream decompress(final InputStream input) {
            return input;
        }

        @Override
        public OutputStream compress(final OutputStream input) {
            return input;
        }
    }

    final class GzipEncoding implements ContentEncoding {

        @Override
        public String getMessageEncoding() {
            return "gzip";
        }

        @Override
        public InputStream decompress(final InputStream input) throws IOException {
            // Creating a GZIPInputStream reads the gzip header at once, so a malformed header
            // surfaces here as an IOException.
            return new GZIPInputStream(input);
        }

        @Override
        public OutputStream compress(final OutputStream output) throws IOException {
            return new GZIPOutputStream(output);
        }
    }
}
