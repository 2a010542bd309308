/*
 * Storage contract for pending orders keyed by string order id: insert, one-time and LiveData
 * lookups, latest-order queries, single deletion, status update and clearing all orders.
 */
package app.shared;

import androidx.lifecycle.LiveData;

import com.sydevan.me.data.model.PendingOrderUIDTO;

import java.util.List;

public interface PendingOrderDao {

    void insertOrder(PendingOrderUIDTO orderUidto);

    PendingOrderUIDTO getPendingOrder(String orderId);


    void clearOrders();


    PendingOrderUIDTO findOrder(String orderId);

    LiveData<PendingOrderUIDTO> getLatestOrderInfo();

    LiveData<PendingOrderUIDTO> getOrderInfo(String orderId);


    LiveData<List<PendingOrderUIDTO>> getAllPendingOrders();

    PendingOrderUIDTO getLatestOrder();

    void deleteOrder(String orderId);

    /** Marks the order as placed (orderPlaced = 1). */
    void updateStatus(String orderId);

}
