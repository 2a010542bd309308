package com.torlevex.qr.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.torlevex.qr.model.QRConfigErrors
import t.tc.mtm.slky.cegcp.inappui.AddressCallback

/**
 * The pickup QR scanner. A plain view standing in for the camera preview: the device's camera is
 * not driven here, so a code is read only when one is handed to [onCodeDecoded] (the decoder's
 * entry). A code is a store link carrying storeCode, status, brand and country as query
 * parameters; one without a store code, or whose brand or country the screen does not accept, is
 * refused with the config's invalid-QR texts.
 */
class QRCodeReaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface ScannerListener {
        fun onQrScanned(storeCode: String?, status: String?, brand: String?, country: String?)
        fun onCameraPermissionRequired(requestDirectly: Boolean)
        fun onScanStarted()
        fun onScanStopped()
        fun onQrScannerClosed()
        fun onQrStoreLinkReceived(deepLink: String?)
        fun showQrErrorDialog(title: String?, message: String?, positiveText: String?, negativeText: String?, callback: DialogCallback?)
        fun showQrMessageDialog(title: String?, message: String?)
        fun launchForResult(requestCode: Int, intent: Intent?)

        /** Whether a scanned code's brand is the app's. */
        fun onLocationNameResolved(brand: String?, callback: AddressCallback) = callback.onResult(true)

        /** Whether a scanned code's country is the selected one. */
        fun onPlaceResolved(country: String?, callback: AddressCallback) = callback.onResult(true)
    }

    interface DialogCallback {
        fun onPositiveClick()
        fun onNegativeClick()
    }

    private val statusView = TextView(context).apply { gravity = Gravity.CENTER }
    private var listener: ScannerListener? = null
    private var orderMode = 0
    private var configKey: Map<String, Any>? = null
    private var configErrors: QRConfigErrors? = null
    var isScanning = false
        private set

    init {
        addView(statusView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun initialize(listener: ScannerListener, orderMode: Int) {
        this.listener = listener
        this.orderMode = orderMode
    }

    /**
     * Scans when the camera permission is granted; otherwise asks the listener for it (directly,
     * unless the user has blocked it and only the settings can grant it).
     */
    fun startScanner(activity: Activity?, permissionBlocked: Boolean, configKey: Map<String, Any>?) {
        this.configKey = configKey
        val granted = activity != null && ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        if (!granted) {
            listener?.onCameraPermissionRequired(!permissionBlocked)
            return
        }
        if (!isScanning) {
            isScanning = true
            statusView.text = context.getString(com.pelrolia.sdk.R.string.qr_scanning)
            listener?.onScanStarted()
        }
    }

    /** Shows the scanner on the screen (the camera preview's place). */
    fun showScanner(activity: Activity?) {
        visibility = VISIBLE
    }

    fun attach(activity: Activity?) = showScanner(activity)

    fun setupScanner(activity: Activity?) = showScanner(activity)

    fun initCamera(activity: Activity?) = showScanner(activity)

    /** The scanner's config map, handed over before scanning starts. */
    fun onConfigLoaded(config: Map<String, Any>?) {
        configKey = config
    }

    /** A store id typed by hand that no store has: the screen's not-found text. */
    fun showStoreNotFound(message: String?) {
        listener?.showQrMessageDialog(configErrors?.alertInvalidStoreHeader, message)
    }

    fun showError(message: String?) = showStoreNotFound(message)

    fun showInvalidStoreError(message: String?) = showStoreNotFound(message)

    fun showStoreNotFoundError(message: String?) = showStoreNotFound(message)

    /**
     * A store that does not offer the screen's order mode (the flags name the mode: carhop,
     * drive-thru, dine-in, pickup; modeName is its label): the config's invalid-store texts.
     */
    fun showUnsupportedStore(carhop: Int, driveThru: Int, dineIn: Int, pickup: Int, modeName: String?, country: String?, scheme: String?) {
        listener?.showQrMessageDialog(configErrors?.alertInvalidStoreHeader, configErrors?.alertInvalidStoreDescription)
    }

    fun showInvalidStore(carhop: Int, driveThru: Int, dineIn: Int, pickup: Int, modeName: String?, country: String?, scheme: String?) =
        showUnsupportedStore(carhop, driveThru, dineIn, pickup, modeName, country, scheme)

    fun showUnsupportedStoreError(carhop: Int, driveThru: Int, dineIn: Int, pickup: Int, modeName: String?, country: String?, scheme: String?) =
        showUnsupportedStore(carhop, driveThru, dineIn, pickup, modeName, country, scheme)

    fun showStoreError(carhop: Int, driveThru: Int, dineIn: Int, pickup: Int, modeName: String?, country: String?, scheme: String?) =
        showUnsupportedStore(carhop, driveThru, dineIn, pickup, modeName, country, scheme)

    fun stopScanner() {
        if (isScanning) {
            isScanning = false
            statusView.text = null
            listener?.onScanStopped()
        }
    }

    fun release() {
        stopScanner()
        listener = null
    }

    fun showConfigErrors(errors: QRConfigErrors?) {
        configErrors = errors
    }

    /** The checked result of a scanned code: a store link opens it, none tells the user it is invalid. */
    fun showScanResult(deepLink: String?) {
        if (deepLink.isNullOrEmpty()) {
            showInvalidQr()
        } else {
            listener?.onQrStoreLinkReceived(deepLink)
        }
    }

    /** Coming back from the app settings with the camera allowed starts scanning again. */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (visibility == VISIBLE && !isScanning && context is Activity) {
            startScanner(context as Activity, false, configKey)
        }
    }

    /** A code read while scanning: a store code goes to the listener, anything else is refused. */
    fun onCodeDecoded(text: String) {
        if (!isScanning) return
        val uri = Uri.parse(text)
        val storeCode = if (uri.isHierarchical) uri.getQueryParameter("storeCode") else null
        if (storeCode.isNullOrEmpty()) {
            showInvalidQr()
            return
        }
        val brand = uri.getQueryParameter("brand")
        val country = uri.getQueryParameter("country")
        val scanner = listener ?: return
        scanner.onLocationNameResolved(brand, AddressCallback { brandOk ->
            scanner.onPlaceResolved(country, AddressCallback { countryOk ->
                if (!brandOk || !countryOk) {
                    showInvalidQr()
                } else {
                    stopScanner()
                    scanner.onQrScanned(storeCode, uri.getQueryParameter("status"), brand, country)
                }
            })
        })
    }

    private fun showInvalidQr() {
        val errors = configErrors
        listener?.showQrErrorDialog(errors?.alertInvalidStoreHeader, errors?.invalidQR, null, null, object : DialogCallback {
            override fun onPositiveClick() {
                if (context is Activity) startScanner(context as Activity, false, configKey)
            }

            override fun onNegativeClick() {
                listener?.onQrScannerClosed()
            }
        })
    }
}
