package t.tc.mtm.slky.cegcp.inappui;

import app.shared.ApiManager;

import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.marketing_consent.MarketingConsentResponse;
import com.sydevan.me.data.model.marketing_consent.MarketingConsentStatus;

/**
 * Sends the user's marketing consent to the server; the answer goes to the callback.
 */
public class MarketingRepository {

    private final ApiManager apiManager;

    public MarketingRepository(ApiManager apiManager) {
        this.apiManager = apiManager;
    }

    public void updateConsent(MarketingConsentStatus status, ResultCallback2<MarketingConsentResponse> callback) {
        apiManager.updateMarketingConsentStatus(status).enqueue(new NetworkCallback<MarketingConsentResponse>() {
            @Override
            public void onResponse(Result<MarketingConsentResponse> result) {
                callback.onResult(result);
            }
        });
    }
}
