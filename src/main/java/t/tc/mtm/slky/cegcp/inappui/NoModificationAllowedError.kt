package t.tc.mtm.slky.cegcp.inappui

/**
 * The type string is fixed, so every instance reports the same type.
 */
class NoModificationAllowedError : CredentialException(
        "androidx.credentials.TYPE_NO_MODIFICATION_ALLOWED_ERROR"
) {

    public companion object

}
