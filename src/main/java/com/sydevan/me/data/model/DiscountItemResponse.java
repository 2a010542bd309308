package com.sydevan.me.data.model;

/**
 * Answer of menu-service/v3/discountItems; callers only check that it came.
 */
public class DiscountItemResponse {
}
