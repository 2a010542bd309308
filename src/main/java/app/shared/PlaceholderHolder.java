/*
 * Declares an empty final class with no fields or methods.
 */
package app.shared;

public final class PlaceholderHolder {
}
