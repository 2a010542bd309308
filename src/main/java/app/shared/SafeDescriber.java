package app.shared;

import androidx.annotation.Nullable;

public final class SafeDescriber {

  /**
   * Any other error or exception from toString still propagates.
   */
  @Nullable
  public static String describeOrNull() {
    // Returns null when the class behind the field is missing at runtime.
    try {
      return RetryPolicy.DEFAULT.toString();
    } catch (NoClassDefFoundError e) {
      return null;
    }
  }
}
