/*
 * Mutable flush outcome and count, starting at SUCCESS and zero.
 */
package t.tc.mtm.slky.cegcp.inappui

import com.facebook.appevents.FlushResult

internal class FlushState {
    var result: FlushResult = FlushResult.SUCCESS
    var flushCount: Int = 0
}
