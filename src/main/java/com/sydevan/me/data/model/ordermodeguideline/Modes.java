/*
 * Groups the guideline entries for four order modes under the JSON keys dineIn, pickUp, driveThru
 * and carHop. Dine-in and drive-thru use OrderModeGuidelineData, while pick-up and car-hop use
 * PickUp and CarHop. All three of those types have the same Ar/En shape.
 */
package com.sydevan.me.data.model.ordermodeguideline;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Modes {

    @SerializedName("dineIn")
    @Expose
    public OrderModeGuidelineData dinein;
    @SerializedName("pickUp")
    @Expose
    public PickUp pickUp;
    @SerializedName("driveThru")
    @Expose
    public OrderModeGuidelineData drivethru;
    @SerializedName("carHop")
    @Expose
    public CarHop carHop;

    public OrderModeGuidelineData getDinein() {
        return dinein;
    }

    public void setDinein(OrderModeGuidelineData dinein) {
        this.dinein = dinein;
    }

    public PickUp getPickUp() {
        return pickUp;
    }

    public void setPickUp(PickUp pickUp) {
        this.pickUp = pickUp;
    }

    public OrderModeGuidelineData getDrivethru() {
        return drivethru;
    }

    public void setDrivethru(OrderModeGuidelineData drivethru) {
        this.drivethru = drivethru;
    }

    public CarHop getCarHop() {
        return carHop;
    }

    public void setCarHop(CarHop carHop) {
        this.carHop = carHop;
    }

}
