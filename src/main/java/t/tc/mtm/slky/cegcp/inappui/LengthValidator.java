/*
 * Checks that a character sequence's length lies within bounds taken from an ArraySize annotation.
 * initialize must run before isValid; otherwise both bounds stay 0 and only null or empty input
 * passes.
 */
package t.tc.mtm.slky.cegcp.inappui;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

public class LengthValidator implements RangeValidator<ArraySize, CharSequence> {

  public int minLength;
  public int maxLength;
  public String errorMessage;

  @Override
  public String getMessage() {
    return errorMessage;
  }

  @Override
  public void initialize(String pFieldName, ArraySize pAnnotation) throws KfsValidationException {
    Preconditions2.checkNotNull(pAnnotation);
    this.minLength = pAnnotation.min();
    this.maxLength = pAnnotation.max();
    // Builds the message once from the annotation and field name; getMessage returns it unchanged
    // afterwards.
    errorMessage = ErrorMessages.format(pAnnotation,pFieldName);

  }

  @Override
  public boolean isValid(CharSequence pParameterValue) {
    boolean isMatch = false;
    // Null is accepted on purpose, leaving null checks to other validators.
    if (pParameterValue == null) {
      isMatch = true;
    } else {
      int lengthValue = pParameterValue.length();
      // Both bounds are inclusive: with min 2 and max 5, "abc" (length 3) passes and "" (length 0)
      // fails.
      isMatch = lengthValue >= this.minLength && lengthValue <= this.maxLength;
    }
    return isMatch;
  }
}
