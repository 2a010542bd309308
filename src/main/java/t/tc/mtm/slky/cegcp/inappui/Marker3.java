/*
 * Interface with no members; it declares nothing for implementers to provide.
 */
package t.tc.mtm.slky.cegcp.inappui;

public interface Marker3 {
}
