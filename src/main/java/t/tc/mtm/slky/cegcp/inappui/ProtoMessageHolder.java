/*
 * Exposes a protobuf MessageLite and whether it is initialized.
 */
package t.tc.mtm.slky.cegcp.inappui;

import com.google.protobuf.MessageLite;

public interface ProtoMessageHolder {
    MessageLite getMessage();

    boolean isInitialized();
}
