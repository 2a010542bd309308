package com.sydevan.me.data.model;

import java.util.List;

import app.shared.k74;
import app.shared.m74;

/**
 * Settings for store selection. Every field is a boxed type, so a key missing from the payload
 * stays null rather than false or 0.
 */
public class MapBasedStoreSelection {

    /**
     * Callers must null-check these before unboxing, because unboxing a null Boolean throws
     * NullPointerException.
     */
    @m74("enabled")
    @k74
    public Boolean enabled;
    @m74("enableOrderModeGuidelines")
    @k74
    public Boolean enableOrderModeGuidelines;
    @m74("showBackgroundMap")
    @k74
    public Boolean showBackgroundMap;
    @m74("enableManualSearch")
    @k74
    public Boolean enableManualSearch;
    @m74("enableCitySelection")
    @k74
    public Boolean enableCitySelection;
    @m74("enableQRScan")
    @k74
    public Boolean enableQRScan;
    @m74("enableSearchDestination")
    @k74
    public Boolean enableSearchDestination;
    /**
     * The Integer fields follow the same rule. They are null when absent and never defaulted here.
     */
    @m74("reloadDeltaInMeter")
    @k74
    public Integer reloadDeltaInMeter;
    @m74("minNumberOfStores")
    @k74
    public Integer minNumberOfStores;
    /**
     * Left null, not empty, when the payload has no steps, so check for null before iterating.
     */
    @m74("steps")
    @k74
    public List<Integer> steps = null;
    @m74("stores")
    @k74
    public Stores stores;
    @m74("storesNearYouText")
    @k74
    public StoresNearYouText storesNearYouText;

    public Boolean getEnableCitySelection() {
        return enableCitySelection;
    }

    public Boolean getEnableManualSearch() {
        return enableManualSearch;
    }

    public Boolean getEnableOrderModeGuidelines() {
        return enableOrderModeGuidelines;
    }

    public Boolean getEnableQRScan() {
        return enableQRScan;
    }

    public Boolean getEnableSearchDestination() {
        return enableSearchDestination;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public Integer getMinNumberOfStores() {
        return minNumberOfStores;
    }

    public Integer getReloadDeltaInMeter() {
        return reloadDeltaInMeter;
    }

    public Boolean getShowBackgroundMap() {
        return showBackgroundMap;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this object.
     */
    public List<Integer> getSteps() {
        return steps;
    }

    public Stores getStores() {
        return stores;
    }

    public StoresNearYouText getStoresNearYouText() {
        return storesNearYouText;
    }

    public void setEnableCitySelection(Boolean enableCitySelection) {
        this.enableCitySelection = enableCitySelection;
    }

    public void setEnableManualSearch(Boolean enableManualSearch) {
        this.enableManualSearch = enableManualSearch;
    }

    public void setEnableOrderModeGuidelines(Boolean enableOrderModeGuidelines) {
        this.enableOrderModeGuidelines = enableOrderModeGuidelines;
    }

    public void setEnableQRScan(Boolean enableQRScan) {
        this.enableQRScan = enableQRScan;
    }

    public void setEnableSearchDestination(Boolean enableSearchDestination) {
        this.enableSearchDestination = enableSearchDestination;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setMinNumberOfStores(Integer minNumberOfStores) {
        this.minNumberOfStores = minNumberOfStores;
    }

    public void setReloadDeltaInMeter(Integer reloadDeltaInMeter) {
        this.reloadDeltaInMeter = reloadDeltaInMeter;
    }

    public void setShowBackgroundMap(Boolean showBackgroundMap) {
        this.showBackgroundMap = showBackgroundMap;
    }

    public void setSteps(List<Integer> steps) {
        this.steps = steps;
    }

    public void setStores(Stores stores) {
        this.stores = stores;
    }

    public void setStoresNearYouText(StoresNearYouText storesNearYouText) {
        this.storesNearYouText = storesNearYouText;
    }
}
