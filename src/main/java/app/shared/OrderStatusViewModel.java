/*
 * Tracks placed orders by calling the order-status API and merging each server reply into the
 * locally stored pending order, which screens observe through the DAO. pollOrderStatus and
 * fetchOrderStatus reschedule themselves after the server's next-ping delay and draw on one retry
 * budget, retryCount, which is read from preferences once at construction. syncOrderStatus does a
 * single round and never reschedules. All scheduled work goes into one CompositeDisposable that
 * disposeRequests cancels. The product-name helpers overwrite item names with those of matching
 * menu products, looked up through the inherited repository method.
 */
package app.shared;

import io.reactivex.schedulers.Schedulers;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.OrderSatusModel;
import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class OrderStatusViewModel extends MenuCartRepository {

    public final AppContainer dataManager;
    /**
     * Remaining poll attempts shared by pollOrderStatus and by fetchOrderStatus when canPoll is
     * true; each such call first checks it, then decrements it.
     */
    public Integer retryCount;
    /**
     * Holds every delayed poll and database write so they can be cancelled together; once
     * disposed, any disposable added later is disposed at once, so nothing scheduled after
     * disposeRequests runs.
     */
    public CompositeDisposable disposables;

    public OrderStatusViewModel(AppContainer appContainer) {
        super(appContainer);
        this.disposables = new CompositeDisposable();
        this.dataManager = appContainer;
        this.retryCount = dataManager.getPreferences().getOrderStatusRetryCount();
    }

    public void storeValue(String name, String phone) {
        AnalyticsEvents.trackOrderTrackWithId(name, phone);
    }

    /**
     * Records the refresh in analytics, then does one unscheduled status sync, so a manual refresh
     * never touches the retry budget.
     */
    public void refreshOrder(String orderId) {
        AnalyticsEvents.trackOrderPageRefresh();
        syncOrderStatus(orderId);
    }


    /**
     * Runs synchronously on the caller's thread and mutates the passed items in place; items with
     * no matching menu product keep their current name, and the same OrderInfo is returned.
     */
    public OrderInfo fillProductNames(OrderInfo orderInfo) {
        List<ProductDbDto> products = orderInfo.getItems();
        for (ProductDbDto productDbDto : products) {
            ProductDbDto product = getDefaultProductByLangMenuId(productDbDto.getId(), productDbDto.getMenuId());
            if(product != null) {
                productDbDto.setName(product.getName());
            }
        }
        return orderInfo;
    }

    /**
     * Cancels all pending delayed polls and writes; the view model cannot schedule new work
     * afterwards because the composite stays disposed.
     */
    public void disposeRequests() {
        if(!this.disposables.isDisposed())
            this.disposables.dispose();
    }

    public LiveData<List<PendingOrderUIDTO>> getPendingOrders() {
        return dataManager.getDatabase().getPendingOrderDao().getAllPendingOrders();
    }

    public String getCartId() {
        return dataManager.getPreferences().getCartId();
    }

    /**
     * Each call spends one retry, observes the stored order for id and asks the server for its
     * status. While the order is pending, or another status arrives with a non-zero next ping, it
     * calls itself again after that many seconds. The LiveData of a recursive call is discarded,
     * so the caller's copy gets later updates only through the DAO source added here and through
     * failure results posted below. Example: a budget of 3 allows this call and two rescheduled
     * ones, after which an empty LiveData is returned.
     */
    public MutableLiveData<Result<OrderInfo>> pollOrderStatus(String id) {

        final MediatorLiveData<Result<OrderInfo>> liveData = new MediatorLiveData<>();

        // With the budget used up, the returned LiveData never receives a value, not even a
        // failure.
        if (retryCount <= 0) {
            return liveData;
        }
        retryCount--;

        // Every emission of the stored order is republished as a success result, so database
        // writes made by this or later polls reach the observer.
        liveData.addSource(dataManager.getDatabase().getPendingOrderDao()
                .getOrderInfo(id), new Observer<PendingOrderUIDTO>() {
            @Override
            public void onChanged(PendingOrderUIDTO pendingOrderUIDTO) {
                if (pendingOrderUIDTO != null) {
                    liveData.setValue(new Result<>(pendingOrderUIDTO.getOrderInfo(), Result.Status.SUCCESS));
                    if (pendingOrderUIDTO.getStatus() == OrderInfo.OrderStatus.CANCELED ||
                            pendingOrderUIDTO.getStatus() == OrderInfo.OrderStatus.FAILURE) {
                    } else if (pendingOrderUIDTO.getStatus() == OrderInfo.OrderStatus.DELIVERED) {
                    }
                }
            }
        });

        // The server reply decides whether to schedule another poll, write the order to the
        // database, or retry after a failure.
        this.dataManager.getApiService()
                .getOrderStatus(id)
                .enqueue(new NetworkCallback<OrderSatusModel>() {
                    @Override
                    public void onResponse(Result<OrderSatusModel> result) {
                        if (result.isSuccessful()) {

                            OrderSatusModel orderStatusModel = result.getData();
                            if (orderStatusModel.getStatus() == OrderInfo.OrderStatus.PENDING) {
                                // A pending order with a zero next ping ends polling with no
                                // further value and no database write.
                                if (orderStatusModel.getNextPing() == 0) {
                                    return;
                                } else {
                                    // Schedules the next poll for the same id after the
                                    // server-given delay; an error posts a failure result and is
                                    // logged.
                                    Disposable disposable =
                                            Observable.just(id)
                                                    .delay(orderStatusModel.getNextPing(), TimeUnit.SECONDS)
                                                    .subscribeOn(Schedulers.io())
                                                    .subscribe(ignored1 -> pollOrderStatus(ignored1),
                                                            ignored -> {
                                                                liveData.postValue(new Result<>(new FailureResponse()));
                                                                AppUtils2.logThrowable(ignored);
                                                            });
                                    disposables.add(disposable);
                                }
                            } else {

                                Disposable disposable = null;

                                // The read-compare-write is wrapped in a Completable so the
                                // blocking DAO calls run on the io scheduler rather than inside
                                // the network callback.
                                Completable asyncRunner = Completable.fromAction(() -> {

                                    PendingOrderUIDTO pendingOrderUIDTO = dataManager.getDatabase().getPendingOrderDao()
                                            .getPendingOrder(id);

                                    if (pendingOrderUIDTO != null) {
                                        // Even when the status matches, a different store id or a
                                        // missing reference (zero) still forces the row to be
                                        // rewritten.
                                        boolean isNewStatusNotSet = pendingOrderUIDTO.getStatus() != result.getData().getStatus();
                                        // Store and reference are only compared when the status is unchanged
                                        if (isNewStatusNotSet
                                                || result.getData().getStore() != null
                                                && pendingOrderUIDTO.getOrderInfo().getStore().getStoreId() != result.getData().getStore().getStoreId()
                                                || pendingOrderUIDTO.getOrderInfo().getSdmOrderRef() == 0) {
                                            // Status is kept both on the row and on its embedded
                                            // OrderInfo, so both are set before the row is
                                            // inserted again.
                                            pendingOrderUIDTO.setStatus(result.getData().getStatus());
                                            pendingOrderUIDTO.getOrderInfo().setStatus(result.getData().getStatus());
                                            pendingOrderUIDTO.getOrderInfo().setSdmOrderRef(result.getData().getSdmOrderRef());

                                            if(result.getData().getStore() != null) {
                                                pendingOrderUIDTO.getOrderInfo().setStore(result.getData().getStore());
                                            }

                                            dataManager.getDatabase()
                                                    .getPendingOrderDao()
                                                    .insertOrder(pendingOrderUIDTO);
                                        }
                                    }
                                });

                                // Completable.delay postpones only the completion signal, so the
                                // database write runs at once and the next poll starts nextPing
                                // seconds later on the main thread.
                                if (orderStatusModel.getNextPing() != 0) {
                                    disposable = asyncRunner.delay(orderStatusModel.getNextPing(), TimeUnit.SECONDS)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(() -> pollOrderStatus(id),
                                                    ignored -> {
                                                        liveData.postValue(new Result<>(new FailureResponse()));
                                                        AppUtils2.logThrowable(ignored);
                                                    });
                                } else {
                                    // With a zero next ping the order is written once and polling
                                    // stops; errors are only logged.
                                    disposable = asyncRunner.subscribeOn(Schedulers.io())
                                            .subscribe(() -> {
                                            }, AppUtils2::logThrowable);
                                }
                                disposables.add(disposable);
                            }
                        } else {
                            if (id != null) {
                                // Adds back one attempt before the retry, which spends it again,
                                // so failed responses leave the budget unchanged. Example: with 2
                                // left, this call made it 1, this line restores 2, and the retry
                                // after 20 seconds brings it back to 1.
                                retryCount = retryCount + 1;
                                Disposable disposable =
                                        Observable.just(id)
                                                .subscribeOn(Schedulers.io())
                                                .delay(20, TimeUnit.SECONDS)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(ignored1 -> pollOrderStatus(ignored1),
                                                        ignored -> {
                                                            liveData.postValue(new Result<>(new FailureResponse()));
                                                            AppUtils2.logThrowable(ignored);
                                                        });
                                disposables.add(disposable);
                            }
                        }
                    }
                });

        return liveData;
    }

    /**
     * Posts the API result with setValue, which LiveData allows only on the main thread, so this
     * relies on the callback being delivered there; no retry is attempted.
     */
    public MutableLiveData<Result<OrderInfo>> placeOrder(String coupon, String token, String uoid) {
        MutableLiveData<Result<OrderInfo>> liveData = new MutableLiveData<>();
        dataManager.getApiService()
                .trackOrderStatus(coupon, token, uoid)
                .enqueue(new NetworkCallback<OrderInfo>() {
                    @Override
                    public void onResponse(Result<OrderInfo> result) {
                        liveData.setValue(result);
                    }
                });
        return liveData;
    }

    /**
     * Returns each server reply, successful or not, on the returned LiveData. When canPoll is true
     * it consumes the retry budget and, on success with a non-zero next ping, fetches again after
     * that delay; those later results go to new LiveData objects that are not returned to anyone.
     * With canPoll false, nothing is spent or rescheduled.
     */
    public MutableLiveData<Result<OrderSatusModel>> fetchOrderStatus(String id, final boolean canPoll) {
        MutableLiveData<Result<OrderSatusModel>> liveData = new MutableLiveData<>();

        if (canPoll) {
            // An exhausted budget yields a LiveData that never gets a value.
            if (retryCount <= 0) {
                return liveData;
            }
            retryCount--;
        }

        dataManager.getApiService()
                .getOrderStatus(id)
                .enqueue(new NetworkCallback<OrderSatusModel>() {
                    @Override
                    public void onResponse(Result<OrderSatusModel> result) {

                        if (result.isSuccessful()) {

                            long poolTime = result.getData().getNextPing();
                            if (poolTime != 0 && canPoll) {
                                Disposable disposable =
                                        Observable.just(id)
                                                .delay(result.getData().getNextPing(), TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(e -> fetchOrderStatus(e, true),
                                                        AppUtils2::logThrowable);
                                disposables.add(disposable);
                            }

                        }

                        liveData.setValue(result);
                    }
                });
        return liveData;
    }

    /**
     * Prefers the localized name of the selected store in preferences and falls back to the
     * separately stored store name when no store object is saved.
     */
    public String getStoreName() {
        String storeName;
        if (dataManager.getPreferences().getSelectedStore() != null) {
            storeName = dataManager.getPreferences().getSelectedStore().getStore().getLocalizedName();
        } else
            storeName = dataManager.getPreferences().getSelectedStoreName();
        return storeName;
    }

    /**
     * One status request with no retry counter and no rescheduling; on a failed reply nothing
     * happens. Unlike the polling path, it records uOrderRef instead of sdmOrderRef and rewrites
     * the row only when the status or the store id differs.
     */
    public final void syncOrderStatus(String id) {
        dataManager.getApiService()
                .getOrderStatus(id)
                .enqueue(new NetworkCallback<OrderSatusModel>() {
                    @Override
                    public void onResponse(Result<OrderSatusModel> result) {
                        if(result.isSuccessful()) {
                            Disposable disposable = Completable.fromAction(() -> {

                                PendingOrderUIDTO pendingOrderUIDTO = dataManager.getDatabase().getPendingOrderDao()
                                        .getPendingOrder(id);

                                if (pendingOrderUIDTO != null) {
                                    boolean isNewStatusNotSet = pendingOrderUIDTO.getStatus() != result.getData().getStatus();
                                    // The store is only compared when the status is unchanged
                                    if (isNewStatusNotSet
                                            || result.getData().getStore() != null
                                            && pendingOrderUIDTO.getOrderInfo().getStore().getStoreId() != result.getData().getStore().getStoreId()) {
                                        pendingOrderUIDTO.setStatus(result.getData().getStatus());
                                        pendingOrderUIDTO.getOrderInfo().setStatus(result.getData().getStatus());
                                        pendingOrderUIDTO.getOrderInfo().setuOrderRef(result.getData().getuOrderRef());

                                        // The OrderInfo is set back on the row only when the reply
                                        // carries a store; otherwise the row is saved with the
                                        // status and reference changes made above.
                                        OrderInfo orderInfo = pendingOrderUIDTO.getOrderInfo();
                                        if(orderInfo != null) {
                                            if(result.getData().getStore() != null) {
                                                orderInfo.setStore(result.getData().getStore());
                                                pendingOrderUIDTO.setOrderInfo(orderInfo);
                                            }
                                        }

                                        dataManager.getDatabase()
                                                .getPendingOrderDao()
                                                .insertOrder(pendingOrderUIDTO);
                                    }
                                }
                            })
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(() -> {
                                    }, AppUtils2::logThrowable);

                            // Kept in the composite so disposeRequests can cancel a database write
                            // that has not yet run.
                            disposables.add(disposable);
                        }


                    }
                });
    }

    /**
     * Same lookup as fillProductNames, but off the caller's thread: the names are set on io and
     * the resulting list replaces the order's items once it finishes, so callers reading items
     * right away may still see the old names.
     */
    public void updateProductNames(OrderInfo orderInfo) {
        Observable.fromIterable(orderInfo.getItems())
                .map(productDbDto -> {
                    ProductDbDto product = getDefaultProductByLangMenuId(productDbDto.getId(), productDbDto.getMenuId());
                    if(product != null) {
                        productDbDto.setName(product.getName());
                    }
                    return productDbDto;
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .subscribe((products, throwable) -> {
                    if (throwable != null) {
                        AppUtils2.logThrowable(throwable);
                    } else {
                        orderInfo.setItems(products);
                    }
                });
    }

    /**
     * Posts the renamed items to the given LiveData with postValue, which works from the io
     * thread; an order with no items posts an empty list, and errors are only logged.
     */
    public void loadProductNames(OrderInfo orderInfo, MediatorLiveData<List<ProductDbDto>> productsLiveData) {
        Observable.fromIterable(orderInfo.getItems())
                .map(productDbDto -> {
                    ProductDbDto product = getDefaultProductByLangMenuId(productDbDto.getId(), productDbDto.getMenuId());
                    if(product != null) {
                        productDbDto.setName(product.getName());
                    }
                    return productDbDto;
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .subscribe((products, throwable) -> {
                    if (throwable != null) {
                        AppUtils2.logThrowable(throwable);
                    } else {
                        productsLiveData.postValue(products);
                    }
                });
    }


}
