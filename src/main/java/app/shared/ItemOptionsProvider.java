/*
 * Contract for any object that returns its option groups as an sn2 array.
 */
package app.shared;

public interface ItemOptionsProvider {
    sn2[] getOptionGroups();
}
