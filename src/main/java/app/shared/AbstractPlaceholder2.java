/*
 * An empty abstract class that declares no fields or methods.
 */
package app.shared;

public abstract class AbstractPlaceholder2 {
}
