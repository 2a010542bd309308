/*
 * A two-argument function whose apply may throw the exception type E.
 */
package t.tc.mtm.slky.cegcp.inappui;

@FunctionalInterface
public interface ThrowingBiFunction<T, U, R, E extends Throwable> {
    R apply(T item1, U item2) throws E;
}
