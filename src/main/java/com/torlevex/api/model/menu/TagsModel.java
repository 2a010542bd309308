/*
 * Holds one menu tag, with its id, name, colour, position and images, as mapped from JSON by Gson,
 * and is Parcelable. The nullable Integer fields go into the Parcel behind a presence byte, so
 * null survives the round trip. The nested TagName and TagAsset are written as Parcelables and
 * read back with their own class loaders.
 */
package com.torlevex.api.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.api.model.search.TagName;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

/**
 * Tags model
 */
public class TagsModel implements Parcelable {

    public TagsModel(Parcel parcel) {
        // A 0 byte means tagId was null when written; any other byte means an int follows. For
        // example, tagId 7 is written as byte 1 then int 7.
        if (parcel.readByte() == 0) {
            tagId = null;
        } else {
            tagId = parcel.readInt();
        }
        // The class loader is passed so the Parcel can find the TagName class; null is read back
        // when null was written.
        tagName = parcel.readParcelable(TagName.class.getClassLoader());
        tagColor = parcel.readString();
        // position uses the same flag-byte layout as tagId, read in the same place in the sequence
        // as writeToParcel puts it.
        if (parcel.readByte() == 0) {
            position = null;
        } else {
            position = parcel.readInt();
        }
        asset = parcel.readParcelable(TagAsset.class.getClassLoader());
    }

    public static final Creator<TagsModel> CREATOR = new Creator<TagsModel>() {
        @Override
        public TagsModel createFromParcel(Parcel in) {
            return new TagsModel(in);
        }

        @Override
        public TagsModel[] newArray(int size) {
            return new TagsModel[size];
        }
    };

    /**
     * tagId
     */
    @SerializedName("tagId")
    @Expose
    private Integer tagId;

    /**
     * tagName
     */
    @SerializedName("tagName")
    @Expose
    private TagName tagName;

    /**
     * tagColor
     */
    @SerializedName("tagColor")
    @Expose
    private String tagColor;

    /**
     * position
     */
    @SerializedName("position")
    @Expose
    private Integer position;

    /**
     * asset
     */
    @SerializedName("asset")
    @Expose
    private TagAsset asset;

    public TagAsset getAsset() {
        return asset;
    }

    public Integer getPosition() {
        return position;
    }

    public String getTagColor() {
        return tagColor;
    }

    public Integer getTagId() {
        return tagId;
    }

    public TagName getTagName() {
        return tagName;
    }

    public void setAsset(TagAsset asset) {
        this.asset = asset;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setTagColor(String tagColor) {
        this.tagColor = tagColor;
    }

    public void setTagId(Integer tagId) {
        this.tagId = tagId;
    }

    public void setTagName(TagName tagName) {
        this.tagName = tagName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes a presence byte before the value, because Parcel has no null int; the constructor
        // reads this byte to decide whether to read an int.
        if (tagId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(tagId);
        }
        // Written between the two nullable ints; the constructor must read the fields in this same
        // order.
        parcel.writeParcelable(tagName, i);
        parcel.writeString(tagColor);
        if (position == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(position);
        }
        parcel.writeParcelable(asset, i);
    }
}
