/*
 * Holds five integer values under the keys din, del, tak, carHop and driveThru, filled by Gson and
 * carried between components as a Parcelable. The Parcel constructor and writeToParcel use the
 * same declaration order, and the getters and setters read and write the fields directly.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdvanceOrderService implements Parcelable {

    @Expose
    @SerializedName("din")
    public int din;

    @Expose
    @SerializedName("del")
    public int del;

    @Expose
    @SerializedName("tak")
    public int tak;

    @Expose
    @SerializedName("carHop")
    public int carHop;

    @Expose
    @SerializedName("driveThru")
    public int driveThru;

    /**
     * It is the only declared constructor, so code that builds an instance directly needs a
     * Parcel; it reads the five ints in the order writeToParcel writes them.
     */
    public AdvanceOrderService(Parcel in) {
        din = in.readInt();
        del = in.readInt();
        tak = in.readInt();
        carHop = in.readInt();
        driveThru = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(din);
        dest.writeInt(del);
        dest.writeInt(tak);
        dest.writeInt(carHop);
        dest.writeInt(driveThru);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances, for example when a typed
     * list of these is read with createTypedArrayList.
     */
    public static final Creator<AdvanceOrderService> CREATOR = new Creator<AdvanceOrderService>() {
        @Override
        public AdvanceOrderService createFromParcel(Parcel in) {
            return new AdvanceOrderService(in);
        }

        @Override
        public AdvanceOrderService[] newArray(int size) {
            return new AdvanceOrderService[size];
        }
    };

    public int getDel() {
        return del;
    }

    public void setDel(int del) {
        this.del = del;
    }

    public int getTak() {
        return tak;
    }

    public int getDriveThru() {
        return driveThru;
    }

    public void setDriveThru(int driveThru) {
        this.driveThru = driveThru;
    }

    public void setTak(int tak) {
        this.tak = tak;
    }

    public int getDin() {
        return din;
    }

    public int getCarHop() {
        return carHop;
    }

    public void setDin(int din) {
        this.din = din;
    }

    public void setCarHop(int carHop) {
        this.carHop = carHop;
    }

}
