/*
 * Fills a home row of product tiles from its own copy of the given Product list, and picks the
 * priced or unpriced tile layout by hidePrice. Each full bind sizes the tile, sets the order label
 * (or the layout's own text when none is set) and loads the product's media image through
 * GlideWrapper. updateProducts replaces the tiles. partialUpdate sends a payload so that the
 * three-argument onBindViewHolder reloads only the images. Tile taps go through a debounced
 * listener to onProductSelected.
 */
package com.sydevan.me.ui.home.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.hardees.uae.R;
import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.homeresponse.Action_;
import com.sydevan.me.data.model.homeresponse.Product;
import com.sydevan.me.util.GlideWrapper;

import java.util.ArrayList;
import java.util.List;

import app.shared.AppPreferences;
import app.shared.AppResources;
import app.shared.BaseViewHolder;
import app.shared.DebouncedClickListener;

/**
 * The tiles of a home best-seller row without prices: one tile per product entry of the widget
 * (homeresponse.Product: its media image), each showing the widget's order label. A tile tap
 * reports its product. Tiles are 80% of itemWidth wide.
 */
public class BestSellerProductAdapter extends RecyclerView.Adapter<BestSellerProductAdapter.ViewHolder> {

    /**
     * The base width in pixels. Each tile's container is set to 80% of it on every full bind.
     */
    public int itemWidth;
    /**
     * The adapter's own list, filled by copying, so later changes to a caller's list do not shift
     * positions here.
     */
    public List<Product> products = new ArrayList<>();
    public ItemListener listener;
    /**
     * Read in onCreateViewHolder, so changing it later affects only holders created afterwards.
     */
    public boolean hidePrice;
    /**
     * Null until updateProducts sets it. While it is null, tiles show the text the layout was
     * inflated with.
     */
    public String orderLabel;

    public BestSellerProductAdapter(int itemWidth, List<Product> products, ItemListener listener,
                                    RequestManager requestManager, boolean hidePrice, HomeWidgets widgets) {
        this.itemWidth = itemWidth;
        this.listener = listener;
        this.hidePrice = hidePrice;
        // A null list leaves the row empty instead of failing.
        if (products != null) {
            this.products.addAll(products);
        }
    }

    /** Replaces the tiles with the widget's products and the label each tile shows. */
    public void updateProducts(List<Product> products, String orderLabel) {
        this.products.clear();
        if (products != null) {
            this.products.addAll(products);
        }
        this.orderLabel = orderLabel;
        notifyDataSetChanged();
    }

    /** A refresh payload (an image that failed before) reloads the tiles' images only. */
    public void partialUpdate(List<Object> payloads) {
        // Only the first payload is forwarded, and get(0) throws if payloads is empty. The range
        // covers every tile: for five products, positions 0 to 4 are redrawn.
        notifyItemRangeChanged(0, getItemCount(), payloads.get(0));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                hidePrice ? R.layout.item_home_best_seller_without_price : R.layout.item_home_best_seller,
                parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind. Any payload, whatever its value, reloads the
        // image only and leaves the label and the width as they were.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            loadImage(holder.ivImage, products.get(position).getMediaUrl());
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The cast truncates the result. For example, itemWidth 400 gives 320, and 333 gives
        // 266.4, cut to 266.
        holder.container.getLayoutParams().width = (int) (itemWidth * 0.80);
        if (orderLabel != null) {
            holder.tvOrder.setText(orderLabel);
        } else {
            // Restores the inflated text, so a holder once bound with a label does not keep it
            // after updateProducts clears the label.
            holder.tvOrder.setText(holder.defaultOrder);
        }
        loadImage(holder.ivImage, products.get(position).getMediaUrl());
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Builds the request from the home image base joined to mediaUrl with no separator. The same
     * drawable is used while loading and on error. Results are cached under one key shared by all
     * these tiles, with mediaUrl as the image name.
     */
    public void loadImage(AppCompatImageView ivImage, String mediaUrl) {
        GlideWrapper.ImageLoadOptions builder = new GlideWrapper.ImageLoadOptions();
        builder.setView(ivImage);
        builder.setImageName(mediaUrl);
        builder.setUrl(AppPreferences.getInstance().getHomeImage() + mediaUrl);
        builder.setError(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.placeholder_bg));
        builder.setPlaceholder(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.placeholder_bg));
        builder.setUseCache(true);
        builder.setCacheKey("BEST_SELLERS_WITHOUT_PRICE");
        builder.setHeight(1);
        builder.into(ivImage);
    }

    /**
     * Inner rather than static, so the click handler reads the adapter's current products and
     * listener.
     */
    public class ViewHolder extends BaseViewHolder {

        public AppCompatImageView ivImage;
        public AppCompatTextView tvOrder;
        public View container;
        private CharSequence defaultOrder;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvOrder = itemView.findViewById(R.id.tv_order);
            // Captured once, before any bind changes the text, to serve as the fallback label.
            defaultOrder = tvOrder.getText();
            container = itemView.findViewById(R.id.container);
            itemView.setOnClickListener(new DebouncedClickListener(v -> {
                int pos = getAdapterPosition();
                // getAdapterPosition returns -1 when the holder is no longer tied to a data
                // position, for example during a removal, so such taps are dropped.
                if (pos >= 0) {
                    listener.onProductSelected(products.get(pos));
                }
            }));
        }
    }

    public interface ItemListener {
        void onActionClick(Action_ action);

        void onProductSelected(Product product);
    }
}
