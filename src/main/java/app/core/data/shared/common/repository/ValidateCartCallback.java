package app.core.data.shared.common.repository;

import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;

/**
 * The answer of CartRepository.validateCart: a validated cart is applied to the stored lines (as
 * fetchValidatedCart does), and every answer is posted to the caller's live data.
 */
public class ValidateCartCallback extends NetworkCallback<CartValidationResModel> {

    public final CartRepository repository;
    public final MutableLiveData<Result<CartValidationResModel>> liveData;

    public ValidateCartCallback(CartRepository repository,
                                MutableLiveData<Result<CartValidationResModel>> liveData) {
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public void onResponse(Result<CartValidationResModel> result) {
        if (result.isSuccessful() && result.getData() != null) {
            repository.applyValidationResult(repository.dataManager, result.getData());
        }
        liveData.postValue(result);
    }
}
