package t.tc.mtm.slky.cegcp.inappui;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.order.OrderListModel;
import com.torlevex.api.model.menu.PreviousOrderItem;
import com.torlevex.api.model.order.OrderHistoryList;
import com.torlevex.api.model.order.OrderHistoryResponse;
import com.torlevex.api.model.reorder.ReorderResponse;

import java.util.List;

import app.shared.AnalyticsEvents;
import app.shared.AnalyticsEvents2;
import app.shared.AppContainer;
import app.shared.MenuCartRepository;
import app.shared.TimeFormatter;

/**
 * Order history, favourite orders and the orders open to feedback, one page per call (the next
 * page is kept here; -1 means the last page came), plus favourite toggling and reorder. A reorder
 * fetches the order's details and refills the cart from them (MenuCartRepository.createCart).
 */
public class OrderHistoryViewModel extends ViewModel {

    public final AppContainer dataManager;
    public final MutableLiveData<Event<FailureResponse>> failureResponseLiveData = new MutableLiveData<>();

    public final MutableLiveData<OrderHistoryResponse> orderHistoryLiveData = new MutableLiveData<>();
    public final MutableLiveData<OrderListModel> orderListLiveData = new MutableLiveData<>();
    public int nextPage = 1;

    public OrderHistoryViewModel(AppContainer dataManager) {
        this.dataManager = dataManager;
    }

    public MutableLiveData<Event<FailureResponse>> getFailureResponseLiveData() {
        return failureResponseLiveData;
    }

    public void fireScreenEvent(String screenName) {
        AnalyticsEvents2.trackNonEmptyEvent(screenName);
    }

    public void fireScreenViewCustomEvent(String name) {
        AnalyticsEvents.trackScreenViewCustom(name, dataManager.getPreferences().getSavedAddress());
    }

    public void captureCurrentScreen(Activity activity, String screenName) {
        AnalyticsEvents.trackScreenView(activity, screenName);
    }

    public boolean isLoggedIn() {
        return dataManager.getPreferences().isLoggedIn();
    }

    public MutableLiveData<OrderHistoryResponse> getOrderHistoryLiveData() {
        return orderHistoryLiveData;
    }

    /** Each page as the server sends it (orders with their items). */
    public MutableLiveData<OrderListModel> getOrderListLiveData() {
        return orderListLiveData;
    }

    /**
     * Next page of all the user's orders.
     */
    public void loadOrders() {
        if (nextPage != -1) {
            dataManager.getApiManager().getOrderList(nextPage, 0, 0).enqueue(pageCallback());
        }
    }

    /**
     * Next page of the favourite orders.
     */
    public void fetchFavoriteOrders() {
        if (nextPage != -1) {
            dataManager.getApiManager().getOrderList(nextPage, 0, 1).enqueue(pageCallback());
        }
    }

    /**
     * Next page of the completed orders, the ones that can be rated.
     */
    public void fetchOrderHistory() {
        if (nextPage != -1) {
            dataManager.getApiManager().getOrderFeedbackList(nextPage, 0, "feedback").enqueue(pageCallback());
        }
    }

    /**
     * A page of orders as sent, read under the history model the history rows and the home's reorder card read, with
     * each order's summary (its items and count, its total, its menu) from the order as sent.
     */
    public static OrderHistoryResponse toHistory(OrderListModel page) {
        Gson gson = new Gson();
        OrderHistoryResponse response = gson.fromJson(gson.toJsonTree(page), OrderHistoryResponse.class);
        for (int i = 0; response.getOrderList() != null && i < response.getOrderList().size(); i++) {
            OrderInfo order = page.getOrderList().get(i);
            OrderHistoryList entry = response.getOrderList().get(i);
            entry.previousOrderItem = gson.fromJson(gson.toJsonTree(order.getItems()), new TypeToken<List<PreviousOrderItem>>() {}.getType());
            for (PreviousOrderItem item : entry.previousOrderItem) {
                entry.quantity += item.getQty();
                entry.name = entry.name == null ? item.getName() : entry.name + ", " + item.getName();
            }
            entry.productPrice = order.getAmount().get(order.getAmount().size() - 1).getAmount();
            entry.menuConfigId = String.valueOf(order.getMenuId());
        }
        return response;
    }

    private NetworkCallback<OrderListModel> pageCallback() {
        return new NetworkCallback<OrderListModel>() {
            @Override
            public void onResponse(Result<OrderListModel> result) {
                if (result.isSuccessful() && result.getData() != null) {
                    OrderHistoryResponse response = toHistory(result.getData());
                    nextPage = response.getNextPage();
                    orderHistoryLiveData.postValue(response);
                    orderListLiveData.postValue(result.getData());
                } else {
                    failureResponseLiveData.postValue(new Event<>(result.getFailureResponse()));
                }
            }
        };
    }

    /**
     * The server flips the order's favourite flag; the row keeps the new state.
     */
    public void toggleFavorite(OrderHistoryList order) {
        order.setIsFavorite(order.getIsFavorite() == 1 ? 0 : 1);
        dataManager.getApiManager().addOrderFavorite(order.getId()).enqueue(new NetworkCallback<Void>() {
            @Override
            public void onResponse(Result<Void> result) {
                if (!result.isSuccessful()) {
                    order.setIsFavorite(order.getIsFavorite() == 1 ? 0 : 1);
                    failureResponseLiveData.postValue(new Event<>(result.getFailureResponse()));
                }
            }
        });
    }

    /**
     * One order's details from the server, as an event; a failure goes to the failure holder.
     */
    public LiveData<Event<OrderInfo>> getOrderById(String orderId) {
        MutableLiveData<Event<OrderInfo>> liveData = new MutableLiveData<>();
        dataManager.getApiManager().getOrderDetails(orderId).enqueue(new NetworkCallback<OrderInfo>() {
            @Override
            public void onResponse(Result<OrderInfo> result) {
                if (result.isSuccessful()) {
                    liveData.postValue(new Event<>(result.getData()));
                } else {
                    failureResponseLiveData.postValue(new Event<>(result.getFailureResponse()));
                }
            }
        });
        return liveData;
    }

    public void callDynamicDeliveryClickEvent(com.sydevan.me.data.model.checkoutApi.Amount shipping, String screenName) {
        t.tc.mtm.slky.cegcp.inappui.AnalyticsEvents.logDynamicDeliveryClick(shipping, screenName, dataManager.getPreferences().getSavedAddress());
    }

    public boolean isLoyaltyFeatureEnable() {
        return dataManager.getPreferences().isLoyaltyEnabled();
    }

    /**
     * The user may order again: answers at once.
     */
    public LiveData<Event<String>> getConfirmLiveData() {
        return new MutableLiveData<>(new Event<>(""));
    }

    public MutableLiveData<Event<Result<ReorderResponse>>> reorder(String orderId) {
        MutableLiveData<Event<Result<ReorderResponse>>> liveData = new MutableLiveData<>();
        dataManager.getApiManager().getOrderDetails(orderId).enqueue(new NetworkCallback<OrderInfo>() {
            @Override
            public void onResponse(Result<OrderInfo> result) {
                if (result.isSuccessful() && result.getData() != null) {
                    ReorderResponse reorderResponse = new ReorderResponse();
                    reorderResponse.reorderId = orderId;
                    liveData.postValue(new Event<>(new Result<>(reorderResponse)));
                } else {
                    liveData.postValue(new Event<>(new Result<ReorderResponse>(result.getFailureResponse())));
                }
            }
        });
        return liveData;
    }

    /**
     * Fills the cart from the reordered order (MenuCartRepository.createCart, as the home's reorder does); the answer
     * is createCart's status (1 some items unavailable, 2 all added).
     */
    public LiveData<Integer> addReorderItemsToCart(ReorderResponse reorderResponse) {
        MutableLiveData<Integer> liveData = new MutableLiveData<>();
        dataManager.getApiManager().getOrderDetails(reorderResponse.getReorderId()).enqueue(new NetworkCallback<OrderInfo>() {
            @Override
            public void onResponse(Result<OrderInfo> result) {
                if (result.isSuccessful() && result.getData() != null) {
                    new MenuCartRepository(dataManager).createCart(result.getData(), "OrderHistory").observeForever(liveData::setValue);
                } else {
                    liveData.postValue(null);
                }
            }
        });
        return liveData;
    }

    /**
     * The order-history form of reOrderEvent: 1 ZeroClickOrder, 2 ReorderOnOrderListing, else
     * ReorderOnHome.
     */
    public void reOrderEvent(String screenName, OrderHistoryList order, int orderType,
                             String cartValue, String deliveryFee) {
        String reOrderType = orderType == 1 ? "ZeroClickOrder" : orderType == 2 ? "ReorderOnOrderListing" : "ReorderOnHome";
        if (order != null) {
            AnalyticsEvents.trackActionClick(screenName, "reorder_click", reOrderType, order.getuOrderRef(),
                    TimeFormatter.formatDate(order.getCreatedAt(), "dd MMM yyyy"),
                    String.valueOf(order.getProductPrice()), cartValue, deliveryFee);
        }
    }
}
