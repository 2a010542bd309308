/*
 * Single-method factory that builds an object from one untyped argument.
 */
package app.shared;

public interface ObjectFactory {

   Object newInstance(Object args);

}
