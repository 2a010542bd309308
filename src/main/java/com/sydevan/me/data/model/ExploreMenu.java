/*
 * A cart row that holds no data and always reports view type 1.
 */
package com.sydevan.me.data.model;

import app.shared.CartRow;

public class ExploreMenu implements CartRow {
    @Override
    public int getItemViewType() {
        return 1;
    }
}
