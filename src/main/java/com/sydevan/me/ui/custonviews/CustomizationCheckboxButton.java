package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root of one condiment row in a CustomizationCheckboxGroup (layout_inner_checkbox_button); the groups find it by type.
 */
public class CustomizationCheckboxButton extends LinearLayout {

    public CustomizationCheckboxButton(Context context) {
        super(context);
    }

    public CustomizationCheckboxButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
