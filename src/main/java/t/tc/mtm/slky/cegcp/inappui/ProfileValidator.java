package t.tc.mtm.slky.cegcp.inappui;

import com.sydevan.me.data.model.ValidationError;

import app.shared.RegexValidator;

/**
 * Checks the login and profile form's mobile number against the configured phone pattern and its
 * e-mail against the configured e-mail pattern. Every check answers null when the value passes.
 */
public class ProfileValidator {

    private final RegexValidator phoneValidator;
    private final RegexValidator emailValidator;

    public ProfileValidator(String phoneRegex, String emailRegex) {
        this.phoneValidator = new RegexValidator(phoneRegex);
        this.emailValidator = new RegexValidator(emailRegex);
    }

    /**
     * A blank number is EMPTY_DATA; one the phone pattern does not match is INCORRECT_LENGTH.
     */
    public ValidationError validate(String phoneNumber) {
        return phoneValidator.validate(phoneNumber);
    }

    public ValidationError checkEmail(String email) {
        return emailValidator.validateEmail(email);
    }
}
