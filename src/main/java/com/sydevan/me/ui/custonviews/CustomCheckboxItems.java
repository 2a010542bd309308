package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * One checkbox row of a CustomCheckBoxGroup (item_checkbox): the checkbox container first, then its CustomRadioGroup.
 */
public class CustomCheckboxItems extends LinearLayout {

    public CustomCheckboxItems(Context context) {
        super(context);
    }

    public CustomCheckboxItems(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
