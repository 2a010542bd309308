/*
 * Empty abstract base class that declares no members of its own.
 */
package app.shared;

public abstract class AbstractPlaceholder {
}
