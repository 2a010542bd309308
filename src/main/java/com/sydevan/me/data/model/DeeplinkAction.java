/*
 * Holds a deep link action as four strings (type, action, id, delimiter) mapped to JSON keys, and
 * passes it through Parcels. The no-argument constructor makes an empty instance that setters or
 * deserialization fill. The Parcel constructor restores the four strings in the order
 * writeToParcel writes them.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeeplinkAction implements Parcelable {
    
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("action")
    @Expose
    public String action;
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("delimiter")
    @Expose
    public String delimiter;
    
    public DeeplinkAction() {}
    
    /**
     * Order must match writeToParcel: type, action, id, delimiter. Null strings round-trip as
     * null.
     */
    public DeeplinkAction(Parcel in) {
        type = in.readString();
        action = in.readString();
        id = in.readString();
        delimiter = in.readString();
    }
    
    public String getAction() {
        return action;
    }
    
    public String getDelimiter() {
        return delimiter;
    }
    
    public String getId() {
        return id;
    }
    
    public String getType() {
        return type;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public void setAction(String action) {
        this.action = action;
    }
    
    public void setDelimiter(String delimiter) {
        this.delimiter = delimiter;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public void setType(String type) {
        this.type = type;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here defines the parcel layout that the Parcel constructor reads back.
        dest.writeString(type);
        dest.writeString(action);
        dest.writeString(id);
        dest.writeString(delimiter);
    }
    
    /**
     * Static CREATOR lets Android rebuild a DeeplinkAction from a parcel through the Parcel
     * constructor. newArray gives an array of nulls.
     */
    public static final Creator<DeeplinkAction> CREATOR = new Creator<DeeplinkAction>() {
        @Override
        public DeeplinkAction createFromParcel(Parcel in) {
            return new DeeplinkAction(in);
        }
        
        @Override
        public DeeplinkAction[] newArray(int size) {
            return new DeeplinkAction[size];
        }
    };
}
