/*
 * Defines a single contract for turning text content into a ZXing bit matrix of a given barcode
 * format, size and hints.
 */
package t.tc.mtm.slky.cegcp.inappui;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Map;

public interface BarcodeEncoder {

    BitMatrix encode(String content, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException;

}
