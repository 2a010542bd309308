package t.tc.mtm.slky.cegcp.inappui

import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

object ViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : BaseViewModel> create(
        modelClass: KClass<T>,
        extras: ViewModelExtras,
    ): T {
        // The cast is unchecked, so a registry returning another type fails only where the caller
        // uses it.
        return ViewModelRegistry.createViewModel(modelClass.java) as T
    }
}
