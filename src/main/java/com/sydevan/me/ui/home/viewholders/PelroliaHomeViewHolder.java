/*
 * Builds one home-screen row with a title, a point balance drawn one cell per digit and a
 * horizontal strip of product tiles, and reports taps and visibility to a single listener. bind
 * stores the widget, and both onAttached and tile taps read that stored widget, so bind must run
 * first. The point balance comes from the widget's tag and everything else from its sorted data.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hardees.uae.R;
import com.pelrolia.sdk.domain.model.onboarding.AuthResponseModel;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.homeresponse.Action_;
import com.sydevan.me.data.model.homeresponse.HomeJsonData;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.data.model.homeresponse.Product;
import com.sydevan.me.ui.home.adapters.BestSellerProductAdapter;
import com.sydevan.me.util.AppUtils;

import java.util.List;

import t.tc.mtm.slky.cegcp.inappui.BaseMediaViewHolder;

/**
 * The loyalty row of the home list (LOYALTY_HOME): the widget's title, the member's point balance
 * (one cell per digit) from the loyalty answer the adapter put in the widget's tag, and the
 * widget's product tiles. A tile tap goes to onProductTap; when the row is shown, its first
 * medium is reported to onMediaVisible.
 */
public class PelroliaHomeViewHolder extends BaseMediaViewHolder implements BestSellerProductAdapter.ItemListener {

    public AppCompatTextView tvTitle;
    public LinearLayout llPoints;
    public RecyclerView rv;
    public BestSellerProductAdapter adapter;
    public MediaVisibleListener listener;
    public HomeWidgets widgets;

    public PelroliaHomeViewHolder(View itemView, MediaVisibleListener listener) {
        super(itemView);
        this.listener = listener;
        tvTitle = itemView.findViewById(R.id.tv_title);
        llPoints = itemView.findViewById(R.id.ll_points);
        rv = itemView.findViewById(R.id.rv);
        // Created once per holder with the screen width in pixels and reused across binds; only
        // its product list changes.
        adapter = new BestSellerProductAdapter(itemView.getResources().getDisplayMetrics().widthPixels,
                null, this, Glide.with(itemView), true, null);
        rv.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv.setAdapter(adapter);
    }

    @Override
    public void bind(HomeWidgets widgets, List<Object> payloads) {
        super.bind(widgets, payloads);
        this.widgets = widgets;
        tvTitle.setText(widgets.getSortedData().getTitle());
        // The tag must hold an AuthResponseModel or null; any other type fails this cast.
        AuthResponseModel loyalty = (AuthResponseModel) widgets.getTag();
        if (loyalty != null && loyalty.getMemberDetailModel() != null && loyalty.getMemberDetailModel().getPointMetrics() != null) {
            Integer balance = loyalty.getMemberDetailModel().getPointMetrics().getPointBalance();
            // A missing balance shows as 0.
            AppUtils.displayPoints(llPoints, balance != null ? balance : 0);
        } else {
            // With no member or metrics the old digit cells are removed, so a reused holder does
            // not show the previous widget's points.
            llPoints.removeAllViews();
        }
        adapter.updateProducts(widgets.getSortedData().getProducts(), widgets.getSortedData().getProductButtonTitle());
    }

    @Override
    public void onAttached() {
        // Before the first bind, widgets is null and nothing is reported; an empty media list
        // reports nothing either.
        if (widgets != null && widgets.getSortedData().getMedia() != null && !widgets.getSortedData().getMedia().isEmpty()) {
            listener.onMediaVisible(widgets.getSortedData().getMedia().get(0), widgets);
        }
    }

    @Override
    public void onActionClick(Action_ action) {
    }

    @Override
    public void onProductSelected(Product product) {
        // The widget's sorted data goes along with the product so the listener knows which row the
        // tap came from.
        listener.onProductTap(product, widgets.getSortedData());
    }

    public interface LoyaltyHomeListener {
        void onProductTap(Product product, HomeJsonData metaData);
    }

    /**
     * Extends LoyaltyHomeListener so one listener handles both tile taps and media visibility.
     */
    public interface MediaVisibleListener extends LoyaltyHomeListener {
        void onMediaVisible(Medium medium, HomeWidgets widgets);
    }
}
