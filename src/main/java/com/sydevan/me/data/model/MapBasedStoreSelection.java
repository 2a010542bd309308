/*
 * Holds store-selection settings as Gson reads them from JSON: feature switches, a reload
 * distance, a minimum store count, a list of steps and two nested objects. Every member is a boxed
 * type or an object, so a key absent from the JSON leaves its field null. The getters and setters
 * only read and write the public fields, with no defaults or checks, so callers must test a
 * Boolean or Integer for null before unboxing it.
 */
package com.sydevan.me.data.model;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MapBasedStoreSelection {

    @SerializedName("enabled")
    @Expose
    public Boolean enabled;
    @SerializedName("enableOrderModeGuidelines")
    @Expose
    public Boolean enableOrderModeGuidelines;
    @SerializedName("showBackgroundMap")
    @Expose
    public Boolean showBackgroundMap;
    @SerializedName("enableManualSearch")
    @Expose
    public Boolean enableManualSearch;
    @SerializedName("enableCitySelection")
    @Expose
    public Boolean enableCitySelection;
    @SerializedName("enableQRScan")
    @Expose
    public Boolean enableQRScan;
    @SerializedName("enableSearchDestination")
    @Expose
    public Boolean enableSearchDestination;
    /**
     * An Integer, so an absent key gives null rather than 0.
     */
    @SerializedName("reloadDeltaInMeter")
    @Expose
    public Integer reloadDeltaInMeter;
    @SerializedName("minNumberOfStores")
    @Expose
    public Integer minNumberOfStores;
    /**
     * The explicit null matches what Gson leaves when "steps" is missing; when the key is present,
     * Gson assigns a new list.
     */
    @SerializedName("steps")
    @Expose
    public List<Integer> steps = null;
    @SerializedName("stores")
    @Expose
    public Stores stores;
    @SerializedName("storesNearYouText")
    @Expose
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

    /**
     * May return null; using the result directly in an if condition unboxes it and throws
     * NullPointerException.
     */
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
     * Returns the stored list itself, so changes made through it alter this object.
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
