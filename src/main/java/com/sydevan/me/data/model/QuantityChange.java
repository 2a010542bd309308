package com.sydevan.me.data.model;

/**
 * A new quantity from a stepper, and whether it went up.
 */
public class QuantityChange {

    public final int quantity;

    public final boolean increased;

    public QuantityChange(int quantity, boolean increased) {
        this.quantity = quantity;
        this.increased = increased;
    }

    public int getQuantity() {
        return quantity;
    }

    public boolean isIncreased() {
        return increased;
    }
}
