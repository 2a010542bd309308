package lib.app.core.shared.common.inappui;

/**
 * How an image is drawn: the radius of its rounded corners, in pixels.
 */
public class ImageRecord {

    public int value;

    public int getValue() {
        return value;
    }
}
