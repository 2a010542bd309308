package com.sydevan.me.data.model;

/**
 * Body of order-service/v3/cart/validate; no caller builds one.
 */
public class CartValRequest {
}
