/*
 * Stream and string helpers: copy moves bytes from an input to an output in 4 KB chunks, readBytes
 * uses copy to drain a stream into a byte array and then closes it, and urlDecode decodes UTF-8
 * percent-encoded text.
 */
package t.tc.mtm.slky.cegcp.inappui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;

public class IoUtils2 {
    public static void copy(InputStream in, OutputStream out) throws IOException {
        // If either stream is null, nothing is copied and no exception is thrown.
        if (in == null || out == null) {
            return;
        }
        byte[] buffer = new byte[4096];
        int length;
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
    }
    public static byte[] readBytes(InputStream is) {
        if (is == null) {
            // Both a null stream and a failed read give an empty array, so a caller cannot tell an
            // error from an empty stream.
            return new byte[0];
        }
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
            copy(is, baos);
            return baos.toByteArray();
        } catch (IOException e) {
            LogUtil.warn("HttpUtils","toByteArray error");
            return new byte[0];
        } finally {
            // The input stream is closed on every path, including success, so the caller must not
            // use it afterwards.
            try {
                is.close();
            } catch (IOException e) {
                LogUtil.error("HttpUtils","toByteArray close error");
            }
        }
    }
    public static String urlDecode(String input) {
        String output = input;
        try {
            // If decoding throws, for example on a malformed escape, the input is returned
            // unchanged.
            output = URLDecoder.decode(input, "UTF-8");
        } catch (Exception e) {
            // keep the original string on failure
        }
        return output;
    }
}
