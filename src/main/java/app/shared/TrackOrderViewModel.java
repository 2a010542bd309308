package app.shared;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.OrderSatusModel;
import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.ValidationError;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Order-tracking screen state. Each request method returns the same long-lived field, so callers
 * that observe the return value keep one holder across repeated calls.
 */
public class TrackOrderViewModel extends InstructionsViewModel {

    public final OrderStatusViewModel repository;
    public yh<Event<OrderInfo>> orderInfoEvent = new yh<>();
    public yh<OrderInfo> orderInfo = new yh<>();
    public yh<List<OrderInfo>> pendingOrders = new yh<>();
    public yh<Event<OrderInfo.OrderStatus>> orderStatus = new yh<>();
    public ai<Event<ValidationError>> validationError = new ai<>();
    public ai<Event<ValidationError>> emptyDataError = new ai<>();
    public ai<Event<Boolean>> invalidFormEvent = new ai<>();

    public ai<Result<OrderInfo>> orderInfoSource;
    public ai<Result<OrderSatusModel>> orderStatusSource;

    public TrackOrderViewModel(OrderStatusViewModel orderStatusViewModel) {
        super(orderStatusViewModel);
        new yh<>();
        repository = orderStatusViewModel;
    }

    public ai<Integer> addToCart(OrderInfo order) {
        return repository.createCart(order, "TrackOrder");
    }

    public String getUserId() {
        return repository.getDataManager().getPreferences().getUserId();
    }

    public yh<OrderInfo> loadOrderInfo(String orderId) {
        // Failures go to the base class failure holder, not to orderInfo, so orderInfo only ever
        // receives successful data.
        orderInfo.q(repository.pollOrderStatus(orderId), result -> {
            if (result.isSuccessful()) {
                orderInfo.p(result.getData());
            } else {
                getFailureResponseLiveData().p(new Event<>(result.getFailureResponse()));
            }
        });
        return orderInfo;
    }

    public yh<Event<OrderInfo>> trackOrder(String orderDate, String orderNumber, String orderType) {
        // The date goes in as validateInputs' first argument, which is checked only for blankness.
        // The order number is matched against the configured regex. On failure, invalidFormEvent
        // gets false and orderInfoEvent is still returned.
        if (validateInputs(orderDate, orderNumber)) {
            // The previous orderInfoSource is passed to r before the field is overwritten.
            // Swapping these two lines would pass the new request instead of the old one.
            orderInfoEvent.r(orderInfoSource);
            orderInfoSource = repository.placeOrder(orderDate, orderNumber, orderType);
            orderInfoEvent.q(orderInfoSource, result -> {
                if (result.isSuccessful()) {
                    orderInfoEvent.p(new Event<>(result.getData()));
                } else {
                    getFailureResponseLiveData().p(new Event<>(result.getFailureResponse()));
                }
            });

        } else
            invalidFormEvent.p(new Event<>(false));
        return orderInfoEvent;
    }

    public boolean isMatchingInput(String regex, String input) {
        return AppUtils2.matchesRegex(input, regex);
    }

    public yh<List<OrderInfo>> loadPendingOrders() {
        pendingOrders.q(repository.getPendingOrders(), res -> {
            // Each pending order is reduced to its OrderInfo, and product names are filled on that
            // same object before it is emitted. Errors are only logged, so pendingOrders keeps its
            // previous value.
            ct4.x(res)
                    .A(PendingOrderUIDTO::getOrderInfo)
                    .A(orderInfo -> {
                        repository.fillProductNames(orderInfo);
                        return orderInfo;
                    }).M(rv4.b())
                    .O()
                    .d((result, throwable) -> {
                        if (throwable != null)
                            AppUtils2.logThrowable(throwable);
                        else
                            pendingOrders.m(result);
                    });
        });
        return pendingOrders;
    }

    public String getOrderNumber() {
        return repository.getCartId();
    }

    public void updateOrderId(String newOrderId) {
        repository.refreshOrder(newOrderId);
    }

    /**
     * Only EMPTY_DATA picks the empty-number message. Every other value, null included, gets the
     * invalid-number message.
     */
    public String getValidationMessage(ValidationError validationError) {
        return validationError == ValidationError.EMPTY_DATA ? repository.getDataManager().getPreferences().getEmptyOrderNumberMessage() : repository.getDataManager().getPreferences().getInvalidOrderNumberMessage();
    }

    public void saveOrderNote(String orderType, String orderNote) {
        repository.storeValue(orderType, orderNote);
    }

    public ai<Event<ValidationError>> getValidationError() {
        return validationError;
    }

    public String getErrorHint() {
        return repository.getDataManager().getPreferences().getErrorHint();
    }

    public ai<Event<ValidationError>> getEmptyDataError() {
        return emptyDataError;
    }

    public yh<Event<OrderInfo.OrderStatus>> loadOrderStatus(String orderId, boolean isDelivery) {
        // Earlier repository requests are disposed, and the old orderStatusSource is passed to r
        // before the field is replaced. This is the same ordering as in trackOrder.
        repository.disposeRequests();
        orderStatus.r(orderStatusSource);
        orderStatusSource = repository.fetchOrderStatus(orderId, isDelivery);
        orderStatus.q(orderStatusSource, result -> {
            if (result.isSuccessful()) {
                // A success with null data posts nothing, so observers see no status change.
                if (result.getData() != null)
                    orderStatus.p(new Event<>(result.getData().getStatus()));
            } else {
                getFailureResponseLiveData().p(new Event<>(result.getFailureResponse()));
            }
        });
        return orderStatus;
    }

    /**
     * Blank input gives EMPTY_DATA, any regex mismatch gives INCORRECT_LENGTH, and null means
     * valid. matches() needs the whole input to fit, so "[0-9]{6}" rejects "1234567". The regex is
     * read and compiled on every call.
     */
    public ValidationError validateOrderNumber(String orderNumberInput) {
        String regexInit = repository.getDataManager().getPreferences().getOrderNumberRegex();
        Pattern regex = Pattern.compile(regexInit);
        return StringUtils.isBlank(orderNumberInput) ?
                ValidationError.EMPTY_DATA :
                !regex.matcher(orderNumberInput).matches() ?
                        ValidationError.INCORRECT_LENGTH : null;
    }

    public ai<Event<Boolean>> getInvalidFormEvent() {
        return invalidFormEvent;
    }

    public String getOrderSource() {
        return repository.getStoreName();
    }

    @Override
    public void onCleared() {
        // repository is final but can still be null if the constructor received null.
        if (repository != null)
            repository.disposeRequests();
        super.onCleared();
    }

    /**
     * Both checks always run, so both error events can fire in one call. Returns true only when
     * both pass.
     */
    public final boolean validateInputs(String orderType, String orderId) {
        if (StringUtils.isBlank(orderType)) {
            emptyDataError.p(new Event<>(ValidationError.EMPTY_DATA));
        }

        ValidationError orderIdError = validateOrderNumber(orderId);
        if (orderIdError != null) {
            validationError.p(new Event<>(orderIdError));
        }

        return orderIdError == null && !StringUtils.isBlank(orderType);
    }
}
