/*
 * Describes one configurable product choice, holding an id, a position, texts, a selIndex and a
 * list of Option entries, that is parsed by Gson, parceled, sorted by position and deep-copied.
 * getOptions exposes a lazily built, sorted copy of the raw options cached in tempOptions, and
 * setOptions clears that cache so the next read sorts again. Equality compares id, selIndex and
 * the options matched by id regardless of order, while hashCode uses only id and selIndex so it
 * stays consistent with equals. Only the raw fields are parceled; the cache is rebuilt after
 * unparceling.
 */
package com.torlevex.api.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.sydevan.me.data.model.Option;
import com.torlevex.api.model.others.IProductDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import t.tc.mtm.slky.cegcp.inappui.StringUtils2;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class ConfigurableProductOption implements Comparable<ConfigurableProductOption>, Cloneable, Parcelable, CustomizationDetailRawInterface, IProductDetail {

    /**
     * Orders by ascending position through subtraction: position 2 against 5 gives -3, so the
     * first sorts earlier, and equal positions give 0.
     */
    @Override
    public int compareTo(ConfigurableProductOption myObjectWrapper) {
        return this.position - myObjectWrapper.getPosition();
    }

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("position")
    @Expose
    private int position;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("subtitle")
    @Expose
    private String subtitle;

    @SerializedName("orientation")
    @Expose
    private String orientation;

    @SerializedName("selIndex")
    @Expose
    private int selIndex;
    @SerializedName("options")
    @Expose
    private List<Option> options = null;
    @SerializedName("label")
    @Expose
    private String label;
    /**
     * Sorted copy of options, built on the first getOptions call; it is neither parsed nor
     * parceled.
     */
    private List<Option> tempOptions;

    /**
     * Reads fields in the order writeToParcel writes them; tempOptions stays null until getOptions
     * is called.
     */
    public ConfigurableProductOption(Parcel in) {
        id = in.readInt();
        position = in.readInt();
        title = in.readString();
        subtitle = in.readString();
        orientation = in.readString();
        selIndex = in.readInt();
        options = in.createTypedArrayList(Option.CREATOR);
        this.label = in.readString();
    }

    /**
     * @return The id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return The position
     */
    public int getPosition() {
        return position;
    }

    /**
     * @param position The position
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * @return The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return The subtitle
     */
    public String getSubtitle() {
        return subtitle;
    }

    /**
     * @param subtitle The subtitle
     */
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getOrientation() {
        // A blank or null orientation comes back as an empty string, so callers never receive
        // null.
        return StringUtils2.isBlank(this.orientation) ? "" : orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    /**
     * @return The selIndex
     */
    public int getSelIndex() {
        return selIndex;
    }

    /**
     * @param selIndex The selIndex
     */
    public void setSelIndex(int selIndex) {
        this.selIndex = selIndex;
    }

    /**
     * @return The options
     */
    public List<Option> getOptions() {
        // Sorting works on a copy, so the list parsed from JSON keeps its order; the copy is
        // cached and reused, and a null options list makes this return null.
        if (tempOptions == null) {
            if (options != null) {
                if (options.size() > 0) {
                    tempOptions = new ArrayList<>(options);
                    Collections.sort(tempOptions);
                } else {
                    // An empty list needs no sort but still gets its own copy, so the cache
                    // becomes non-null and is not rebuilt on later calls.
                    tempOptions = new ArrayList<>(options);
                }
            }
        }
        return tempOptions;
    }

    /**
     * @param options The options
     */
    public void setOptions(List<Option> options) {
        this.options = options;
        // Drops the cached sorted copy so the next getOptions sorts the new list.
        tempOptions = null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ConfigurableProductOption)) return false;
        ConfigurableProductOption that = (ConfigurableProductOption) o;
        // Compares the raw options, not the sorted cache, so the order of options does not affect
        // the result.
        return getId() == that.getId() &&
                getSelIndex() == that.getSelIndex() &&
                isOptionsEqual(options, that.options);
    }

    /**
     * Requires equal sizes, then for each option on the left at least one option with the same id
     * on the right, and every same-id option there must also be equal. For [A(id 1), B(id 2)]
     * against [B(id 2), A(id 1)] this returns true. Matching runs from left to right only, so with
     * repeated ids, id lists [1, 1] and [1, 2] also compare as equal.
     */
    private boolean isOptionsEqual(List<Option> options1, List<Option> options2) {
        if (options1 == null && options2 == null) {
            return true;
        } else if ((options1 == null && options2 != null)
                || (options1 != null && options2 == null)) {
            return false;
        }else if (options1.size() != options2.size()) {
            return false;
        } else {
            for (int i = 0; i < options1.size(); i++) {
                Option product1 = options1.get(i);
                boolean matched = false;
                for (int j = 0; j < options2.size(); j++) {
                    Option product2 = options2.get(j);
                    if (product1.getId() == product2.getId() && !product1.equals(product2)) {
                        return false;
                    }
                    matched |= product1.getId() == product2.getId();
                }
                if (!matched) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses only fields that equals also checks, so equal instances get equal hashes; options
        // are left out, so instances differing only in options share a hash.
        return Objects.hash(getSelIndex(), getId());
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // super.clone copies fields shallowly, including the options and tempOptions references,
        // so getOptions on the copy may return the original's cached list; each Option is cloned
        // into a new list in sorted order, and setOptions replaces the shared references and
        // clears the cache, so changes to the copy's options do not reach the original.
        final ConfigurableProductOption copy = (ConfigurableProductOption) super.clone();
        if (copy.getOptions() != null) {
            final List<Option> options = new ArrayList<>();
            for (final Option option : copy.getOptions()) {
                options.add((Option) option.clone());
            }
            copy.setOptions(options);
        }
        return copy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(position);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(orientation);
        dest.writeInt(selIndex);
        // The raw options are written, not the sorted cache.
        dest.writeTypedList(options);
        dest.writeString(label);
    }

    public static final Creator<ConfigurableProductOption> CREATOR = new Creator<ConfigurableProductOption>() {
        @Override
        public ConfigurableProductOption createFromParcel(Parcel in) {
            return new ConfigurableProductOption(in);
        }

        @Override
        public ConfigurableProductOption[] newArray(int size) {
            return new ConfigurableProductOption[size];
        }
    };

    @Override
    public int getOptionType() {
        // The same constant is returned for every instance of this class.
        return 1;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
