package t.tc.mtm.slky.cegcp.inappui

/**
 * Declares no members, so implementing it adds only a type.
 */
internal interface EmptyMarker
