/*
 * Tracks a placed order's status against the API and mirrors it into the local pending-order
 * table. fetchOrderStatus issues one status request. A pending status may schedule another fetch
 * after the server's nextPing seconds, and a non-401 error retries after a delay; both go through
 * retryStatusPoll, which spends a pollRetries budget read from preferences at construction.
 * Database writes run as Completables on the io scheduler. The delays and writes made while
 * polling are added to one CompositeDisposable, so disposePending cancels them all.
 */
package app.shared;

import io.reactivex.schedulers.Schedulers;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.GetSmsRequest;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.NotifyOrderStatus;
import com.sydevan.me.data.model.OrderSatusModel;
import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class OrderStatusPoller extends MenuCartRepository {
    public AppContainer dataManager;
    /**
     * Holds the number of follow-up fetches left, shared by every poll on this instance. It only
     * ever decreases, so once it reaches zero no further ping or error retry runs on this poller.
     */
    public Integer pollRetries;
    public CompositeDisposable disposables = new CompositeDisposable();


    public OrderStatusPoller(AppContainer dataManager) {
        super(dataManager);
        this.dataManager = dataManager;
        this.pollRetries = dataManager.getPreferences().getMaxOrderStatusRetry();
    }

    public void showOrderDetails(OrderInfo info) {
        AnalyticsEvents.trackThankYouScreenView(info, this.dataManager.getPreferences().getSavedAddress());
    }

    public void showMessage(String orderId, String msg) {
        AnalyticsEvents.trackOrderTrackWithId(orderId, msg);
    }

    public void showError(String orderId, int statusCode) {
        AnalyticsEvents.trackUserReviews(orderId, statusCode, null);
    }

    /**
     * Caches the order as a placed pending order.
     *
     * @param orderInfo the order data.
     */
    public final void cacheOrder(OrderInfo orderInfo) {
        // The insert runs on the io scheduler and not on the calling thread. Its Disposable is not
        // kept, so disposePending does not cancel it, and errors are only logged.
        Completable.fromAction(() -> {
            PendingOrderUIDTO retPending = new PendingOrderUIDTO();
            retPending.setOrderInfo(orderInfo);
            retPending.setCreatedAt(orderInfo.getCreatedAt());
            retPending.setUpdatedAt(orderInfo.getUpdatedAt());
            retPending.setOrderId(orderInfo.getId());
            retPending.setStatus(orderInfo.getStatus());
            retPending.setOrderPlaced(1);
            dataManager.getDatabase().getPendingOrderDao().insertOrder(retPending);
        })
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, AppUtils2::logThrowable);
    }


    public MutableLiveData<Result<Void>> requestSmsCode(String mobile) {
        // The LiveData is returned before any response arrives. postValue later fills it from the
        // callback with whatever Result onResponse receives, so observers see nothing until then.
        MutableLiveData<Result<Void>> data = new MutableLiveData<>();
        dataManager.getApi().sendSms(new GetSmsRequest(mobile))
                .enqueue(new NetworkCallback<Void>() {
                    @Override
                    public void onResponse(Result<Void> response) {
                        data.postValue(response);
                    }
                });
        return data;
    }


    public void disposePending() {
        // A disposed CompositeDisposable stays disposed and disposes anything added later. After
        // this call, the delayed retries and database writes of later polls on this instance are
        // cancelled as soon as they are added.
        if (!disposables.isDisposed())
            disposables.dispose();
    }

    public LiveData<PendingOrderUIDTO> observePendingOrder(String orderId) {
        return this.dataManager.getDatabase().getPendingOrderDao().getOrderInfo(orderId);
    }


    public void pollOrderStatus(String orderId, MutableLiveData<Event<FailureResponse>> orderFailureLiveData) {
        // Runs a single fetch with repeat set to false, so schedulePing returns at once. A non-401
        // error still leads to a delayed retry, and that retry also runs with repeat set to false.
        fetchOrderStatus(orderId, orderFailureLiveData, false);
    }

    /**
     * Requests the order's current status once and updates the stored order from the result. The
     * repeat flag decides whether a pending status schedules another fetch after nextPing seconds.
     */
    public void fetchOrderStatus(String orderId,
                                 MutableLiveData<Event<FailureResponse>> orderFailureLiveData,
                                 boolean repeat) {
        dataManager.getApi().getOrderStatus(orderId)
                .enqueue(new NetworkCallback<OrderSatusModel>() {
                    @Override
                    public void onResponse(Result<OrderSatusModel> response) {
                        if (response.isSuccessful()) {
                            OrderSatusModel model = response.getData();
                            if (model.getPaymentSingleClick() != null) {
                                // The single-click flag is written to preferences on every
                                // successful response, and it falls back to false when the
                                // response has no payment single-click block.
                                AppPreferences.getInstance().setSinglePayOrder(model.getPaymentSingleClick().getSingleClickCheckout());
                            } else
                                AppPreferences.getInstance().setSinglePayOrder(false);
                            // In the pending branch the next ping is scheduled first. The stored
                            // order's reference and confirmation number are then refreshed, while
                            // its status is left unchanged.
                            if (model.getStatus() == OrderInfo.OrderStatus.PENDING) {
                                schedulePing(model, repeat, orderId, orderFailureLiveData);
                                Disposable disposable = Completable.fromAction(() -> {
                                    PendingOrderUIDTO orderUIDTO = dataManager.getDatabase().getPendingOrderDao().findOrder(orderId);
                                    if (orderUIDTO != null) {
                                        // The amount list is replaced only for a Visa-coupon
                                        // order, and only when both the stored list and the new
                                        // list exist and their sizes differ. For example, a stored
                                        // list of 2 entries and a response of 3 is replaced, while
                                        // equal sizes keep the stored values.
                                        if (response.getData().getIsVisaCoupon() == 1) {
                                            if (response.getData().getAmount() != null)
                                                if (orderUIDTO.getOrderInfo().getAmount() != null && response.getData().getAmount().size() != orderUIDTO.getOrderInfo().getAmount().size()) {
                                                    orderUIDTO.getOrderInfo().setAmount(response.getData().getAmount());
                                                }
                                        }
                                        orderUIDTO.getOrderInfo().setuOrderRef(response.getData().getuOrderRef());
                                        orderUIDTO.getOrderInfo().setStoreConfirmationNumber(response.getData().getStoreConfirmationNumber());
                                        dataManager.getDatabase().getPendingOrderDao().insertOrder(orderUIDTO);
                                    } else {
                                        // When no row is stored for the order, the full order
                                        // details are requested instead and OrderRefreshCallback
                                        // receives them.
                                        dataManager.getApi().getOrderDetails(orderId).enqueue(new OrderRefreshCallback(OrderStatusPoller.this));
                                    }
                                })
                                        .subscribeOn(Schedulers.io())
                                        .subscribe(() -> {
                                        }, AppUtils2::logThrowable);
                                disposables.add(disposable);
                            } else {
                                Disposable disposable = Completable.fromAction(() -> {

                                    PendingOrderUIDTO orderUIDTO = dataManager.getDatabase().getPendingOrderDao().findOrder(orderId);
                                    if (orderUIDTO != null) {
                                        // The row is rewritten only when something changed: the
                                        // status, the store id when the response names a store, or
                                        // an empty stored order reference. For example, the same
                                        // status and store with no stored uOrderRef still triggers
                                        // a write; otherwise nothing is saved.
                                        if (orderUIDTO.getStatus() != response.getData().getStatus() || (response.getData().getStore() != null && orderUIDTO.getOrderInfo().getStore().getStoreId() != response.getData().getStore().getStoreId()) || TextUtils.isEmpty(orderUIDTO.getOrderInfo().getuOrderRef())) {
                                            orderUIDTO.setStatus(response.getData().getStatus());
                                            orderUIDTO.getOrderInfo().setStatus(response.getData().getStatus());
                                            orderUIDTO.getOrderInfo().setuOrderRef(response.getData().getuOrderRef());
                                            if (response.getData().getStore() != null)
                                                orderUIDTO.getOrderInfo().setStore(response.getData().getStore());
                                            if (response.getData().getIsVisaCoupon() == 1) {
                                                if (response.getData().getAmount() != null)
                                                    if (orderUIDTO.getOrderInfo().getAmount() != null && response.getData().getAmount().size() != orderUIDTO.getOrderInfo().getAmount().size()) {
                                                        orderUIDTO.getOrderInfo().setAmount(response.getData().getAmount());
                                                    }
                                            }
                                            orderUIDTO.getOrderInfo().setStoreConfirmationNumber(response.getData().getStoreConfirmationNumber());
                                            dataManager.getDatabase().getPendingOrderDao().insertOrder(orderUIDTO);
                                        }
                                    } else {
                                        // When the order is not stored, the details are requested
                                        // through OrderRetryCallback, which also gets the failure
                                        // LiveData.
                                        dataManager.getApi().getOrderDetails(orderId)
                                                .enqueue(new OrderRetryCallback(OrderStatusPoller.this, orderFailureLiveData));
                                    }

                                })
                                        .subscribeOn(Schedulers.io())
                                        .subscribe(() -> {
                                        }, AppUtils2::logThrowable);
                                disposables.add(disposable);

                            }
                        } else {
                            // Only a 401 reaches the caller as a failure event. Other errors
                            // retry the fetch after 20 seconds through retryStatusPoll, on the
                            // main thread.
                            if (response.getFailureResponse().getCode() == 401) {
                                orderFailureLiveData.postValue(new Event<>(response.getFailureResponse()));
                            } else {
                                // The retry keeps the caller's repeat flag, so a repeating poll
                                // keeps scheduling pings after it recovers from an error. It is
                                // added to disposables so that disposePending can cancel the wait.
                                Disposable disposable = Observable.just(orderId)
                                        .subscribeOn(Schedulers.io())
                                        .delay(20L, TimeUnit.SECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(id -> retryStatusPoll(id, orderFailureLiveData, repeat), AppUtils2::logThrowable);
                                disposables.add(disposable);
                            }

                        }
                    }
                });
    }

    public final void schedulePing(OrderSatusModel status,
                                   boolean repeat,
                                   String orderId,
                                   MutableLiveData<Event<FailureResponse>> orderFailureLiveData) {
        // No ping is scheduled when the server reports a nextPing of 0 or when the caller did not
        // ask to repeat.
        if (status.getNextPing() == 0 || !repeat) {
            return;
        }
        // The next fetch runs nextPing seconds later; for example, 30 waits 30 seconds. Because it
        // goes through retryStatusPoll, each ping uses up the same pollRetries budget as an error
        // retry.
        Disposable disposable = Observable.just(orderId)
                .delay(status.getNextPing(), TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(ping -> {
                    retryStatusPoll(ping, orderFailureLiveData, true);
                }, throwable -> {
                    AppUtils2.logThrowable(throwable);
                });
        disposables.add(disposable);
    }

    public void retryStatusPoll(String orderID,
                                MutableLiveData<Event<FailureResponse>> orderFailureLiveData,
                                boolean repeat) {
        // Once the budget is spent, the chain stops without posting anything to the caller. For
        // example, with a budget of 3, three follow-up fetches run and the fourth call returns
        // here.
        if (pollRetries <= 0) {
            return;
        }
        pollRetries -= 1; // decrement by one.
        fetchOrderStatus(orderID, orderFailureLiveData, repeat);
    }

    public NotifyOrderStatus getNotifyOrderStatus() {
        return dataManager.getPreferences().getNotifyOrderStatus();
    }

    @Override
    public AppContainer getDataManager() {
        return dataManager;
    }
}
