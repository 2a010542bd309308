/*
 * Shows one home-screen widget as a titled, horizontally scrolling product row with an optional
 * link at the end. The constructor binds the views, routes link clicks to handleCtaClick and
 * builds the adapter and layout manager once. After that, bind either swaps the widget's data into
 * that adapter or, when the first payload is an ImageReload, only reloads images. The adapter
 * calls back into this holder as its BestSellerListener, and the holder forwards each event, with
 * the widget's JSON data, to the BestSellerActionListener given at construction. The stored
 * widgets field is shared by bind, the adapter callbacks and the link click.
 */
package com.sydevan.me.hardees.ui.home.viewholders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.ImageReload;
import com.sydevan.me.data.model.homeresponse.CtaAction;
import com.sydevan.me.data.model.homeresponse.HomeJsonData;
import com.sydevan.me.hardees.ui.home.adapters.HardeesBestSellerAdapter;
import com.hardees.uae.R;

import java.util.ArrayList;
import java.util.List;

import app.shared.AppUtils;
import app.shared.BaseViewHolder;
import app.shared.DebouncedClickListener;
import com.bumptech.glide.Glide;
import app.shared.ProductItem;

public class HardeesBestSellerViewHolder extends BaseViewHolder implements HardeesBestSellerAdapter.BestSellerListener {
    @BindView(R.id.tv_title)
    public AppCompatTextView tvTitle;
    @BindView(R.id.tv_end)
    public AppCompatTextView tvEnd;
    @BindView(R.id.rv)
    public RecyclerView rv;

    public HardeesBestSellerAdapter adapter;
    public LinearLayoutManager layoutManager;
    public HomeWidgets widgets;
    public int sectionType;
    public List<ProductItem> items;
    public BestSellerActionListener listener;

    public HardeesBestSellerViewHolder(View itemView, int sectionType, BestSellerActionListener listener) {
        super(itemView);
        this.sectionType = sectionType;
        this.listener = listener;
        // Binding has to come before the next two calls, since both of them use tvEnd and rv.
        ButterKnife.bind(this, itemView);
        tvEnd.setOnClickListener(new DebouncedClickListener(view -> handleCtaClick()));
        setupRecyclerView(itemView.getContext());
    }

    @Override
    public void onItemBound(int position) {
        // Wraps the product at the bound position in a one-element list and reports it with the
        // widget's JSON data. Nothing happens until bind has stored a widget that has a product
        // list.
        if (listener != null && widgets != null && widgets.getWidgets() != null) {
            List<ProductItem> items = new ArrayList<>();
            items.add(widgets.getWidgets().get(position));
            listener.onBestSellerItems(items, widgets.getJsonData());
        }
    }

    @Override
    public void onAddToCart(ProductItem item) {
        listener.onOrderItem(item, widgets.getJsonData());
    }

    @Override
    public void onCustomize(ProductItem item) {
        listener.onCustomizeItem(item, widgets.getJsonData());
    }

    @Override
    public void bind(HomeWidgets widget, List<Object> payloads) {
        super.bind(widget, payloads);

        // When the first payload is an ImageReload, the call is a partial update: only the images
        // are refreshed, and the stored widget, layout and texts stay as they were.
        if (payloads.size() > 0 && payloads.get(0) instanceof ImageReload) {
            adapter.refreshChangedImages(payloads);
        } else {

            widgets = widget;

            // When the product list is empty or absent, the row shrinks to 0 by 0 and is hidden
            // rather than shown as an empty strip.
            if (widget.getWidgets() != null && widget.getWidgets().size() > 0) {
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Sets right and bottom margins of 5 dp each, converted to pixels with the
                // application context.
                layoutParams.setMargins(0, 0, AppUtils.dpToPixels(5, App.getAppContext()), AppUtils.dpToPixels(5, App.getAppContext()));
                itemView.setLayoutParams(layoutParams);
                itemView.setVisibility(View.VISIBLE);

                adapter.updateList(widget.getWidgets(), widget.getJsonData().getProductButtonTitle(), widget.getJsonData().getProducts());
                tvTitle.setText(widget.getJsonData().getTitle());

                // Only the first CTA action supplies the link text. When there are no CTA actions,
                // the link is removed from the layout.
                if (widget.getJsonData().getCtaAction() != null && widget.getJsonData().getCtaAction().size() > 0) {
                    tvEnd.setText(widget.getJsonData().getCtaAction().get(0).getTitle());
                    tvEnd.setVisibility(View.VISIBLE);
                } else {
                    tvEnd.setVisibility(View.GONE);
                }

            } else {
                itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                itemView.setVisibility(View.GONE);
            }
        }
    }

    public void handleCtaClick() {
        if (widgets.getJsonData().getCtaAction() != null && widgets.getJsonData().getCtaAction().size() > 0) {
            // A widget type of BEST_SELLERS, compared without regard to case, sends the first CTA
            // to onBestSellerCta. Any other type sends it to onCtaAction2.
            if (widgets.getJsonData().getWidgetType().equalsIgnoreCase("BEST_SELLERS")) {
                listener.onBestSellerCta(widgets.getJsonData().getCtaAction().get(0));
            } else {
                listener.onCtaAction2(widgets.getJsonData().getCtaAction().get(0));
            }
        }
    }


    public final void setupRecyclerView(Context context) {
        // The adapter exists before any bind. It takes this holder as its listener and a Glide
        // request manager tied to the item view.
        adapter = new HardeesBestSellerAdapter(sectionType, items, this, Glide.with(itemView), context);
        layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
    }

    public interface BestSellerActionListener {
        void onBestSellerItems(List<ProductItem> items, HomeJsonData jsonData);

        void onOrderItem(ProductItem productItem, HomeJsonData jsonData);

        void onCtaAction2(CtaAction ctaAction);

        void onCustomizeItem(ProductItem productItem, HomeJsonData jsonData);
        void onBestSellerCta(CtaAction ctaAction);
    }
}
