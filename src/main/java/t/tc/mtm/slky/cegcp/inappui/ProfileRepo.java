package t.tc.mtm.slky.cegcp.inappui;

import androidx.lifecycle.MutableLiveData;

import app.shared.ApiManager;

import com.sydevan.me.data.model.EditProfileRequest;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.UserModel;

/**
 * The profile calls of the server, each answer posted to the live data the caller hands in.
 */
public class ProfileRepo {

    private final ApiManager apiManager;

    public ProfileRepo(ApiManager apiManager) {
        this.apiManager = apiManager;
    }

    public void updateProfile(EditProfileRequest request, MutableLiveData<Result<UserModel>> liveData) {
        apiManager.editProfile(request).enqueue(new NetworkCallback<UserModel>() {
            @Override
            public void onResponse(Result<UserModel> result) {
                liveData.postValue(result);
            }
        });
    }
}
