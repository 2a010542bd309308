/*
 * Final, empty subclass of PlatformBase that adds no members and cannot be extended further.
 */
package t.tc.mtm.slky.cegcp.inappui;

public final class DefaultPlatformProfile extends PlatformBase {
}
