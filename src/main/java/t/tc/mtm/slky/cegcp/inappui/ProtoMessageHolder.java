package t.tc.mtm.slky.cegcp.inappui;

/**
 * Exposes a message and whether it is initialized.
 */
public interface ProtoMessageHolder {
    com.google.protobuf.c0 getMessage();

    boolean isInitialized();
}
