package t.tc.mtm.slky.cegcp.inappui;

public class ThrowableUtils {

  /**
   * Fails the argument check unless the throwable passes it; otherwise returns it unchanged.
   */
  public static Throwable toUnchecked(final Throwable throwable) {
    Checks.checkArgument(ExceptionCause.isUnchecked(throwable), "Not a checked exception: " + throwable);
    // The same instance is returned, without any wrapping.
    return throwable;
  }
}
