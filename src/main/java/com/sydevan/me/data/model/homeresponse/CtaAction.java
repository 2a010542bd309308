/*
 * Parcelable target of a widget's call to action, holding an id, a type string, a category id and
 * a title that Gson fills from JSON. It moves between Android components through the Parcel
 * constructor and writeToParcel, which must keep the same field order. It compares by id, type and
 * categoryId only.
 */
package com.sydevan.me.data.model.homeresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * What a home widget or banner opens: a type (product, category, cart, video...) with the id of
 * the target and, for a product, its category.
 */
public class CtaAction implements Parcelable {

    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("categoryId")
    @Expose
    public int categoryId;
    @SerializedName("title")
    @Expose
    public String title;

    /**
     * Reads id, type, categoryId and title in the exact order that writeToParcel writes them;
     * reordering one side would put an int where a string is expected.
     */
    public CtaAction(Parcel in) {
        id = in.readInt();
        type = in.readString();
        categoryId = in.readInt();
        title = in.readString();
    }

    public static final Creator<CtaAction> CREATOR = new Creator<CtaAction>() {
        @Override
        public CtaAction createFromParcel(Parcel in) {
            return new CtaAction(in);
        }

        @Override
        public CtaAction[] newArray(int size) {
            return new CtaAction[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    /**
     * Changing type changes equals and hashCode, so an action held in a HashSet, or used as a
     * HashMap key, could no longer be found after this call.
     */
    public void setType(String type) {
        this.type = type;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CtaAction)) return false;
        CtaAction that = (CtaAction) o;
        return id == that.id && categoryId == that.categoryId && Objects.equals(type, that.type);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal actions always hash alike; adding a field
        // to one method needs it in the other.
        return Objects.hash(id, type, categoryId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(type);
        parcel.writeInt(categoryId);
        parcel.writeString(title);
    }
}
