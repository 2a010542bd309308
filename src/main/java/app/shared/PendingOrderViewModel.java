/*
 * Publishes a pending order to the UI as a stream of events, replacing each item's name with one
 * found in a local product lookup before posting. fetchPendingOrder attaches the repository's
 * order stream to the shared mediator, starts status polling and returns that mediator, while the
 * other methods hand their arguments straight to the OrderStatusPoller. onCleared stops
 * outstanding name lookups and the repository's pending work.
 */
package app.shared;

import io.reactivex.schedulers.Schedulers;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.NotifyOrderStatus;
import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;

public class PendingOrderViewModel extends InstructionsViewModel {

    public MediatorLiveData<Event<PendingOrderUIDTO>> pendingOrderLiveData = new MediatorLiveData<>();
    public OrderStatusPoller orderRepository;
    /**
     * Holds every name-lookup subscription so onCleared can stop them all at once.
     */
    private final CompositeDisposable renameDisposables = new CompositeDisposable();

    public PendingOrderViewModel(OrderStatusPoller repository) {
        super(repository);
        this.orderRepository = repository;
    }

    public void updateOrderStatus(String orderId, int status) {
        orderRepository.showError(orderId, status);
    }

    public void saveOrderInfo(OrderInfo orderInfo) {
        orderRepository.showOrderDetails(orderInfo);
    }

    public MediatorLiveData<Event<PendingOrderUIDTO>> fetchPendingOrder(String orderId) {
        // Each emission carrying order info starts a new lookup; emissions without order info are
        // dropped and publish nothing.
        pendingOrderLiveData.addSource(orderRepository.observePendingOrder(orderId), pendingOrderUIDTO -> {
            if (pendingOrderUIDTO != null && pendingOrderUIDTO.getOrderInfo() != null) {

                // Items are changed in place and collected by toList in their original order; an
                // item with no matching product keeps its name, and a failed lookup is only
                // logged, so nothing is posted for that emission.
                renameDisposables.add(Observable.fromIterable(pendingOrderUIDTO.getOrderInfo().getItems()).map(item -> {
                    ProductDbDto productDto = orderRepository.getDefaultProductByLangMenuId(item.getId(), item.getMenuId());
                    if (productDto != null) {
                        item.setName(productDto.getName());
                    }
                    return item;
                }).toList().subscribeOn(Schedulers.io()).subscribe(items -> {
                    pendingOrderUIDTO.getOrderInfo().setItems(items);
                    // postValue is used because this runs on the background scheduler.
                    pendingOrderLiveData.postValue(new Event<>(pendingOrderUIDTO));

                }, AppUtils2::logThrowable));


                // This check runs synchronously in the observer, so pending repository work can be
                // disposed while the name lookup is still running on the io scheduler.
                if (pendingOrderUIDTO.getStatus() == OrderInfo.OrderStatus.CANCELED || pendingOrderUIDTO.getStatus() == OrderInfo.OrderStatus.FAILURE) {
                    orderRepository.disposePending();
                }
            }
        });
        // Polling starts on every call, after the source is attached, and reports failures through
        // the inherited failure LiveData.
        orderRepository.retryStatusPoll(orderId, getFailureResponseLiveData(), true);
        return pendingOrderLiveData;
    }

    public MediatorLiveData<Event<PendingOrderUIDTO>> getPendingOrderLiveData() {
        return pendingOrderLiveData;
    }

    public MutableLiveData<Result<Void>> cancelOrder(String orderNo) {
        return orderRepository.requestSmsCode(orderNo);
    }

    public NotifyOrderStatus getNotifyOrderStatus() {
        return orderRepository.getNotifyOrderStatus();
    }

    public void trackOrder(String orderId) {
        orderRepository.pollOrderStatus(orderId, getFailureResponseLiveData());
    }

    public void submitFeedback(String orderId, String feedback) {
        orderRepository.showMessage(orderId, feedback);
    }

    @Override
    public void onCleared() {
        // Lookups are disposed first so no postValue arrives after clearing; the null check covers
        // a null repository passed to the constructor.
        renameDisposables.dispose();
        if (orderRepository != null) {
            orderRepository.disposePending();
        }
        super.onCleared();
    }
}
