package t.tc.mtm.slky.cegcp.inappui

import androidx.lifecycle.y
import com.sydevan.me.util.AppUtils

class RepoViewModelFactory(private val repo: AppRepository) : y.d() {
    override fun <T : BaseViewModel> create(modelClass: Class<T>): T {
        // Only ScreenViewModel is built here; any other class, or a failed construction, falls
        // through to the base factory.
        if (ScreenViewModel::class.java.isAssignableFrom(modelClass)) {
            try {
                return ScreenViewModel(repo) as T
            } catch (e: java.lang.Exception) {
                AppUtils.logException(e)
            }
        }
        return super.create(modelClass)
    }
}
