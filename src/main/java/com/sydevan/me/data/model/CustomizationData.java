/*
 * Plain holder, neither Parcelable nor annotated for Gson, grouping a list of CartLineItem values,
 * a map of CartLineItem by Integer key, a String-keyed map of Item and one ConfigItemSelected. The
 * getters return the stored references, so callers share and can change the same collections.
 */
package com.sydevan.me.data.model;

import com.torlevex.api.model.menu.utils.configure.ConfigItemSelected;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.shared.CartLineItem;

public class CustomizationData
{

    public List<CartLineItem> customizationData;
    public Map<Integer,CartLineItem> actualProductsMap;

    /**
     * The only field with an initial value: it starts as an empty map, so getItemHashMap is
     * non-null unless setItemHashMap is passed null, while the other three fields start as null.
     */
    public HashMap<String,Item> itemHashMap = new HashMap<>();
    public ConfigItemSelected cOnfigItemSelected;


    public List<CartLineItem> getCustomizationData() {
        return customizationData;
    }

    public void setCustomizationData(List<CartLineItem> customizationData) {
        this.customizationData = customizationData;
    }

    public Map<Integer, CartLineItem> getActualProductsMap() {
        return actualProductsMap;
    }

    public void setActualProductsMap(Map<Integer, CartLineItem> actualProductsMap) {
        this.actualProductsMap = actualProductsMap;
    }

    public HashMap<String, Item> getItemHashMap() {
        return itemHashMap;
    }

    public void setItemHashMap(HashMap<String, Item> itemHashMap) {
        this.itemHashMap = itemHashMap;
    }

    public ConfigItemSelected getcOnfigItemSelected() {
        return cOnfigItemSelected;
    }

    public void setcOnfigItemSelected(ConfigItemSelected cOnfigItemSelected) {
        this.cOnfigItemSelected = cOnfigItemSelected;
    }
}
