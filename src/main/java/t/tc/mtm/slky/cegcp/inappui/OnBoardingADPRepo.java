package t.tc.mtm.slky.cegcp.inappui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.shared.ApiManager;

import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.otp.OtpResponseData;

/**
 * The sign-in calls of the server, each answer posted to the live data the caller hands in.
 */
public class OnBoardingADPRepo {

    public void sendOtp(OTPRequestModel request, MutableLiveData<Result<OtpResponseData>> liveData) {
        ApiManager.getInstance().sendOtp(request).enqueue(new NetworkCallback<OtpResponseData>() {
            @Override
            public void onResponse(Result<OtpResponseData> result) {
                liveData.postValue(result);
            }
        });
    }

    /** Signs the user out on the server; the answer goes to the given callback. */
    public void logout(Observer<Result<Void>> callback) {
        ApiManager.getInstance().logout().enqueue(new NetworkCallback<Void>() {
            @Override
            public void onResponse(Result<Void> result) {
                callback.onChanged(result);
            }
        });
    }
}
