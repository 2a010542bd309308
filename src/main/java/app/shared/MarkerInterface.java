/*
 * Declares an empty interface; implementing it adds no methods or behavior.
 */
package app.shared;

public interface MarkerInterface {}
