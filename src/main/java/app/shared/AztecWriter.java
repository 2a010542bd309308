/*
 * Turns text into an Aztec symbol with ZXing's encoder and scales it into a BitMatrix of at least
 * the requested size. The hint-based encode picks a charset, an error-correction percentage and a
 * layer count, falling back to defaults. encodeAztec checks the format, encodes the bytes and
 * hands the symbol to renderMatrix, which enlarges each module by one whole-number factor and
 * centres the result.
 */
package app.shared;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;
import com.google.zxing.common.BitMatrix;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * This object renders an AZTEC code as a {@link BitMatrix}.
 *
 */
public final class AztecWriter implements Writer {

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
    // With no hints, the defaults in the full encode apply: ISO-8859-1, 33 and 0 layers.
    return encode(contents, format, width, height, null);
  }

  public static BitMatrix encodeAztec(String contents,
                                      BarcodeFormat format,
                                      int width,
                                      int height,
                                      Charset charset,
                                      int eccPercent,
                                      int layers) {
    // The format is checked before any encoding work.
    if (format != BarcodeFormat.AZTEC) {
      throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
    }

    return renderMatrix(Encoder.encode(contents.getBytes(charset), eccPercent, layers), width, height);
  }

  public static BitMatrix renderMatrix(AztecCode aztec, int width, int height) {
    BitMatrix output = aztec.getMatrix();
    // The encoder's symbol has no matrix, so there is nothing to scale.
    if (output == null) {
      throw new IllegalStateException();
    }
    int inputWidth = output.getWidth();
    int inputHeight = output.getHeight();
    // The requested size can only enlarge the output. A request of 0×0 for a 15×15 symbol gives
    // 15×15 at factor 1 with no padding.
    int outputWidth = Math.max(width, inputWidth);
    int outputHeight = Math.max(height, inputHeight);

    // A 15×15 symbol in a 100×80 request gives factor min(6, 5) = 5. That makes a 75×75 image,
    // with left padding (100−75)/2 = 12 and top padding (80−75)/2 = 2.
    int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
    int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
    int topPadding = (outputHeight - (inputHeight * multiple)) / 2;

    BitMatrix result = new BitMatrix(outputWidth, outputHeight);

    for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {
      // Write the contents of this row of the barcode
      for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
        if (output.get(inputX, inputY)) {
          // Each dark module becomes a multiple×multiple square, and light modules stay unset.
          result.setRegion(outputX, outputY, multiple, multiple);
        }
      }
    }
    return result;
  }

  @Override
  public BitMatrix encode(String contents,
                     BarcodeFormat format,
                     int width,
                     int height,
                     Map<EncodeHintType,?> hints) {
    Charset charset = StandardCharsets.ISO_8859_1;
    int eccPercent = 33;
    int aztecLayers = 0;
    if (hints != null) {
      if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
        // Hint values are read through toString, so strings and numbers both work. A bad number
        // throws NumberFormatException, and an unknown charset name throws from Charset.forName.
        charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
      }
      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
        eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
        aztecLayers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
      }
    }
    return encodeAztec(contents, format, width, height, charset, eccPercent, aztecLayers);
  }

}
