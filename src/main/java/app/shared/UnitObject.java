/*
 * Stateless singleton whose toString returns the text kotlin.Unit.
 */
package app.shared;

public final class UnitObject {
   public static final UnitObject INSTANCE = new UnitObject();

   @Override
   public String toString() {
      return "kotlin.Unit";
   }
}
