/*
 * Turns a Throwable and its chain of causes into linked ExceptionInfo records, outermost first.
 * Each record keeps the localized message, the class name and a stack trace passed through the
 * given StackTraceTrimmer.
 */
package t.tc.mtm.slky.cegcp.inappui;

import java.util.Stack;

public class ExceptionInfo {
    public final String message;
    public final String className;
    public final StackTraceElement[] stackTrace;
    public final ExceptionInfo cause;

    public ExceptionInfo(String message, String className, StackTraceElement[] stackTrace, ExceptionInfo cause) {
        this.message = message;
        this.className = className;
        this.stackTrace = stackTrace;
        this.cause = cause;
    }

    /**
     * A null ex returns null. For example, A caused by B pushes A then B, pops B into an entry
     * whose cause is null, then pops A into an entry whose cause is B's entry, and returns A's
     * entry.
     */
    public static ExceptionInfo fromThrowable(Throwable ex, StackTraceTrimmer statusStackTransformSupplier) {
        Stack<Throwable> stack = new Stack<>();

        while (ex != null) {
            stack.push(ex);
            ex = ex.getCause();
        }

        // Starts as null so that the innermost entry ends up with no cause.
        ExceptionInfo causesArray = null;

        // The innermost cause is built first so each outer entry links to its cause.
        while (!stack.isEmpty()) {
            ex = stack.pop();
            causesArray =
                    new ExceptionInfo(
                            ex.getLocalizedMessage(),
                            ex.getClass().getName(),
                            statusStackTransformSupplier.trim(ex.getStackTrace()),
                            causesArray);
        }

        return causesArray;
    }
}
