package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The cart row of the loyalty points the cart would earn (layout loyalty_cart_potential_points_view).
 * Its listener is told when the loyalty terms are asked for; the same listener type serves the
 * loyalty info pop-ups of the checkout, order status and order details screens.
 */
public class LoyaltyPotentialEarningWidgetViewHolder extends RecyclerView.ViewHolder {

    public final TermsConditionListener listener;

    public LoyaltyPotentialEarningWidgetViewHolder(@NonNull View itemView, TermsConditionListener listener) {
        super(itemView);
        this.listener = listener;
    }

    public interface TermsConditionListener {
        void termsConditionClicked();
    }
}
