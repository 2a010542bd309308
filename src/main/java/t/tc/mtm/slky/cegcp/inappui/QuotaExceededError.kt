package t.tc.mtm.slky.cegcp.inappui

/**
 * The type string is fixed, so every instance reports the same type.
 */
class QuotaExceededError : CredentialException(
        "androidx.credentials.TYPE_QUOTA_EXCEEDED_ERROR"
) {

    public companion object

}
