package t.tc.mtm.slky.cegcp.inappui

/**
 * State the order arrival sheet keeps for itself (OrderArrivalSheet.retainedState); the sheet only
 * clears it, so it carries nothing.
 */
class RetainedState
