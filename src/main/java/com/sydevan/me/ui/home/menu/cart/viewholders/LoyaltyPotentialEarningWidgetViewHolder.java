package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.hardees.uae.R;

import t.tc.mtm.slky.cegcp.inappui.EarningEstimateWidget;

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

    /** Shows the points the cart would earn; a tap asks for the loyalty terms. */
    public void bind(EarningEstimateWidget widget) {
        AppCompatTextView tvPoints = itemView.findViewById(R.id.tv_potential_points);
        tvPoints.setText(itemView.getContext().getString(R.string.you_can_earn_upto) + " " + widget.getEarnEstimates());
        itemView.setOnClickListener(v -> listener.termsConditionClicked());
    }

    public interface TermsConditionListener {
        void termsConditionClicked();
    }
}
