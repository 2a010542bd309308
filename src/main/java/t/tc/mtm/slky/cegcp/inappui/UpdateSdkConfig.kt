package t.tc.mtm.slky.cegcp.inappui

import com.torlevex.api.model.config.ThankYouPagePrepTextModel
import com.torlevex.api.model.config.deliveryPromiseSettings.DeliveryPromiseSettings
import com.torlevex.api.model.config.ridertracking.AdpRiderTrackingConfigModel
import java.util.HashMap
import java.util.Locale

/**
 * The rider-tracking settings that change after start (language, country config, the user):
 * SdkInitializer.updateConfig copies them into the running config.
 */
data class UpdateSdkConfig(
    val localization: Locale,
    val adpRiderTrackingConfigModel: AdpRiderTrackingConfigModel?,
    val deliveryPromiseSettings: DeliveryPromiseSettings?,
    val almpPromiseTimeConfig: Int,
    val thankYouPagePrepTextModel: ThankYouPagePrepTextModel?,
    val cashOnDeliveryId: Int?,
    val paymentNameHashMap: HashMap<String, String>?,
    val currency: String?,
    val userDataModel: UserDataModel?
)
