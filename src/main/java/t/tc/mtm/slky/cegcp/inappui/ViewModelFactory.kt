package t.tc.mtm.slky.cegcp.inappui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds a view model through its constructor that takes the given repository.
 */
class ViewModelFactory(private val repository: Any) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast is unchecked, so a constructor building another type fails only where the caller
        // uses it.
        val constructor = modelClass.constructors.first {
            it.parameterTypes.size == 1 && it.parameterTypes[0].isInstance(repository)
        }
        return constructor.newInstance(repository) as T
    }
}
