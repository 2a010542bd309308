package app.core.mobile.sdk.common.inappui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.app.ridertrackinglibrary.R

/** Runtime permissions of the rider-tracking map screen. */
object PermissionHelper {

    /**
     * Asks, through the launcher, for the permissions not yet granted. When the system says a
     * rationale should be shown first, the rationale handler is called instead.
     */
    fun requestPermissions(
        context: Context,
        permissions: Array<String>,
        launcher: ActivityResultLauncher<Array<String>>,
        rationaleHandler: () -> Unit
    ) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) return
        val activity = context as? Activity
        if (activity != null && missing.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }) {
            rationaleHandler()
        } else {
            launcher.launch(missing.toTypedArray())
        }
    }

    /**
     * All granted calls onGranted; all refused calls onShowRationale (only Settings can grant them
     * now); a partial grant calls onDenied.
     */
    fun handleResult(
        permissions: Map<String, Boolean>,
        onGranted: () -> Unit,
        onDenied: () -> Unit,
        onShowRationale: () -> Unit
    ) {
        when {
            permissions.isEmpty() -> onDenied()
            permissions.values.all { it } -> onGranted()
            permissions.values.none { it } -> onShowRationale()
            else -> onDenied()
        }
    }

    /** A dialog with the message and a button to the app's system settings. */
    fun showSettingsDialog(message: String, context: Context) {
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(R.string.rider_map_settings) { _, _ ->
                context.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                )
            }
            .setNegativeButton(R.string.rider_cancel, null)
            .show()
    }
}
