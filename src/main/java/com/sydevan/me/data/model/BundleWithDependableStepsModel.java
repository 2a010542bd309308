/*
 * A plain holder that pairs a cart line item with two lists of integer steps, the previous ones
 * and the new ones, with no logic of its own.
 */
package com.sydevan.me.data.model;

import java.util.List;

import app.shared.CartLineItem;

public class BundleWithDependableStepsModel {

    public CartLineItem bundleProductOptions;
    public List<Integer> previousSteps;
    public List<Integer> newSteps;

    public CartLineItem getBundleProductOptions() {
        return bundleProductOptions;
    }

    public void setBundleProductOptions(CartLineItem bundleProductOptions) {
        this.bundleProductOptions = bundleProductOptions;
    }

    public List<Integer> getPreviousSteps() {
        return previousSteps;
    }

    public void setPreviousSteps(List<Integer> previousSteps) {
        this.previousSteps = previousSteps;
    }

    public List<Integer> getNewSteps() {
        return newSteps;
    }

    public void setNewSteps(List<Integer> newSteps) {
        this.newSteps = newSteps;
    }
}
