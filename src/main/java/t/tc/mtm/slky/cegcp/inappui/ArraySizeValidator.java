/*
 * Checks that an array's length lies within inclusive bounds taken from an ArraySize annotation.
 * init must run first to load the bounds and the message; after that, isValid accepts null arrays
 * and rejects any length outside min to max.
 */
package t.tc.mtm.slky.cegcp.inappui;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

public class ArraySizeValidator implements Validator2<ArraySize, Object[]> {
  public int maxSize;
  public int minSize;
  public String message;

  @Override
  public String getName() {
    return this.message;
  }

  @Override
  public void init(String str, ArraySize arraySize) throws KfsValidationException {
    Preconditions2.checkNotNull(arraySize);
    this.minSize = arraySize.min();
    this.maxSize = arraySize.max();
    this.message = ErrorMessages.buildMessage(arraySize, str);
  }

  @Override
  public boolean isValid(Object[] objArr) {
    if (objArr == null) {
      return true;
    }
    int length = objArr.length;
    // Both bounds are inclusive: with min 1 and max 3, lengths 1 to 3 pass while 0 and 4 fail.
    if (length < this.minSize || length > this.maxSize) {
      return false;
    }
    return true;
  }
}
