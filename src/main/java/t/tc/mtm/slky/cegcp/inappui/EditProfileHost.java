package t.tc.mtm.slky.cegcp.inappui;

/**
 * What the activity hosting the profile edit screen does for it.
 */
public interface EditProfileHost {

    void navigateBack();

    void proceedToOtp(String phone, String countryCode, String country, boolean isFromCart, boolean isMultiProfile,
                      boolean isAddNumber, String source, boolean isFromProfile, String otpId);

    void enableRiderMode(boolean enable);
}
