/*
 * Final Parcelable wrapper around a single Message stored under the JSON key message. It is
 * rebuilt from Parcels through a named nested class CREATOR, not an anonymous one. The static
 * field, also named CREATOR, holds an instance of that class, which is the field Android looks up
 * when unparceling.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class DiscountItemPopup implements Parcelable {
    
    /**
     * The field and the nested class share the name CREATOR. Java resolves the name as a type in
     * the declaration and as a field where a value is read.
     */
    public static final CREATOR CREATOR = new CREATOR();
    
    @SerializedName("message")
    @Expose
    public Message message;
    
    public DiscountItemPopup() {}
    
    public DiscountItemPopup(Parcel parcel) {
        // The no-argument constructor does nothing, so the message is assigned right after.
        this();
        // Uses Message's class loader to find its CREATOR. A message written as null reads back as
        // null.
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
        // Writes only the message, which is all the Parcel constructor reads.
        dest.writeParcelable(this.message, flags);
    }
    
    public static final class CREATOR implements Parcelable.Creator<DiscountItemPopup> {
        
        public CREATOR() {
        }
        
        @Override
        public DiscountItemPopup createFromParcel(Parcel parcel) {
            return new DiscountItemPopup(parcel);
        }
        
        @Override
        public DiscountItemPopup[] newArray(int size) {
            return new DiscountItemPopup[size];
        }
    }
}
