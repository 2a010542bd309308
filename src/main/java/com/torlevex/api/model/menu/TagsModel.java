package com.torlevex.api.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.api.model.search.TagName;

import t.tc.mtm.slky.cegcp.inappui.jt7;
import t.tc.mtm.slky.cegcp.inappui.pn2;

/**
 * Tags model
 */
public class TagsModel implements Parcelable {

    /**
     * Reads in the same order writeToParcel writes: tagId, tagName, tagColor, position, asset.
     * Changing one side alone misreads every field after the change.
     */
    public TagsModel(Parcel parcel) {
        // The flag byte tells a null Integer apart from a stored value. Zero means null and no int
        // follows, so a real 0 still comes back as 0.
        if (parcel.readByte() == 0) {
            tagId = null;
        } else {
            tagId = parcel.readInt();
        }
        // The nested class's loader is passed so the nested parcelable can be instantiated. A null
        // written by writeParcelable is read back as null.
        tagName = parcel.readParcelable(TagName.class.getClassLoader());
        tagColor = parcel.readString();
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
    @jt7("tagId")
    @pn2
    private Integer tagId;

    /**
     * tagName
     */
    @jt7("tagName")
    @pn2
    private TagName tagName;

    /**
     * tagColor
     */
    @jt7("tagColor")
    @pn2
    private String tagColor;

    /**
     * position
     */
    @jt7("position")
    @pn2
    private Integer position;

    /**
     * asset
     */
    @jt7("asset")
    @pn2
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
        // Writing the flag first avoids unboxing a null Integer, which would throw
        // NullPointerException.
        if (tagId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(tagId);
        }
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
