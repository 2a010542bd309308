/*
 * Hosts the rider-tracking screens in a single fragment container and handles the
 * picture-in-picture (PiP) lifecycle around them. setupViews registers back handling and copies
 * the launch flags from the intent into an activity-scoped shared view model. It then shows a
 * GoogleMapFragment for the intent's order id. Later intents, PiP changes and back presses act on
 * whichever fragment fills the container, and map calls are skipped unless it is a
 * GoogleMapFragment. PiP closing is reported as PIP_MODE_CLOSED through RedirectionHelper, and
 * pipClosedReported stops onDestroy from reporting it again after onStop already has.
 */
package com.app.ridertrackinglibrary.views.activities

import android.app.PictureInPictureParams
import android.content.Intent
import android.content.res.Configuration
import android.util.DisplayMetrics
import android.util.Rational
import android.view.LayoutInflater
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.app.ridertrackinglibrary.R
import com.app.ridertrackinglibrary.entity.RedirectionScreenType
import com.app.ridertrackinglibrary.views.fragments.GoogleMapFragment
import com.app.ridertrackinglibrary.views.fragments.OrderDeliveredSuccessFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import rider.tracking.sdk.internal.common.inappui.FragmentNavigator
import t.tc.mtm.slky.cegcp.inappui.HostActivity
import app.shared.module.sdk.core.inappui.RedirectionHelper
import rider.tracking.sdk.internal.common.inappui.RiderSdkMainBinding
import rider.tracking.sdk.internal.common.inappui.RiderSharedViewModel
import t.tc.mtm.slky.cegcp.inappui.SdkInitializer
import rider.tracking.sdk.internal.common.inappui.SimpleHelperViewModel

class RiderSDKMainActivity : HostActivity<RiderSdkMainBinding, SimpleHelperViewModel>() {

    override val viewModel by viewModel<SimpleHelperViewModel>()

    /**
     * Holds the last value given to onPictureInPictureModeChanged. onStop reads it to tell a
     * closed PiP window apart from an ordinary stop.
     */
    private var inPictureInPictureMode = false

    /**
     * Set only in onStop. Once it is true, onDestroy skips its own PIP_MODE_CLOSED report.
     */
    private var pipClosedReported = false

    /**
     * Assigned in setupViews; reading it before then throws.
     */
    private lateinit var sharedViewModel: RiderSharedViewModel

    /**
     * Called from setupViews and again for restart_pip_activity intents. Each call adds one more
     * callback tied to this activity's lifecycle.
     */
    private fun registerBackPressHandler() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val fragment = findFragmentOf(R.id.hostFragmentContainerId)
                    // On the map or delivered-success screen, back closes the activity instead of
                    // popping fragments and reports BACK_BUTTON_PRESSED.
                    if (fragment is GoogleMapFragment ||
                        fragment is OrderDeliveredSuccessFragment
                    ) {
                        finish()
                        RedirectionHelper.openScreen(
                            orderId = "",
                            screenType = RedirectionScreenType.BACK_BUTTON_PRESSED
                        )
                    } else {
                        // Other screens fall back to the default back handling
                        isEnabled = false
                        // Disabling first makes this dispatch skip this callback and use the
                        // default handling instead of calling it again. The callback is
                        // enabled again afterwards.
                        onBackPressedDispatcher.onBackPressed()
                        isEnabled = true
                    }
                }
            }
        )
    }

    override fun inflateBinding(inflater: LayoutInflater): RiderSdkMainBinding {
        return RiderSdkMainBinding.inflate(inflater)
    }

    override fun setupViews() {
        // Enabled here and again in onResume, and disabled only in onDestroy.
        SdkInitializer.setEnabled(true)
        registerBackPressHandler()
        // ViewModelProvider(this) scopes the model to the activity, so fragments using
        // activityViewModels get this same instance and its flags.
        sharedViewModel =
            ViewModelProvider(this)[RiderSharedViewModel::class.java]
        // A null intent and a missing extra both give false.
        sharedViewModel.isFromNotification = intent?.getBooleanExtra("is_from_notification", false) ?: false
        sharedViewModel.isFromHomeWidget = intent?.getBooleanExtra("is_from_home_widget", false) ?: false
        // The order id is null when the extra is absent, and it is passed on unchanged.
        showMapFragment(intent.getStringExtra("order_id"))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        onConfigChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        SdkInitializer.setEnabled(false)
        // This runs on every destroy unless onStop already reported the PiP window closing.
        if (!pipClosedReported) trackPipClosed()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Every new intent reports PiP closed first, whatever its extras, and this path never sets
        // pipClosedReported.
        trackPipClosed()

        val mapFragment =
            supportFragmentManager.findFragmentById(R.id.hostFragmentContainerId) as? GoogleMapFragment

        // restart_pip_activity takes precedence. Only intents without it and without
        // is_from_notification may update the order note. These are presence checks, so
        // is_from_notification=false still skips the note.
        if (intent.hasExtra("restart_pip_activity")) {
            registerBackPressHandler()
        } else if (!intent.hasExtra("is_from_notification")) {
            if (intent.hasExtra("order_id")) {
                val orderId = intent.getStringExtra("order_id")
                mapFragment?.updateOrderNote(orderId)
            }
        }
        // Refreshes only when the flag is present and true.
        if (intent.hasExtra("is_profile_updated") &&
            intent.getBooleanExtra("is_profile_updated", false)
        ) {
            mapFragment?.refreshTrackingInfo()
        }
        // Runs for every new intent; a missing flag passes false.
        mapFragment?.setTrackingEnabled(intent.getBooleanExtra("is_from_notification", false))
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // Stored before dispatching so that a later onStop sees the current mode.
        this.inPictureInPictureMode = isInPictureInPictureMode
        if (isInPictureInPictureMode) {
            onPipModeEntered()
        } else {
            onPipModeExited()
        }
    }

    override fun onResume() {
        super.onResume()
        SdkInitializer.setEnabled(true)
    }

    override fun onStop() {
        super.onStop()
        // Stopping while in picture-in-picture means the PiP window was closed
        if (inPictureInPictureMode) {
            trackPipClosed()
            pipClosedReported = true
            // Finishes the activity and also removes its task.
            finishAndRemoveTask()
        }
    }

    /**
     * Leaving from any screen except delivered-success shrinks the activity into a square PiP
     * window (aspect ratio 1:1).
     */
    override fun onUserLeaveHint() {
        val currentFragment = findFragmentOf(R.id.hostFragmentContainerId)
        if (currentFragment is OrderDeliveredSuccessFragment) return
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val aspectRatio = Rational(1, 1)
        enterPictureInPictureMode(PictureInPictureParams.Builder().setAspectRatio(aspectRatio).build())
        super.onUserLeaveHint()
    }

    /**
     * Returns null when the container holds no fragment.
     */
    private fun findFragmentOf(id: Int): Fragment? {
        return supportFragmentManager.findFragmentById(id)
    }

    private fun onPipModeEntered() {
        val mapFragment =
            findFragmentOf(R.id.hostFragmentContainerId) as? GoogleMapFragment
        // Entering PiP refreshes the estimate, and leaving PiP resumes tracking. Both are no-ops
        // when another fragment is shown.
        mapFragment?.refreshEstimate()
    }

    private fun onPipModeExited() {
        val mapFragment =
            findFragmentOf(R.id.hostFragmentContainerId) as? GoogleMapFragment
        mapFragment?.resumeTracking()
    }

    private fun showMapFragment(orderId: String?) {
        val mapFragment = GoogleMapFragment.newInstance(orderId)
        val fragmentManager = supportFragmentManager
        FragmentNavigator.replace(
            fragmentManager,
            R.id.hostFragmentContainerId,
            mapFragment,
            false,
            mapFragment.tag,
            false
        )
    }

    private fun trackPipClosed() {
        RedirectionHelper.openScreen(
            orderId = "",
            screenType = RedirectionScreenType.PIP_MODE_CLOSED
        )
    }
}
