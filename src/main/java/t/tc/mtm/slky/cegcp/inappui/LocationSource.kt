package t.tc.mtm.slky.cegcp.inappui

/**
 * A source of the rider's positions, bound as a single in the rider module.
 */
interface LocationSource
