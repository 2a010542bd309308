/*
 * Holds one home-screen widget: its type, priority, display order, JSON data, texts, size,
 * visibility, and the product entries, header and order history attached to it. Instances are
 * written to and read from a Parcel. Only the numbers, the data object, the texts and visibility
 * are carried that way, so widgets, header, orderHistory and tag come back null. Collections of
 * widgets sort by order. Equality checks content, including the product list and header. Cloning
 * copies each product entry, so a copy can be edited without touching the original.
 */
package com.torlevex.api.db.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.sydevan.me.data.model.homeresponse.HomeJsonData;
import com.torlevex.api.model.order.OrderHistoryList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.Expose;
import t.tc.mtm.slky.cegcp.inappui.ProductEntry;
import t.tc.mtm.slky.cegcp.inappui.WidgetHeader;

public class HomeWidgets implements Parcelable, Comparable<HomeWidgets>, Cloneable {
    /**
     * Rebuilds an instance through the Parcel constructor, which must read fields in exactly the
     * order writeToParcel writes them.
     */
    public static final Creator<HomeWidgets> CREATOR = new Creator<HomeWidgets>() {
        @Override
        public HomeWidgets createFromParcel(Parcel in) {
            return new HomeWidgets(in);
        }

        @Override
        public HomeWidgets[] newArray(int size) {
            return new HomeWidgets[size];
        }
    };
    public List<ProductEntry> widgets;
    public WidgetHeader header;
    public OrderHistoryList orderHistory;
    public Object tag;
    @Expose
    private int type;
    @Expose
    private int priority;
    @Expose
    private int order;
    @Expose
    private HomeJsonData data;
    @Expose
    private String title;
    public String subtitle;
    public String label;
    public int width;
    public int height;
    public Boolean visible;
    public String footer;

    public HomeWidgets() {

    }

    /**
     * Reads fields in the same order writeToParcel wrote them. A change to one side must be
     * mirrored in the other, or every later field is misread.
     */
    public HomeWidgets(Parcel in) {
        type = in.readInt();
        priority = in.readInt();
        order = in.readInt();
        data = in.readParcelable(HomeJsonData.class.getClassLoader());
        title = in.readString();
        subtitle = in.readString();
        label = in.readString();
        width = in.readInt();
        height = in.readInt();
        // Visibility travels as a single byte, so a null visible written as 0 comes back as false
        // rather than null.
        visible = in.readByte() != 0;
        footer = in.readString();
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }


    public void setOrderHistory(OrderHistoryList orderHistory) {
        this.orderHistory = orderHistory;
    }

    public void setHeader(WidgetHeader header) {
        this.header = header;
    }

    public void setWidgets(List<ProductEntry> widgets) {
        this.widgets = widgets;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Compares two lists element by element in order. Two nulls count as equal and one null as
     * different, so [a, b] against [b, a] is not the same.
     */
    public final boolean sameWidgets(List<ProductEntry> widgets, List<ProductEntry> newWidgets) {
        if (widgets == null && newWidgets == null) {
            return true;
        } else if (widgets == null || newWidgets == null) {
            return false;
        } else {
            if (widgets.size() != newWidgets.size()) return false;
            for (int i = 0; i < widgets.size(); i++)
                if (!widgets.get(i).equals(newWidgets.get(i))) return false;

            return true;
        }
    }

    public final boolean sameHeader(WidgetHeader header, WidgetHeader newHeader) {

        if (header == null && newHeader == null) {
            return true;
        } else if (header == null || newHeader == null) {
            return false;
        } else {
            return header.equals(newHeader);
        }

    }

    /**
     * Sorts ascending by order: a widget with order 2 against one with order 5 gives -3, so it
     * comes first.
     */
    @Override
    public int compareTo(HomeWidgets o) {
        return this.order - o.getOrder();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        HomeWidgets cloned = (HomeWidgets) super.clone();
        List<ProductEntry> clonedProductEntries = new ArrayList<>();
        if (widgets != null) {
            for (int i = 0; i < widgets.size(); i++) {
                clonedProductEntries.add((ProductEntry) widgets.get(i).clone());
            }
            cloned.setWidgets(clonedProductEntries);
        }
        return cloned;
    }

    public Object getTag() {
        return tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HomeWidgets that = (HomeWidgets) o;

        // Label, subtitle, title, type, priority, size and footer take no part, so widgets that
        // differ only in those fields compare equal.
        return Objects.equals(data, that.data) &&
                visible == that.visible
                && sameWidgets(widgets, that.widgets) &&
                sameHeader(header, that.header) &&
                order == that.order;
    }

    @Override
    public int hashCode() {
        // Hashes only data and order, both of which equals requires to match, so equal widgets
        // share a hash.
        return Objects.hash(data, order);
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Sorts a copy of the media list and stores it back into the held data object. The object
     * returned is the same one held here, so anyone sharing it sees the sorted list. A null media
     * list is replaced by an empty one.
     */
    public HomeJsonData getSortedData() {
        ArrayList sortedMedia;
        if (data.getMedia() != null) {
            sortedMedia = new ArrayList<>(data.getMedia());
        } else {
            sortedMedia = new ArrayList<>();
        }
        // The sort runs under a lock on the class, so sorts started from different widgets at the
        // same time run one after another.
        synchronized (HomeWidgets.class) {
            Collections.sort(sortedMedia);
        }
        data.setMedia(sortedMedia);
        return data;
    }

    public int getType() {
        return type;
    }

    public Boolean getVisible() {
        return visible;
    }

    public String getLabel() {
        return label;
    }

    public String getTitle() {
        return title;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public OrderHistoryList getOrderHistory() {
        return orderHistory;
    }

    public WidgetHeader getHeader() {
        return header;
    }

    public List<ProductEntry> getWidgets() {
        return widgets;
    }

    public int getOrder() {
        return order;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(priority);
        dest.writeInt(order);
        dest.writeParcelable(data, flags);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(label);
        dest.writeInt(width);
        dest.writeInt(height);
        // Boolean.TRUE.equals keeps a null visible from failing on unboxing and writes it as 0.
        dest.writeByte((byte) (Boolean.TRUE.equals(visible) ? 1 : 0));
        dest.writeString(footer);
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setData(HomeJsonData data) {
        this.data = data;
    }
}
