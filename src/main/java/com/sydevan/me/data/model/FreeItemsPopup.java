/*
 * Final Parcelable wrapper around one Message under the JSON key message, built like
 * DiscountItemPopup. The static CREATOR field holds an instance of the nested CREATOR class.
 * Android finds that field by name and calls it to rebuild instances from a Parcel.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class FreeItemsPopup implements Parcelable {
    
    public static final CREATOR CREATOR = new CREATOR();
    
    @SerializedName("message")
    @Expose
    public Message message;
    
    public FreeItemsPopup() {}
    
    public FreeItemsPopup(Parcel parcel) {
        // The no-argument constructor is empty, so this only starts construction before the
        // message is read.
        this();
        // Loads the nested Message with Message's class loader. A null written by writeToParcel
        // reads back as null.
        this.message = ((Message) parcel.readParcelable(Message.class.getClassLoader()));
    }
    
    public final Message getMessage() {
        return this.message;
    }
    
    public final void setMessage(Message message) {
        this.message = message;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only value written, which matches the single read in the Parcel constructor.
        dest.writeParcelable(this.message, flags);
    }
    
    public static final class CREATOR implements Parcelable.Creator<FreeItemsPopup> {
        
        public CREATOR() {
        }
        
        @Override
        public FreeItemsPopup createFromParcel(Parcel parcel) {
            return new FreeItemsPopup(parcel);
        }
        
        @Override
        public FreeItemsPopup[] newArray(int size) {
            return new FreeItemsPopup[size];
        }
    }
}
