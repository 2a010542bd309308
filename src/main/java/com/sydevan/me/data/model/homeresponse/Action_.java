/*
 * Carries an action's id, type and delimeters string, filled either by Gson from JSON or from a
 * Parcel. The Parcel constructor and writeToParcel must handle the three fields in the same order,
 * because Parcel data holds no field names and is read back purely by position.
 */
package com.sydevan.me.data.model.homeresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Action_ implements Parcelable {

    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("delimeters")
    @Expose
    public String delimeters;

    /**
     * Reads id, then type, then delimeters, the same order writeToParcel writes them; reordering
     * either side would shift every later value into the wrong field.
     */
    public Action_(Parcel in) {
        id = in.readInt();
        type = in.readString();
        delimeters = in.readString();
    }

    /**
     * Lets Android rebuild instances from a Parcel, as Product does when it reads its nested
     * action through readParcelable.
     */
    public static final Creator<Action_> CREATOR = new Creator<Action_>() {
        @Override
        public Action_ createFromParcel(Parcel in) {
            return new Action_(in);
        }

        @Override
        public Action_[] newArray(int size) {
            return new Action_[size];
        }
    };

    public String getDelimeters() {
        return delimeters;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setDelimeters(String delimeters) {
        this.delimeters = delimeters;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must stay in step with the Parcel constructor, which reads id, type and
     * delimeters in this sequence.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(type);
        parcel.writeString(delimeters);
    }
}
