/*
 * Holds one resource id that is assigned in a static initializer, so it is not a compile-time
 * constant.
 */
package app.shared;

public final class VectorResourceIds
{
  public static final int abc_vector_test;

  static
  {
    abc_vector_test = 2131230924;
  }
}
