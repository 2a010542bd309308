package com.sydevan.me.ui.custonviews.autocomplete;

/**
 * Size of the drop down window in pixels, or a ViewGroup.LayoutParams constant.
 */
public class DropDownLayoutParams {

    public int width;

    public int height;
}
