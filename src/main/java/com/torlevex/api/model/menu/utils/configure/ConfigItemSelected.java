package com.torlevex.api.model.menu.utils.configure;

import com.sydevan.me.data.model.Item;

/**
 * The option the user picked in a configurable product: its sku, its up to three selection
 * values and the item itself.
 */
public class ConfigItemSelected {

    public int selectedItem;

    public int sel1Value;

    public int sel2Value;

    public int sel3Value;

    public Item item;

    public int getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

    public int getSel1Value() {
        return sel1Value;
    }

    public void setSel1Value(int sel1Value) {
        this.sel1Value = sel1Value;
    }

    public int getSel2Value() {
        return sel2Value;
    }

    public void setSel2Value(int sel2Value) {
        this.sel2Value = sel2Value;
    }

    public int getSel3Value() {
        return sel3Value;
    }

    public void setSel3Value(int sel3Value) {
        this.sel3Value = sel3Value;
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }
}
