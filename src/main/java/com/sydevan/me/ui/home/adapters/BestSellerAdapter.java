/*
 * Shows products as fixed-width cards and sends taps to a listener, which either adds the product
 * to the cart or opens its configuration. New lists arrive through submitOrderedList: it copies
 * the list and submits it after 500 ms, while the shared order label is stored at once. Binding
 * chooses between a customization branch and a plain branch by product type, and bindPrices or
 * bindOriginalPrice fill the two price views. Image refreshes come through reloadChangedImages,
 * which notifies single rows with an ImageReload payload so that the payload bind only reloads the
 * image.
 */
package com.sydevan.me.ui.home.adapters;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.model.ImageReload;
import com.sydevan.me.util.GlideWrapper;
import com.hardees.uae.R;

import java.util.ArrayList;
import java.util.List;

import app.shared.AppPreferences;
import app.shared.BaseViewHolder;
import com.bumptech.glide.RequestManager;
import app.shared.ProductItem;
import app.shared.BaseListAdapter;
import app.shared.AppContainer;
import app.shared.AppUtils2;
import app.shared.AppResources;
import app.shared.DebouncedClickListener;
import app.shared.StringUtils;
import app.shared.ProductDiffCallback;

/**
 * Horizontal list of ProductItem rows diffed with ProductDiffCallback. One orderLabel is shared
 * by every row, and hidePrice picks one layout for every holder this adapter creates.
 */
public class BestSellerAdapter extends BaseListAdapter<ProductItem, BestSellerAdapter.ViewHolder> {

    /**
     * Receives the row taps routed by onItemClicked, so it must be non-null before any row can be
     * tapped.
     */
    public OnItemActionListener listener;
    /**
     * Base width for the cards; every full bind sets the card container to 80% of it.
     */
    public int itemWidthBase;
    /**
     * Button text shared by every row; while null, binding leaves the button's existing text in
     * place.
     */
    public String orderLabel;
    /**
     * Read only in onCreateViewHolder, so changing it later affects only holders created
     * afterwards.
     */
    public boolean hidePrice;

    public BestSellerAdapter(int itemWidth,
                             List<ProductItem> list,
                             OnItemActionListener listener,
                             RequestManager uiSettings,
                             boolean hidePrice) {

        // Rows are diffed with ProductDiffCallback once a list is submitted through
        // submitListDelayed or submitOrderedList.
        super(new ProductDiffCallback());

        itemWidthBase = itemWidth;
        this.listener = listener;

        this.hidePrice = hidePrice;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts must contain every id the holder binds, including the price views, since
        // every bind writes the prices.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(
                        hidePrice
                                ? R.layout.item_home_best_seller_without_price
                                : R.layout.item_home_best_seller,
                        parent,
                        false
                );

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        List<ProductItem> list = getCurrentList();

        // Each ImageReload payload reloads the same thumbnail, so several merged reload payloads
        // load it several times.
        if(payloads.size() > 0 && payloads.get(0) instanceof ImageReload){
            for(int i=0;i<payloads.size();i++){
                if(payloads.get(i) instanceof ImageReload){

                    loadImage(holder.ivImage, list.get(position).getProduct().getImageThumbnail());
                }
            }
        }else {

            if(payloads.size() == 0){

                if (orderLabel != null) {
                    holder.tvOrder.setText(orderLabel);
                }

                holder.container.requestLayout();
                // The width is the int truncation of 80%; for example, a base of 333 gives 266.4
                // and so 266.
                holder.container.getLayoutParams().width = (int) (itemWidthBase * 0.80);

                loadImage(holder.ivImage, list.get(position).getProduct().getImageThumbnail());

                holder.tvTitle.setText(list.get(position).getProduct().getName());
                holder.tvDes.setVisibility(View.VISIBLE);

                // The customization branch is taken for any type other than simple or
                // configurable, and for configurable only when getInSide() is not 0. Simple rows,
                // and configurable rows with inSide 0, fall to the plain branch.
                if (!list.get(position).getProduct().getTypeId().equalsIgnoreCase("simple") &&
                        (!list.get(position).getProduct().getTypeId().equalsIgnoreCase("configurable") || list.get(position).getProduct().getInSide() != 0)) {

                    // With a customization, the description becomes the fixed customized text and
                    // the main price is the customization selling price. bindOriginalPrice decides
                    // whether the original price shows.
                    if (list.get(position).getCustomization() != null) {
                        holder.tvDes.setVisibility(View.VISIBLE);
                        holder.tvDes.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.customized_as_per_your_perferences));
                        bindOriginalPrice(list, holder.tvOriginalPrice, position);

                        holder.tvPrice.setText(String.format(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.txt_product_price), StringUtils.formatFloatPrice(list.get(position).getCustomization().getCustomization().getSellingPrice()), AppContainer.getInstance().getCountry().getCurrency()));
                    } else {

                        // Without a customization, the description comes from the product, then
                        // from the first text built by buildCustomizationTexts. The view is hidden
                        // when both are blank.
                        bindPrices(list, holder.tvOriginalPrice, holder.tvPrice, position);
                        holder.tvDes.setVisibility(View.VISIBLE);
                        if(!StringUtils.isBlank(list.get(position).getProduct().getDescription())){
                            holder.tvDes.setText(list.get(position).getProduct().getDescription());
                        }else {
                            CharSequence[] des = StringUtils.buildCustomizationTexts(list.get(position).getProduct(), null, true);
                            if (des.length > 0 && !StringUtils.isBlank(des[0])) {
                                holder.tvDes.setText(des[0]);
                            } else {
                                holder.tvDes.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {

                    // The plain branch sets the description without a blank check, so an empty
                    // description still leaves the view visible.
                    bindPrices(list, holder.tvOriginalPrice, holder.tvPrice, position);
                    holder.tvDes.setVisibility(View.VISIBLE);
                    holder.tvDes.setText(list.get(position).getProduct().getDescription());
                }
            }else {
                // Here the first payload must be a List<Integer> of change codes; only that first
                // payload is read.
                List<Integer> changeTypes = (List<Integer>) payloads.get(0);

                if (changeTypes != null) {

                    // 2 marks a change of the product data
                    if (changeTypes.contains(2)) {

                        // Makes the same branch choice and sets the same texts as the full bind,
                        // but leaves the image, title, width and order label untouched.
                        if (!list.get(position).getProduct().getTypeId().equalsIgnoreCase("simple") && (!list.get(position).getProduct().getTypeId().equalsIgnoreCase("configurable") || list.get(position).getProduct().getInSide() != 0)) {

                            if (list.get(position).getCustomization() != null) {
                                holder.tvDes.setVisibility(View.VISIBLE);
                                holder.tvDes.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.customized_as_per_your_perferences));
                                bindOriginalPrice(list, holder.tvOriginalPrice, position);

                                holder.tvPrice.setText(String.format(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.txt_product_price), StringUtils.formatFloatPrice(list.get(position).getCustomization().getCustomization().getSellingPrice()), AppContainer.getInstance().getCountry().getCurrency()));
                            } else {

                                bindPrices(list, holder.tvOriginalPrice, holder.tvPrice, position);
                                holder.tvDes.setVisibility(View.VISIBLE);
                                if (!StringUtils.isBlank(list.get(position).getProduct().getDescription())) {
                                    holder.tvDes.setText(list.get(position).getProduct().getDescription());
                                } else {
                                    CharSequence[] des = StringUtils.buildCustomizationTexts(list.get(position).getProduct(), null, true);
                                    if (des.length > 0 && !StringUtils.isBlank(des[0])) {
                                        holder.tvDes.setText(des[0]);
                                    } else {
                                        holder.tvDes.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else {

                            bindPrices(list, holder.tvOriginalPrice, holder.tvPrice, position);
                            holder.tvDes.setVisibility(View.VISIBLE);
                            holder.tvDes.setText(list.get(position).getProduct().getDescription());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (orderLabel != null) {
            holder.tvOrder.setText(orderLabel);
        }

        List<ProductItem> list = getCurrentList();

        holder.container.requestLayout();
        holder.container.getLayoutParams().width = (int) (itemWidthBase * 0.80);

        loadImage(holder.ivImage, list.get(position).getProduct().getImageThumbnail());

        holder.tvTitle.setText(list.get(position).getProduct().getName());

        if (!list.get(position).getProduct().getTypeId().equalsIgnoreCase("simple") &&
                (!list.get(position).getProduct().getTypeId().equalsIgnoreCase("configurable") || list.get(position).getProduct().getInSide() != 0)) {

            if (list.get(position).getCustomization() != null) {
                holder.tvDes.setVisibility(View.VISIBLE);
                holder.tvDes.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.customized_as_per_your_perferences));
                bindOriginalPrice(list, holder.tvOriginalPrice, position);

                holder.tvPrice.setText(String.format(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.txt_product_price), StringUtils.formatFloatPrice(list.get(position).getCustomization().getCustomization().getSellingPrice()), AppContainer.getInstance().getCountry().getCurrency()));
            } else {

                bindPrices(list, holder.tvOriginalPrice, holder.tvPrice, position);
                holder.tvDes.setVisibility(View.VISIBLE);
                if(!StringUtils.isBlank(list.get(position).getProduct().getDescription())){
                    holder.tvDes.setText(list.get(position).getProduct().getDescription());
                }else {
                    CharSequence[] des = StringUtils.buildCustomizationTexts(list.get(position).getProduct(), null, true);
                    if (des.length > 0 && !StringUtils.isBlank(des[0])) {
                        holder.tvDes.setText(des[0]);
                    } else {
                        holder.tvDes.setVisibility(View.GONE);
                    }
                }
            }
        } else {

            bindPrices(list, holder.tvOriginalPrice, holder.tvPrice, position);
            holder.tvDes.setVisibility(View.VISIBLE);
            holder.tvDes.setText(list.get(position).getProduct().getDescription());
        }
    }

    /**
     * The list is copied at once, so later changes by the caller do not reach the adapter. The
     * label is stored immediately, but the rows only arrive 500 ms later, so any row bound in
     * between already shows the new label.
     */
    public void submitOrderedList(List<ProductItem> list,
                                  String orderLabel) {
        submitListDelayed(new ArrayList<>(list));

        this.orderLabel = orderLabel;
    }

    /**
     * The lambda copies the list again when the delay ends. new Handler() uses the calling
     * thread's Looper and throws when that thread has none; the catch then logs the error and no
     * list is submitted.
     */
    public final void submitListDelayed(List<ProductItem> list) {
        try {
            Handler handler = new Handler();
            handler.postDelayed(() -> submitList(new ArrayList<>(list)), 500);
        } catch (Exception e) {
            AppUtils2.logException(e);
        }
    }

    /**
     * The URL is the country image base URL followed by the thumbnail name, the same string
     * reloadChangedImages compares against. The placeholder drawable also serves as the error
     * image.
     */
    public void loadImage(AppCompatImageView ivProduct, String strImg) {
        GlideWrapper.ImageLoadOptions builder = new GlideWrapper.ImageLoadOptions();
        builder.setView(ivProduct);
        builder.setImageName(strImg);
        builder.setUrl(AppPreferences.getInstance().getImageBaseUrlForCountry() + strImg);
        builder.setError(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.placeholder_bg));
        builder.setPlaceholder(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.placeholder_bg));
        builder.setUseCache(true);
        builder.setCacheKey("BEST_SELLERS");
        builder.setHeight(1);
        builder.into(ivProduct);
    }

    /**
     * Requires the row to have a customization. The original price shows only when it differs from
     * the selling price: original 25 with selling 20 shows 25, while equal prices hide the view.
     * The two prices are compared exactly with !=.
     */
    public final void bindOriginalPrice(List<ProductItem> list, AppCompatTextView tvOriginalPrice, int position) {


        if (list.get(position).getCustomization().getCustomization().getOriginalPrice() != list.get(position).getCustomization().getCustomization().getSellingPrice()) {
            tvOriginalPrice.setVisibility(View.VISIBLE);

            tvOriginalPrice.setText(
                    String.format(
                            AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.txt_product_price),
                            StringUtils.formatFloatPrice(list.get(position).getCustomization().getCustomization().getOriginalPrice()),
                            AppContainer.getInstance().getCountry().getCurrency()
                    )
            );
        } else {
            tvOriginalPrice.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the product prices. When the special price is positive and below the final price, the
     * final price goes to the original view and the special price to the main view; for example,
     * final 30 with special 24 shows 30 and 24. A special price of 0, or one not below the final
     * price, hides the original view and shows the final price.
     */
    public void bindPrices(List<ProductItem> list,
                           AppCompatTextView tvOriginalPrice,
                           AppCompatTextView tvPrice,
                           int position){
        if (list.get(position).getProduct().getSpecialPrice() > 0 && list.get(position).getProduct().getFinalPrice() > list.get(position).getProduct().getSpecialPrice()) {
            tvOriginalPrice.setVisibility(View.VISIBLE);
            tvOriginalPrice.setText(
                    String.format(
                            AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.txt_product_price),
                            StringUtils.formatFloatPrice(list.get(position).getProduct().getFinalPrice()),
                            AppContainer.getInstance().getCountry().getCurrency()
                    )
            );
            tvPrice.setText(
                    String.format(
                            AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.txt_product_price),
                            StringUtils.formatFloatPrice(list.get(position).getProduct().getSpecialPrice()),
                            AppContainer.getInstance().getCountry().getCurrency()
                    )
            );
        } else {
            tvOriginalPrice.setVisibility(View.GONE);
            tvPrice.setText(
                    String.format(
                            AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.txt_product_price),
                            StringUtils.formatFloatPrice(list.get(position).getProduct().getFinalPrice()),
                            AppContainer.getInstance().getCountry().getCurrency()
                    )
            );
        }
    }

    /**
     * A simple type can never also equal configurable, so the typeId alone decides: simple rows go
     * to onAddToCart and all other rows to onConfigure.
     */
    public void onItemClicked(int adapterPosition) {

        List<ProductItem> list = getCurrentList();

        if(list.get(adapterPosition).getProduct().getTypeId().equalsIgnoreCase("simple") &&
                (!list.get(adapterPosition).getProduct().getTypeId().equalsIgnoreCase("configurable") || list.get(adapterPosition).getProduct().getInSide() != 1)){

            listener.onAddToCart(list.get(adapterPosition));
        }else {
            listener.onConfigure(list.get(adapterPosition));
        }
    }

    /**
     * For each ImageReload entry, the first row whose full image URL equals the entry's URL,
     * ignoring case, is notified with an ImageReload payload. That payload routes to the
     * image-only path of onBindViewHolder. Entries of other types are skipped. One unmatched entry
     * triggers a full refresh and ends the loop, so later entries are not processed.
     */
    public void reloadChangedImages(List<Object> listReloadParams) {
        for(int i=0;i<listReloadParams.size();i++){
            if(listReloadParams.get(i) instanceof ImageReload){
                boolean hasImageMatch = false;
                ImageReload imageReload = (ImageReload)listReloadParams.get(i);
                List<ProductItem> list = getCurrentList();
                for(int a=0;a<list.size();a++){
                    if((AppPreferences.getInstance().getImageBaseUrlForCountry() + list.get(a).getProduct().getImageThumbnail())
                            .equalsIgnoreCase(imageReload.getImageUrl())){
                        hasImageMatch = true;
                        notifyItemChanged(a,new ImageReload(imageReload.getImageUrl()));
                        // Only the first matching row is refreshed, even when other rows share the
                        // image.
                        break;
                    }
                }

                if(!hasImageMatch){

                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Callbacks for row taps; onItemClicked picks one by product type.
     */
    public interface OnItemActionListener {
        void onConfigure(ProductItem data);

        void onAddToCart(ProductItem data);
    }

    /**
     * An inner class, so its click handlers can call the adapter's onItemClicked.
     */
    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_image)
        public AppCompatImageView ivImage;

        @BindView(R.id.tv_title)
        public AppCompatTextView tvTitle;

        @BindView(R.id.tv_des)
        public AppCompatTextView tvDes;

        @BindView(R.id.tv_price)
        public AppCompatTextView tvPrice;

        @BindView(R.id.tv_order)
        public AppCompatTextView tvOrder;

        @BindView(R.id.container)
        public ConstraintLayout container;

        @BindView(R.id.tv_orignal_price)
        public AppCompatTextView tvOriginalPrice;

        public ViewHolder(View view) {
            super(view);

            // Must run before the listeners below, since tvOrder stays null until bound.
            ButterKnife.bind(this, view);

            itemView.setOnClickListener(new DebouncedClickListener(v -> {

                // The position check skips taps on a holder that is no longer bound to a position,
                // such as one being removed.
                if (getAdapterPosition() != RecyclerView.NO_POSITION)
                    onItemClicked(getAdapterPosition());
            }));

            // A tap on the order button acts the same as a tap anywhere on the row.
            tvOrder.setOnClickListener(new DebouncedClickListener(v -> {

                if (getAdapterPosition() != RecyclerView.NO_POSITION)
                    onItemClicked(getAdapterPosition());
            }));
        }
    }
}
