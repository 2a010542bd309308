/*
 * Provides a file's contents gzip-compressed in memory, wrapped with the endpoint name through the
 * al3 builder. buildResponse calls readGzipBytes, which opens the file through openInputStream. A
 * missing file, a directory or an IOException gives null instead of a response.
 */
package app.shared;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

public class GzipFileSource implements sj3 {
    public final String endpointName;
    public final String transportName;
    public final File file;

    public GzipFileSource(String endpointName, String transportName, File file) {
        this.endpointName = endpointName;
        this.transportName = transportName;
        this.file = file;
    }

    @Override
    public String getTransportName() {
        return transportName;
    }

    @Override
    public al3.c.b buildResponse() {
        al3.c.b.a builder = null;
        byte[] bytes = readGzipBytes();
        if (bytes != null) {
            builder = al3.c.b.a();
            builder.b(bytes);
            builder.c(endpointName);
        }
        return (builder == null) ? null : builder.a();
    }

    public final byte[] readGzipBytes() {
        // The file is read in 8192-byte chunks, and the loop ends at end of stream.
        byte[] bufferRead = new byte[8192];
        int read;

        // Null resources are skipped on close; the streams close in reverse order.
        try (InputStream inputStream = openInputStream();
             ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
             GZIPOutputStream gzip = new GZIPOutputStream(byteArrayOutputStream)) {
            if (inputStream == null) {
                return null;
            }
            while ((read = inputStream.read(bufferRead)) > 0) {
                gzip.write(bufferRead, 0, read);
            }
            // finish writes the gzip trailer before the bytes are taken; without it, the array
            // would lack the trailer.
            gzip.finish();
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public InputStream openInputStream() {
        // Directories and missing paths return null rather than throwing.
        if (!file.exists() || !file.isFile()) {
            return null;
        }

        try {
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
            return null;
        }
    }
}
