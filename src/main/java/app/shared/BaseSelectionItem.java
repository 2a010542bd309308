/*
 * Abstract SelectionList entry whose subclasses report whether they are enabled, plus an integer
 * count.
 */
package app.shared;

public abstract class BaseSelectionItem extends SelectionList.Entry {
  public abstract boolean isEnabled();
  public abstract int getCount();
}
