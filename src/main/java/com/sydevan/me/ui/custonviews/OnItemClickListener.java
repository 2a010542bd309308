package com.sydevan.me.ui.custonviews;

import android.view.View;

/**
 * Told which row of a list was tapped.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
