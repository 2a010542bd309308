/*
 * Generic single-method function that converts a T into an R.
 */
package app.shared;

public interface Transform<T, R> {
  R apply(T input);
}
