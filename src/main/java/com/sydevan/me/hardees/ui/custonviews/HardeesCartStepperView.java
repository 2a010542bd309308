/*
 * Cart quantity stepper whose plus and minus buttons ask ltoMinMaxHandler to confirm a new
 * quantity. Each request carries an IncreaseQuantityListener or DecreaseQuantityListener, which
 * pushes the confirmed value into quantitySubject on success. Both buttons share the static
 * App.launchTime with a one-second window, so a tap within a second of the last recorded tap on
 * either button is ignored. initViews inflates its own layout in place of the parent's, assigns
 * the view fields, calls observeQuantity and only then wires the click listeners.
 */
package com.sydevan.me.hardees.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.sydevan.me.App;
import com.sydevan.me.hardees.ui.home.menu.cart.viewholders.HardeesCommonCartViewHolder;
import com.sydevan.me.ui.custonviews.CartStepperView;
import com.sydevan.me.util.AppUtils;
import com.hardees.uae.R;
import com.sydevan.me.data.model.QuantityChange;

public class HardeesCartStepperView extends CartStepperView {
    public HardeesCartStepperView(final Context context) {
        super(context);
    }

    public HardeesCartStepperView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public HardeesCartStepperView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Replaces the parent's inflation. Every view field must be assigned before observeQuantity and
     * before the listeners are attached.
     */
    @Override
    public void initViews(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.layout_quantity_view, this);
        titleView = findViewById(R.id.tv_title);
        quantityView = findViewById(R.id.tv_quantity);
        addButton = findViewById(R.id.iv_add_quantity);
        removeButton = findViewById(R.id.iv_remove_quantity);
        container = findViewById(com.pelrolia.sdk.R.id.container);
        observeQuantity();
        titleView.setOnClickListener(v -> onTitleClick(v));
        addButton.setOnClickListener(v -> increaseQuantity(v));
        removeButton.setOnClickListener(v -> decreaseQuantity(v));
        lastEvent.getData();
    }

    /**
     * The title is wired to this empty handler, so tapping the title has no effect.
     */
    public static void onTitleClick(View v) {
    }

    public final void increaseQuantity(final View v) {
        // ignore clicks that follow the previous one within a second
        if (((System.currentTimeMillis() - App.launchTime) > 1000L)) {
            App.launchTime = System.currentTimeMillis();
            int quantity = quantitySubject.getValue().peekContent();
            // 99 is a hard cap that shows a snackbar, checked before the per-item maxValue.
            if (quantity >= 99
            ) {
                AppUtils.showQuantityLimitSnackbar(container, container.getContext());
                return;
            }
            // This shared static flag is cleared before the maxValue check, so it is reset even
            // when the tap is then dropped.
            HardeesCommonCartViewHolder.quantityChanged = false;
            // At or above maxValue the tap is dropped with no snackbar. The 99 cap above is
            // checked first, so with maxValue 120 and quantity 99 the snackbar still shows.
            if (quantity < maxValue)
                ltoMinMaxHandler.onConfirm(new QuantityChange(quantity + 1, true), new IncreaseQuantityListener(this, quantity));
        }
    }

    public final void decreaseQuantity(final View view) {
        if ((System.currentTimeMillis() - App.launchTime) > 1000L) {
            App.launchTime = System.currentTimeMillis();
            int quantity = quantitySubject.getValue().peekContent();
            // A decrease needs a quantity above zero, and when minimumOneRequired is set it cannot
            // go from 1 to 0. For example, quantity 1 with the flag set does nothing.
            if (quantity > 0 && !(quantity == 1 && minimumOneRequired)) {
                ltoMinMaxHandler.onConfirm(new QuantityChange(quantity - 1, false), new DecreaseQuantityListener(this, quantity));
            }
        }
    }
}
