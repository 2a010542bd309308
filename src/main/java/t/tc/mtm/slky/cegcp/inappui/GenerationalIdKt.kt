package t.tc.mtm.slky.cegcp.inappui

/**
 * Pairs this id's workSpecId and generation with the given systemId.
 */
inline fun GenerationalId.createKey(systemId: Int): SystemIdInfo {
    return SystemIdInfo(workSpecId, generation, systemId)
}
