/*
 * Built from a list of strings; the constructor stores nothing.
 */
package app.shared;

import java.util.List;

public final class StringListHolder {

   public StringListHolder(List<String> items) {
   }
}
