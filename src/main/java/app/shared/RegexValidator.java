package app.shared;

import com.sydevan.me.data.model.ValidationError;

import java.util.regex.Pattern;

/**
 * Checks a typed value against the regular expression it is built with (the configured e-mail
 * pattern). Every check answers null when the value passes.
 */
public class RegexValidator {

    private final String regex;

    public RegexValidator(String regex) {
        this.regex = regex;
    }

    /**
     * A blank value is EMPTY_DATA; one the pattern does not match is INCORRECT_LENGTH.
     */
    public ValidationError validate(String value) {
        if (value == null || value.trim().isEmpty()) {
            return ValidationError.EMPTY_DATA;
        }
        if (regex != null && !regex.isEmpty() && !Pattern.compile(regex).matcher(value).matches()) {
            return ValidationError.INCORRECT_LENGTH;
        }
        return null;
    }

    public ValidationError validateEmail(String email) {
        return validate(email);
    }

    /**
     * A name is only required to be present; its characters are limited where it is typed.
     */
    public ValidationError validateName(String name) {
        if (name == null || name.trim().isEmpty()) {
            return ValidationError.EMPTY_DATA;
        }
        return null;
    }
}
