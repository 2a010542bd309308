/*
 * Loads data for the order tracking screens through a FirstOrderRepo and hands results back in
 * MutableData holders. Order status is polled repeatedly: each successful, non-final status
 * schedules the next fetch after a delay given by the server. That scheduled work is kept in a
 * CompositeDisposable so it can be cleared. Order detail fetches are capped by a retry budget read
 * from preferences at construction, and the remaining methods read user and region values from
 * preferences or log analytics events.
 */
package t.tc.mtm.slky.cegcp.inappui;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.torlevex.api.model.order.OrderHistoryList;
import com.torlevex.api.model.order.OrderHistoryResponse;
import com.sydevan.me.data.model.OrderSatusModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class OrderTrackingPresenter extends BaseViewModel2 {
    public final int initialPage;
    public final AppSession session;
    /**
     * Each fetchOrderInfo call decrements this; once it reaches 0, further calls return empty
     * data.
     */
    public Integer retriesLeft;
    public CompositeDisposable disposables = new CompositeDisposable();
    public FirstOrderRepo client;

    public OrderTrackingPresenter(AppSession session) {
        super(session);
        this.session = session;
        client = new FirstOrderRepo(session.getApiHelper());
        initialPage = 1;
        retriesLeft = session.getPrefManager().getMaxOrderStatusRetry();
    }

    public void disposeRequests() {
        if (!disposables.isDisposed()) {
            // Uses clear rather than dispose, so the same composite still accepts later polls.
            disposables.clear();
        }
    }

    public MutableData<Result<OrderSatusModel>> pollOrderStatus(String orderId, MutableData<Result<OrderSatusModel>> liveData) {
        client.fetchOrderStatus(orderId, new ResultCallback2<OrderSatusModel>() {

            @Override
            public void onResult(Result<OrderSatusModel> result) {
                // A null or failed result posts nothing and schedules nothing, so polling stops
                // there.
                if (result != null && result.isSuccessful()) {
                    OrderSatusModel orderStatusModel = result.getData();
                    // Any status other than DELIVERED, CANCELED or FAILURE counts as in progress
                    // and is polled again.
                    if (orderStatusModel.getStatus() != OrderInfo.OrderStatus.DELIVERED &&
                            orderStatusModel.getStatus() != OrderInfo.OrderStatus.CANCELED && orderStatusModel.getStatus() != OrderInfo.OrderStatus.FAILURE) {
                        // Waits getNextPing seconds off the main thread, then runs poll on the
                        // main thread; for example, a nextPing of 5 re-fetches the same order 5
                        // seconds later.
                        disposables.add(Observable.just(orderId)
                                .delay(result.getData().getNextPing(), TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(input -> poll(liveData, result, input), (e) -> printError(e)));

                    } else {
                        disposeRequests();
                    }
                    // The result is posted for both in-progress and final statuses, after the next
                    // poll has been scheduled.
                    liveData.postValue(result);
                }
            }

            private void printError(Throwable it) throws Exception {
                it.printStackTrace();
            }


            // Sets the earlier result again on the main thread, then starts the next fetch into
            // the same liveData, so a single holder receives every update.
            private void poll(MutableData liveData, Result result, String orderId) throws Exception {
                liveData.setValue(result);
                pollOrderStatus(orderId, liveData);
            }
        });
        return liveData;
    }


    public String getRegionCode() {
        return session.getPrefManager().getRegion();
    }


    public MutableData<Result<OrderHistoryList>> fetchOrderHistory(String currentPage, String lastPage, String pageCount) {
        MutableData<Result<OrderHistoryList>> liveData = new MutableData<>();
        // The arguments go in the order currentPage, pageCount, lastPage, which differs from this
        // method's parameter order.
        client.fetchOrders(currentPage, pageCount, lastPage, liveData);
        return liveData;
    }


    public MutableData<Event<OrderInfo>> fetchOrderInfo(String orderId, MutableData<Event<FailureResponse>> errorData) {
        MutableData<Event<OrderInfo>> liveData = new MutableData<>();
        // The check and decrement happen before the request, so failed requests also use up the
        // budget.
        if (retriesLeft <= 0) {
            return liveData;
        }
        retriesLeft--;
        client.fetchOrderDetails(orderId, new ResultCallback2<OrderInfo>() {
            @Override
            public void onResult(Result<OrderInfo> result) {
                if (result != null && result.isSuccessful()) {
                    liveData.postValue(new Event<>(result.getData()));
                } else if (result != null) {
                    // Failures reach the caller's errorData as events, while a null result posts
                    // nothing anywhere.
                    errorData.postValue(new Event<>(result.getFailureResponse()));
                }
            }
        });
        return liveData;
    }

    public MutableData<Event<List<OrderHistoryList>>> fetchOrderHistoryList() {
        MutableData<Event<List<OrderHistoryList>>> liveData = new MutableData<>();
        // Uses a fresh repo rather than the field, and requests page 1 for both page arguments.
        FirstOrderRepo client = new FirstOrderRepo(session.getApiHelper());
        client.fetchHistoryPage(initialPage, initialPage, new ResultCallback2<OrderHistoryResponse>() {
            @Override
            public void onResult(Result<OrderHistoryResponse> result) {
                if (result != null && result.isSuccessful()) {
                    liveData.postValue(new Event<>(result.getData().getOrderList()));
                }
            }
        });
        return liveData;
    }


    public String getUserName() {
        // A stored guest user's name takes priority over the signed-in name.
        if (session.getPrefManager().getGuestUserModel() != null)
            return session.getPrefManager().getGuestUserModel().getName();
        else
            return session.getPrefManager().getName();
    }

    public void storeUserCredentials(String userId, String orderId) {
        // Only logs an order-track click event.
        AnalyticsEvents.logOrderTrackClick(userId, orderId);
    }

    public void clearUserSession(String userId) {
        // Only logs a track-order refresh event.
        AnalyticsEvents.logTrackOrderRefresh();
    }

}
