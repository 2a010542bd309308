/*
 * Builds a SystemIdInfo from a work generational id plus a system id.
 */
package t.tc.mtm.slky.cegcp.inappui

import androidx.work.impl.model.WorkGenerationalId

inline fun WorkGenerationalId.createKey(systemId: Int): SystemIdInfo {
    return SystemIdInfo(workSpecId, generation, systemId)
}
