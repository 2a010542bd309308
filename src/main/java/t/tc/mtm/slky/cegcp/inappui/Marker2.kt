package t.tc.mtm.slky.cegcp.inappui

/**
 * Declares no members, so implementing it adds no methods.
 */
public interface Marker2
