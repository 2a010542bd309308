/*
 * Contract for objects that own a ViewModelStore and expose it as viewModelStore.
 */
package t.tc.mtm.slky.cegcp.inappui

import androidx.lifecycle.ViewModelStore

public interface ViewModelStoreOwner {
    /**
     * Returns owned [ViewModelStore]
     */
    public val viewModelStore: ViewModelStore
}
