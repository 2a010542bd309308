package t.tc.mtm.slky.cegcp.inappui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sydevan.me.util.AppUtils

class RepoViewModelFactory(private val repo: AppSession) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only AppViewModel is built here; any other class, or a failed construction, falls
        // through to the base factory.
        if (AppViewModel::class.java.isAssignableFrom(modelClass)) {
            try {
                return AppViewModel(repo) as T
            } catch (e: java.lang.Exception) {
                AppUtils.logException(e)
            }
        }
        return super.create(modelClass)
    }
}
