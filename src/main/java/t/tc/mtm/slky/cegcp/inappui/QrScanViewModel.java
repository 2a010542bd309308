package t.tc.mtm.slky.cegcp.inappui;

import android.net.Uri;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.sydevan.me.util.AppUtils;
import com.torlevex.qr.model.QRConfigErrors;

import java.util.Map;

import app.shared.AppContainer;

/**
 * The pickup screens' QR scanner state: the scanner's config (country, deep-link scheme, brand),
 * the country's QR error texts, whether the camera permission can only be granted in the settings,
 * and the checked result of a scanned store code: the pickup deep link of that store (the
 * "hardeesuae://pickupHome" link HomeActivity opens), or null for a code marked invalid.
 */
public class QrScanViewModel extends ViewModel {
    public static final String DEEPLINK_SCHEME = "hardeesuae";
    /** The pickup link's type for each screen's order mode, as the home reads it (StoreResultObserver). */
    public static final Map<String, String> LINK_TYPES = Map.of("PICKUP", "fromStore", "DRIVETHRU", "driveThru", "DINEIN", "DineIn", "CARHOP", "carhop");
    public final AppContainer dataManager;
    public final MutableLiveData<String> qrResult = new MutableLiveData<>();
    public final MutableLiveData<QRConfigErrors> qrErrors = new MutableLiveData<>();
    public final MutableLiveData<Map<String, Object>> qrConfig = new MutableLiveData<>();
    public boolean cameraPermanentlyDenied;

    public QrScanViewModel(AppContainer dataManager) {
        this.dataManager = dataManager;
    }

    public String getDefaultCountry() {
        return dataManager.getPreferences().getDefaultCountry();
    }

    public MutableLiveData<String> getQrResult() {
        return qrResult;
    }

    public MutableLiveData<QRConfigErrors> getQrErrors() {
        return qrErrors;
    }

    public MutableLiveData<Map<String, Object>> getQrConfig() {
        return qrConfig;
    }

    public void fetchQrConfig() {
        qrConfig.setValue(AppUtils.getAppConfig(getDefaultCountry(), DEEPLINK_SCHEME));
    }

    public void fetchQrErrors() {
        dataManager.getCacheManager().postQrErrors(qrErrors);
    }

    public boolean isCameraPermanentlyDenied() {
        return cameraPermanentlyDenied;
    }

    public void setCameraPermanentlyDenied(boolean denied) {
        cameraPermanentlyDenied = denied;
    }

    /**
     * A scanned code (store code, status, brand, country) for the given order mode; the current
     * store and city choice are not part of the link. A code without a store or with the
     * "InValidQR" status gives null (the scanner shows its invalid-code texts).
     */
    public void validateQrCode(String storeCode, String status, String brand, String country, String orderMode,
                               int selectedStoreId, String storeName, int cityId, String cityName) {
        if (storeCode == null || storeCode.isEmpty() || "InValidQR".equals(status)) {
            qrResult.setValue(null);
            return;
        }
        qrResult.setValue(new Uri.Builder().scheme(DEEPLINK_SCHEME).authority("pickupHome")
                .appendQueryParameter("countryId", country != null ? country : getDefaultCountry())
                .appendQueryParameter("storeId", storeCode)
                .appendQueryParameter("type", LINK_TYPES.getOrDefault(orderMode, orderMode)).build().toString());
    }

    // The same members under the names the dine-in and carhop screens call.
    public MutableLiveData<QRConfigErrors> getQrConfigErrors() {
        return qrErrors;
    }

    public MutableLiveData<QRConfigErrors> getConfigErrors() {
        return qrErrors;
    }

    public MutableLiveData<String> getScanTitle() {
        return qrResult;
    }

    public void loadQrConfig() {
        fetchQrConfig();
    }

    public void loadScanTitle() {
        fetchQrConfig();
    }

    public void loadQrConfigErrors() {
        fetchQrErrors();
    }

    public void loadConfigErrors() {
        fetchQrErrors();
    }

    public boolean isCameraPermissionBlocked() {
        return cameraPermanentlyDenied;
    }

    public boolean isPermissionPermanentlyDenied() {
        return cameraPermanentlyDenied;
    }

    public void setCameraPermissionBlocked(boolean blocked) {
        cameraPermanentlyDenied = blocked;
    }

    public void setPermissionPermanentlyDenied(boolean denied) {
        cameraPermanentlyDenied = denied;
    }

    public void onQrScanned(String storeCode, String status, String brand, String country, String orderMode,
                            int selectedStoreId, String storeName, int cityId, String cityName) {
        validateQrCode(storeCode, status, brand, country, orderMode, selectedStoreId, storeName, cityId, cityName);
    }
}
