package lib.app.core.shared.common.inappui;

/**
 * Receives the gender picked in the gender popup, as its displayed text.
 */
public interface GenderSelectListener {

    void onGenderSelected(String gender);
}
