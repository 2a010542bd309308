/*
 * Sends order ratings and user feedback to the server, fetches a table of reasons keyed by rating,
 * and reads and stores an order's local rating state. Each network method takes a LiveData holder,
 * starts an asynchronous call, returns the holder at once, and fills it with an Event when
 * onResponse runs. The three Call fields hold the latest request of each kind. Starting a request
 * cancels the previous one in the same field unless it is already cancelled. submitRating and
 * submitUserFeedback share feedbackRequest, so each cancels the other. The rating payload comes
 * from buildRatingModel.
 */
package app.shared;

import android.text.TextUtils;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;

import com.sydevan.me.data.model.BaseResponse;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.rating.OrderDetail;
import com.sydevan.me.data.model.rating.RatingModel;
import com.sydevan.me.ui.user_feedback.model.FeedBackConfigResponse;
import com.sydevan.me.ui.user_feedback.model.Reason;
import com.torlevex.api.model.feedback.userfeedback.Userfeedback;

import app.client.modules.shared.components.inappui.RatingState;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;

public class FeedbackViewModel extends MenuCartRepository {
    public Call<BaseResponse> feedbackRequest;
    public Call<BaseResponse<FeedBackConfigResponse>> feedbackConfigRequest;
    public Call<BaseResponse> ratingRequest;
    public final AppContainer appContainer;

    public FeedbackViewModel(AppContainer appContainer) {
        super(appContainer);
        this.appContainer = appContainer;
    }


    public void sendEvent(String label, int ratingValue) {
        AnalyticsEvents.trackUserReviews(label, ratingValue, null);
    }

    /**
     * @description Querying background server to retrieve feedback reasons keyed by rating
     */
    public MediatorLiveData<Event<HashMap<Integer, Reason>>> loadFeedbackReasons(final MediatorLiveData<Event<HashMap<Integer, Reason>>> mdata) {
        if (feedbackConfigRequest != null && !feedbackConfigRequest.isCanceled()) {
            feedbackConfigRequest.cancel();
        }


        feedbackConfigRequest = appContainer.getApiService().getFeedbackConfig();
        // A new map is made for each call and filled in the callback. A reason whose rating
        // repeats replaces the earlier one. A rating that is not an integer string makes parseInt
        // throw NumberFormatException.
        HashMap<Integer, Reason> reasons = new HashMap<>();
        feedbackConfigRequest.enqueue(new NetworkCallback<FeedBackConfigResponse>() {
            @Override
            public void onResponse(Result<FeedBackConfigResponse> result) {
                if (result != null && result.getData() != null) {
                    Log.d("Response", "Success " + result.getData().toString());
                    if (result.getData().getReasons() != null) {
                        for (int i = 0; i < result.getData().getReasons().size(); i++) {
                            reasons.put(Integer.parseInt(result.getData().getReasons().get(i).getRating()), result.getData().getReasons().get(i));
                        }
                    }
                    // An empty or missing reason list still delivers an empty map. A null result
                    // or null data delivers nothing and is only logged.
                    mdata.setValue(new Event<>(reasons));
                } else {
                    Log.d("Response", "failed");
                }
            }
        });

        return mdata;
    }

    /**
     * @description get rate entity that located locally before
     */
    public LiveData<RatingState> getLiveData(String orderId) {
        return appContainer.getDatabase().getRatingFeedbackDao().getRatingState(orderId);
    }

    /** The stored rating state of the order, each change as an event. */
    public LiveData<Event<RatingState>> getFeedbackState(String orderId) {
        return Transformations.map(getLiveData(orderId), Event::new);
    }

    /**
     * @description Stores the rating in the local database
     */
    public void saveRatingLocally(RatingState rating) {
        // The insert runs on the io scheduler, and completion is observed on the main thread.
        // Success does nothing, and any error goes to AppUtils2.logThrowable. Nothing is returned,
        // so callers cannot wait for the write.
        Completable.fromAction(() -> appContainer.getDatabase().getRatingFeedbackDao().insert(rating))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> {
                        },
                        AppUtils2::logThrowable);
    }


    public final RatingModel buildRatingModel(Integer rating, String description, String reason, OrderInfo order){
        RatingModel ratingModel = new RatingModel();
        // The rating is set only when it is non-null and positive; null, 0 or -1 leave it unset.
        if (!(rating == null || rating <= 0))
            ratingModel.setRating(rating);

        // Description and reason are set together or not at all. For example, reason "late" with
        // an empty description sets neither.
        if (!TextUtils.isEmpty(reason) && !TextUtils.isEmpty(description)) {
            ratingModel.setDescription(description);
            ratingModel.setReason(reason);
        }

        if (order != null) {
            ratingModel.setMdbOrderId(order.getId());
            Item item;
            ArrayList<Item> items = new ArrayList<>();
            // Only the name and final price of each order item are copied into new Item objects.
            for (int i = 0; i < order.getItems().size(); i++) {
                item = new Item();
                item.setName(order.getItems().get(i).getName());
                item.setFinalPrice(order.getItems().get(i).getFinalPrice());
                items.add(item);
            }

            OrderDetail orderDetail = new OrderDetail();
            orderDetail.setItems(items);
            orderDetail.setAmounts(order.getAmount());
            // Promo is always set to null.
            orderDetail.setPromo(null);
            orderDetail.setSdmOrderId(OrderInfo.getSdmOrderReferenceId(order));
            ratingModel.setOrderDetail(orderDetail);
        }

        return ratingModel;
    }

    /**
     * @description Send rating and feedback (reason and description)
     */
    public MediatorLiveData<Event<Result>> submitRating(final MediatorLiveData<Event<Result>> mdata, Integer ratingVal, String description, String reason, OrderInfo order) {

        if (feedbackRequest != null && !feedbackRequest.isCanceled()) {
            feedbackRequest.cancel();
        }

        // The callback captures this model, so the same data that was sent goes to analytics after
        // the response.
        RatingModel ratingModel = buildRatingModel(ratingVal, description, reason, order);
        feedbackRequest = appContainer.getApiService().submitRating(ratingModel);

        feedbackRequest.enqueue(new NetworkCallback() {
            public void onResponse(Result result) {
                // The result is delivered with postValue, and rating analytics are tracked
                // whenever onResponse runs, whatever the result.
                mdata.postValue(new Event<>(result));
                AnalyticsEvents.trackRatingFeedback(ratingModel, order);
            }
        });
        return mdata;
    }


    /** The same call, its answer in a holder of its own. */
    public MediatorLiveData<Event<Result>> submitRating(Integer ratingVal, String description, String reason, OrderInfo order) {
        return submitRating(new MediatorLiveData<>(), ratingVal, description, reason, order);
    }

    /**
     * @description Send rating and feedback (reason and description)
     */
    public MediatorLiveData<Event<Result>> submitRatingQueued(final MediatorLiveData<Event<Result>> mdata, Integer ratingVal, String description, String reason, OrderInfo order) {

        // This uses ratingRequest, so it cancels only an earlier queued rating and can run
        // alongside submitRating or submitUserFeedback.
        if (ratingRequest != null && !ratingRequest.isCanceled()) {
            ratingRequest.cancel();
        }
        RatingModel ratingModel = buildRatingModel(ratingVal, description, reason, order);


        ratingRequest = appContainer.getApiService().submitRating(ratingModel);

        ratingRequest.enqueue(new NetworkCallback() {
            public void onResponse(Result result) {
                mdata.postValue(new Event<>(result));
                AnalyticsEvents.trackRatingFeedback(ratingModel, order);
            }
        });
        return mdata;
    }

    /**
     * @description Sending user feedback
     */
    public MediatorLiveData<Event<Result>> submitUserFeedback(final MediatorLiveData<Event<Result>> mdata, Userfeedback userfeedback, OrderInfo order) {
        if (feedbackRequest != null && !feedbackRequest.isCanceled()) {
            feedbackRequest.cancel();
        }
        feedbackRequest = appContainer.getApiService().submitUserFeedback(userfeedback);

        feedbackRequest.enqueue(new NetworkCallback() {
            public void onResponse(Result result) {
                mdata.postValue(new Event<>(result));
                // Order-review analytics are tracked after every onResponse, whatever the result.
                AnalyticsEvents.trackOrderReview(userfeedback, order);
            }

        });
        return mdata;
    }


}
