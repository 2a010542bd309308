/*
 * Supplies one integer size when asked.
 */
package t.tc.mtm.slky.cegcp.inappui;

public interface SizeProvider {

    int getSize();
}
