package com.torlevex.api.model.homeresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An entry of the home screen's bottom bar: its action type, id, name and icons, with the
 * entries to show instead when it does not apply.
 */
public class BottomBarModel {

    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("icon_white")
    @Expose
    public String icon_white;
    @SerializedName("icon_black")
    @Expose
    public String icon_black;
    @SerializedName("fallback")
    @Expose
    public List<BottomBarModel> fallback;
}
