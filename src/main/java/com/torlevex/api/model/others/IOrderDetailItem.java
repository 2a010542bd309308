package com.torlevex.api.model.others;

/**
 * A row of an order's details.
 */
public interface IOrderDetailItem {
    int getOrderItemType();
}
