/*
 * Holds the order tracking state: it validates an order date and number, looks up orders, polls
 * and fetches order status, loads pending orders and recent history, and exposes texts from
 * preferences, all through the repository field. The order lookup and the status fetch keep their
 * current request LiveData in a field, so each new call removes the previous source from its
 * mediator before adding the next one. Pending orders are mapped on an RxJava io thread and posted
 * back with postValue, while the other observers use setValue, which LiveData requires on the main
 * thread. onCleared disposes the repository's requests.
 */
package app.shared;

import com.google.gson.Gson;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.OrderSatusModel;
import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.ValidationError;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.order.OrderListModel;
import com.torlevex.api.model.order.OrderHistoryList;
import com.torlevex.api.model.order.OrderHistoryResponse;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.regex.Pattern;

public class TrackOrderViewModel extends InstructionsViewModel {

    public final OrderStatusViewModel repository;
    /**
     * Fed by trackOrder, one Event per successful lookup.
     */
    public MediatorLiveData<Event<OrderInfo>> orderInfoEvent = new MediatorLiveData<>();
    /**
     * Fed by loadOrderInfo with each successful poll result.
     */
    public MediatorLiveData<OrderInfo> orderInfo = new MediatorLiveData<>();
    public MediatorLiveData<List<OrderInfo>> pendingOrders = new MediatorLiveData<>();
    public MediatorLiveData<Event<OrderInfo.OrderStatus>> orderStatus = new MediatorLiveData<>();
    public MutableLiveData<Event<ValidationError>> validationError = new MutableLiveData<>();
    public MutableLiveData<Event<ValidationError>> emptyDataError = new MutableLiveData<>();
    public MutableLiveData<Event<Boolean>> invalidFormEvent = new MutableLiveData<>();

    /**
     * The current lookup request from trackOrder; it stays null until the first valid call.
     */
    public MutableLiveData<Result<OrderInfo>> orderInfoSource;
    public MutableLiveData<Result<OrderSatusModel>> orderStatusSource;

    public TrackOrderViewModel(OrderStatusViewModel orderStatusViewModel) {
        super(orderStatusViewModel);
        new MediatorLiveData<>();
        repository = orderStatusViewModel;
    }

    /**
     * Creates a cart from the order, with "TrackOrder" passed as the request's source; the
     * returned LiveData is the repository's.
     */
    public MutableLiveData<Integer> addToCart(OrderInfo order) {
        return repository.createCart(order, "TrackOrder");
    }

    public String getUserId() {
        return repository.getDataManager().getPreferences().getUserId();
    }

    /**
     * Each call adds a new poll source and keeps earlier ones; successes replace orderInfo, and
     * failures go to the inherited failure LiveData.
     */
    public MediatorLiveData<OrderInfo> loadOrderInfo(String orderId) {
        orderInfo.addSource(repository.pollOrderStatus(orderId), result -> {
            if (result.isSuccessful()) {
                orderInfo.setValue(result.getData());
            } else {
                getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
            }
        });
        return orderInfo;
    }

    public MediatorLiveData<Event<OrderInfo>> trackOrder(String orderDate, String orderNumber, String orderType) {
        // A lookup starts only when validateInputs passes; the order date is its first argument
        // and is only checked for blankness. Otherwise invalidFormEvent gets false and the
        // mediator is returned unchanged, after validateInputs has posted the field errors.
        if (validateInputs(orderDate, orderNumber)) {
            // The previous orderInfoSource is passed to removeSource before the field is overwritten.
            // Swapping these two lines would pass the new request instead of the old one.
            orderInfoEvent.removeSource(orderInfoSource);
            orderInfoSource = repository.placeOrder(orderDate, orderNumber, orderType);
            orderInfoEvent.addSource(orderInfoSource, result -> {
                if (result.isSuccessful()) {
                    orderInfoEvent.setValue(new Event<>(result.getData()));
                } else {
                    getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
                }
            });

        } else
            invalidFormEvent.setValue(new Event<>(false));
        return orderInfoEvent;
    }

    public boolean isMatchingInput(String regex, String input) {
        // Forwards the arguments in AppUtils2's input-first order.
        return AppUtils2.matchesRegex(input, regex);
    }

    public MediatorLiveData<List<OrderInfo>> loadPendingOrders() {
        // Each emission of the repository's pending list is mapped off the main thread: every
        // entry's OrderInfo gets its product names filled in, and the whole list is posted once
        // complete.
        pendingOrders.addSource(repository.getPendingOrders(), res -> {
            Observable.fromIterable(res)
                    .map(PendingOrderUIDTO::getOrderInfo)
                    .map(orderInfo -> {
                        repository.fillProductNames(orderInfo);
                        return orderInfo;
                    }).subscribeOn(Schedulers.io())
                    .toList()
                    .subscribe((result, throwable) -> {
                        // toList yields either the list or a throwable, so one branch runs per
                        // emission; errors are only logged, and pendingOrders keeps its last
                        // value.
                        if (throwable != null)
                            AppUtils2.logThrowable(throwable);
                        else
                            pendingOrders.postValue(result);
                    });
        });
        return pendingOrders;
    }

    /**
     * The signed-in user's recent orders (the first page of the order list), as history rows.
     */
    public MutableLiveData<Event<List<OrderHistoryList>>> getTrackListLiveData() {
        MutableLiveData<Event<List<OrderHistoryList>>> trackList = new MutableLiveData<>();
        // Requests page 1 with the other two arguments at 0. The LiveData is new on each call, and
        // a failure or empty data posts nothing to it.
        repository.getDataManager().getApiService().getOrderList(1, 0, 0).enqueue(new NetworkCallback<OrderListModel>() {
            @Override
            public void onResponse(Result<OrderListModel> result) {
                if (result.isSuccessful() && result.getData() != null) {
                    Gson gson = new Gson();
                    // The list model is turned into an OrderHistoryResponse by writing it to a
                    // Gson JSON tree and reading it back, so fields match by their JSON names.
                    trackList.setValue(new Event<>(gson.fromJson(gson.toJsonTree(result.getData()), OrderHistoryResponse.class).getOrderList()));
                }
            }
        });
        return trackList;
    }

    /**
     * A scheduled order's promise text: the country's advance-order preparation text.
     */
    public String getPromiseMessage() {
        return repository.getDataManager().getPreferences().getAdvanceOrderPrepairationString();
    }

    public String getOrderNumber() {
        return repository.getCartId();
    }

    public void updateOrderId(String newOrderId) {
        repository.refreshOrder(newOrderId);
    }

    public String getValidationMessage(ValidationError validationError) {
        // EMPTY_DATA picks the empty-order-number text; any other value, null included, picks the
        // invalid-order-number text.
        return validationError == ValidationError.EMPTY_DATA ? repository.getDataManager().getPreferences().getEmptyOrderNumberMessage() : repository.getDataManager().getPreferences().getInvalidOrderNumberMessage();
    }

    public void saveOrderNote(String orderType, String orderNote) {
        repository.storeValue(orderType, orderNote);
    }

    public MutableLiveData<Event<ValidationError>> getValidationError() {
        return validationError;
    }

    public String getErrorHint() {
        return repository.getDataManager().getPreferences().getErrorHint();
    }

    public MutableLiveData<Event<ValidationError>> getEmptyDataError() {
        return emptyDataError;
    }

    public MediatorLiveData<Event<OrderInfo.OrderStatus>> loadOrderStatus(String orderId, boolean isDelivery) {
        // Earlier repository requests are disposed, and the old orderStatusSource is passed to removeSource
        // before the field is replaced. This is the same ordering as in trackOrder.
        repository.disposeRequests();
        orderStatus.removeSource(orderStatusSource);
        orderStatusSource = repository.fetchOrderStatus(orderId, isDelivery);
        orderStatus.addSource(orderStatusSource, result -> {
            // A success with null data posts nothing; otherwise only the data's status is posted.
            if (result.isSuccessful()) {
                if (result.getData() != null)
                    orderStatus.setValue(new Event<>(result.getData().getStatus()));
            } else {
                getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
            }
        });
        return orderStatus;
    }

    public ValidationError validateOrderNumber(String orderNumberInput) {
        // The regex comes from preferences and is compiled on each call. Blank input gives
        // EMPTY_DATA; non-blank input that does not match in full (matches, not find) gives
        // INCORRECT_LENGTH; a full match gives null. With a regex of [0-9]+, the input "12a" gives
        // INCORRECT_LENGTH.
        String regexInit = repository.getDataManager().getPreferences().getOrderNumberRegex();
        Pattern regex = Pattern.compile(regexInit);
        return StringUtils.isBlank(orderNumberInput) ?
                ValidationError.EMPTY_DATA :
                !regex.matcher(orderNumberInput).matches() ?
                        ValidationError.INCORRECT_LENGTH : null;
    }

    public MutableLiveData<Event<Boolean>> getInvalidFormEvent() {
        return invalidFormEvent;
    }

    public String getOrderSource() {
        return repository.getStoreName();
    }

    @Override
    public void onCleared() {
        // Disposes the repository's requests before the superclass clears its own state.
        if (repository != null)
            repository.disposeRequests();
        super.onCleared();
    }

    /**
     * Both checks always run, so every field error is posted in one pass: a blank first argument
     * and a mismatching number post to both emptyDataError and validationError, and the method
     * returns false. The first argument is only tested for blankness.
     */
    public final boolean validateInputs(String orderType, String orderId) {
        if (StringUtils.isBlank(orderType)) {
            emptyDataError.setValue(new Event<>(ValidationError.EMPTY_DATA));
        }

        ValidationError orderIdError = validateOrderNumber(orderId);
        if (orderIdError != null) {
            validationError.setValue(new Event<>(orderIdError));
        }

        return orderIdError == null && !StringUtils.isBlank(orderType);
    }
}
