/*
 * Shows best-selling products as cards in a RecyclerView, backed by a diffed list of ProductItem
 * plus a Product list read by position only for each card's colour bar. updateList submits the
 * items and stores the order label and that Product list for the bind methods to read.
 * refreshChangedImages turns reloaded image URLs into positions and sends ImageReload payloads,
 * which the payload-aware bind handles as image-only reloads. Binding picks description and price
 * text by product type, the inSide flag and whether the item carries a customization, using
 * bindPrice or bindOriginalPrice. Taps on a card or its order label go through onItemClicked to
 * the BestSellerListener.
 */
package com.sydevan.me.hardees.ui.home.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.App;
import com.sydevan.me.data.model.ImageReload;
import com.sydevan.me.data.model.homeresponse.Product;
import com.sydevan.me.util.GlideWrapper;
import com.hardees.uae.R;

import java.util.List;

import app.shared.AnalyticsEvents;
import app.shared.AppContainer;
import app.shared.AppPreferences;
import app.shared.AppResources;
import app.shared.AppUtils2;
import app.shared.BaseListAdapter;
import app.shared.BaseViewHolder;
import app.shared.StringUtils;
import app.shared.DebouncedClickListener;
import app.shared.ProductDiffCallback;
import app.shared.ProductItem;
import com.bumptech.glide.RequestManager;
import androidx.core.content.ContextCompat;

public class HardeesBestSellerAdapter extends BaseListAdapter<ProductItem, HardeesBestSellerAdapter.ViewHolder> {
    /**
     * Base width for every card; each container is set to 80 percent of it, truncated to an int,
     * so 333 gives 266.
     */
    public int containerWidthRatio;
    public BestSellerListener listener;
    /**
     * Text for the order label; while it is null, binds leave the label's existing text in place.
     */
    public String orderTitle;
    /**
     * Indexed with the same position as the current item list, but only for the colour bar. If it
     * is null or shorter, the payload bind logs the error and skips the colour.
     */
    public List<Product> products;
    public Context context;

    /**
     * The diff callback lets submitList work out which items changed; the displayed items come in
     * through updateList.
     */
    public HardeesBestSellerAdapter(int containerWidthRatio, List<ProductItem> productItems, BestSellerListener listener,RequestManager requestManager,Context context) {
        super(new ProductDiffCallback());
        this.containerWidthRatio = containerWidthRatio;
        this.listener = listener;
        this.context=context;

    }


    /**
     * Stores the Product list and label that later binds read; entries in products should line up
     * position for position with list.
     */
    public void updateList(List<ProductItem> list, String orderTitle,List<Product> products) {
        submitList(list);
        this.products = products;
        this.orderTitle = orderTitle;
    }


    /**
     * For each ImageReload in dataList, finds the first current item whose full image URL matches
     * it, ignoring case. It then notifies only that position with an ImageReload payload. Example:
     * with base "B/" and a thumbnail "a.png", a reload for "b/A.PNG" matches and triggers an
     * image-only rebind.
     */
    public void refreshChangedImages(List<Object> dataList) {
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i) instanceof ImageReload) {
                ImageReload imageReload = (ImageReload) dataList.get(i);
                boolean isExits = false;
                List<ProductItem> productItems = getCurrentList();
                for (int j = 0; j < productItems.size(); j++) {
                    // Built the same way as the URL in loadImage, so a reload event matches the
                    // URL that was actually requested.
                    String imagePath = AppPreferences.getInstance().getImageBaseUrlForCountry() + productItems.get(j).getProduct().getImageThumbnail();
                    if (imagePath.equalsIgnoreCase(imageReload.getImageUrl())) {
                        isExits = true;
                        notifyItemChanged(j, new ImageReload(imageReload.getImageUrl()));
                        break;
                    }
                }
                // If any reload URL matches no item, every row is refreshed once and the remaining
                // entries are skipped, since a full refresh already covers them.
                if (!isExits) {
                    notifyDataSetChanged();
                    break;
                }
            }
        }

    }

    /**
     * Requests the image from the country-specific base URL plus imageName, with the same
     * placeholder drawable for loading and errors. The cache is on, under the fixed key shared by
     * every best-seller image.
     */
    public void loadImage(AppCompatImageView imageView, String imageName) {
        GlideWrapper.ImageLoadOptions requestBuilder = new GlideWrapper.ImageLoadOptions();
        requestBuilder.setView(imageView);
        requestBuilder.setImageName(imageName);
        requestBuilder.setUrl(AppPreferences.getInstance().getImageBaseUrlForCountry() + imageName);
        requestBuilder.setError(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.placeholder_bg));
        requestBuilder.setPlaceholder(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.placeholder_bg));
        requestBuilder.setUseCache(true);
        requestBuilder.setCacheKey("BEST_SELLERS");
        requestBuilder.setHeight(1);
        requestBuilder.into(imageView);
    }

    /**
     * Because a typeId equal to "simple" can never also equal "configurable", the inner test
     * always holds once the first does. So only simple products go straight to onAddToCart; every
     * other type goes to onCustomize.
     */
    public void onItemClicked(int position) {
        List<ProductItem> productItems = getCurrentList();
        if (productItems.get(position).getProduct().getTypeId().equalsIgnoreCase("simple") && (!productItems.get(position).getProduct().getTypeId().equalsIgnoreCase("configurable") || productItems.get(position).getProduct().getInSide() != 1)) {
            listener.onAddToCart(productItems.get(position));
        } else {
            listener.onCustomize(productItems.get(position));
            // Analytics receives a 1-based position, so the first card reports 1.
            AnalyticsEvents.trackSelectContent("BestSeller", position + 1);
        }
    }

    /**
     * Full bind without payloads: sets label, width, image and title, then the description and
     * price branch.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String imagePath;
        if (orderTitle != null) {
            holder.tvOrder.setText(orderTitle);
        }

        holder.categoryBar.setBackgroundColor(ContextCompat.getColor(context,R.color.black));
        List<ProductItem> productItems = getCurrentList();
        holder.container.requestLayout();
        // Width is set after requestLayout on the same params object, so the pending layout pass
        // picks up the new value.
        holder.container.getLayoutParams().width = (int) (containerWidthRatio * 0.8);
        imagePath = productItems.get(position).getProduct().getImageThumbnail();
        loadImage(holder.ivImage, imagePath);
        holder.tvTitle.setText(productItems.get(position).getProduct().getName());
        // Simple products, and configurable ones with inSide 0, show their plain description.
        if (productItems.get(position).getProduct().getTypeId().equalsIgnoreCase("simple") || (productItems.get(position).getProduct().getTypeId().equalsIgnoreCase("configurable") && productItems.get(position).getProduct().getInSide() == 0)) {
            holder.tvDes.setText(productItems.get(position).getProduct().getDescription());
        } else {
            // A customized item shows a fixed "customized" text and prices taken from its
            // customization rather than the product.
            if(productItems.get(position).getCustomization()!=null){
                holder.tvDes.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.customized_as_per_your_perferences));

                bindOriginalPrice(productItems,holder.tvOriginalPrice,position);



                // The price shows the customization's selling price formatted with the session
                // currency code.
                holder.tvPrice.setText(AppUtils2.formatSwapped(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.txt_product_price),
                        AppContainer.getInstance().getSession().getCurrencyCode(),
                        StringUtils.formatFloatPrice(productItems.get(position).getCustomization().getCustomization().getSellingPrice())));

            }else {
                // Without a customization, prices come from the product itself.
                bindPrice(productItems,holder.tvOriginalPrice,holder.tvPrice,position);

                // if description is empty fall back to the customization text
                holder.tvDes.setVisibility(View.VISIBLE);
                if (!StringUtils.isBlank(productItems.get(position).getProduct().getDescription())) {
                    holder.tvDes.setText(productItems.get(position).getProduct().getDescription());
                } else {
                    // When the description is blank, the first customization text built for the
                    // product is shown instead; if there is none or it is blank, the description
                    // view is hidden.
                    CharSequence[] texts = StringUtils.buildCustomizationTexts(productItems.get(position).getProduct(),null, true);
                    if (texts.length > 0 && !StringUtils.isBlank(texts[0])) {
                        holder.tvDes.setText(texts[0]);
                    } else {
                        holder.tvDes.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Everything is inside a try block. The colour bar has its own try block, so a `products` list
     * shorter than the current list or a colour string that Color.parseColor rejects is logged and
     * binding goes on. Any other exception is logged, binding stops part-way and onItemBound is not called.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        String imagePath;
        try {
            List<ProductItem> productItems = getCurrentList();
            try {
            // Throws if products is null or too short for this position; the inner catch logs it
            // and binding goes on.
            String bgColorCode=products.get(position).getBgColorCode();

            // With a null colour code, both the bar and the animation keep whatever a recycled
            // holder last showed.
            if (bgColorCode != null) {
                holder.categoryBar.setBackgroundColor(Color.parseColor(bgColorCode));
                // Colour codes compare ignoring case; the two listed codes each get their own
                // looping animation, and any other non-null code gets the third.
                if (bgColorCode.equalsIgnoreCase("#FCC224")) {
                    holder.categoryImageOne.setAnimation("OX.json");
                    holder.categoryImageOne.playAnimation();
                    holder.categoryImageOne.loop(true);
                } else if (bgColorCode.equalsIgnoreCase("#E53B3F")) {
                    holder.categoryImageOne.setAnimation("CHICK_ICON.json");
                    holder.categoryImageOne.playAnimation();
                    holder.categoryImageOne.loop(true);
                } else {
                    holder.categoryImageOne.setAnimation("Chargrilled.json");
                    holder.categoryImageOne.playAnimation();
                    holder.categoryImageOne.loop(true);
                }
            }
            } catch (Exception ex) {
                AppUtils2.logException(ex);
            }

            // An ImageReload first payload means only the image changed, so text and prices are
            // left as they are. The image is requested once per ImageReload found in the payloads.
            if (payloads.size() > 0 && payloads.get(0) instanceof ImageReload) {
                for (int j = 0; j < payloads.size(); j++) {
                    if (payloads.get(j) instanceof ImageReload) {
                        imagePath = productItems.get(position).getProduct().getImageThumbnail();
                        loadImage(holder.ivImage, imagePath);
                    }
                }
            } else if (payloads.size() == 0) {
                if (orderTitle != null) {
                    holder.tvOrder.setText(orderTitle);
                }
                holder.container.requestLayout();
                holder.container.getLayoutParams().width = (int) (containerWidthRatio * 0.8);
                imagePath = productItems.get(position).getProduct().getImageThumbnail();
                loadImage(holder.ivImage, imagePath);
                holder.tvTitle.setText(productItems.get(position).getProduct().getName());
                // Made visible first because a recycled holder may have been hidden by the
                // blank-description fallback.
                holder.tvDes.setVisibility(View.VISIBLE);
                if (productItems.get(position).getProduct().getTypeId().equalsIgnoreCase("simple") || (productItems.get(position).getProduct().getTypeId().equalsIgnoreCase("configurable") && productItems.get(position).getProduct().getInSide() == 0)) {
                    holder.tvDes.setText(productItems.get(position).getProduct().getDescription());
                    bindPrice(productItems,holder.tvOriginalPrice,holder.tvPrice,position);
                } else {
                    if(productItems.get(position).getCustomization()!=null){
                        holder.tvDes.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.customized_as_per_your_perferences));

                        bindOriginalPrice(productItems,holder.tvOriginalPrice,position);
                        
                        holder.tvPrice.setText(AppUtils2.formatSwapped(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.txt_product_price),
                                AppContainer.getInstance().getSession().getCurrencyCode(),
                                StringUtils.formatFloatPrice(productItems.get(position).getCustomization().getCustomization().getSellingPrice())));
                    }else {
                        bindPrice(productItems,holder.tvOriginalPrice,holder.tvPrice,position);

                        // if description is empty fall back to the customization text
                        holder.tvDes.setVisibility(View.VISIBLE);
                        if (!StringUtils.isBlank(productItems.get(position).getProduct().getDescription())) {
                            holder.tvDes.setText(productItems.get(position).getProduct().getDescription());
                        } else {
                            CharSequence[] texts = StringUtils.buildCustomizationTexts(productItems.get(position).getProduct(),null, true);
                            if (texts.length > 0 && !StringUtils.isBlank(texts[0])) {
                                holder.tvDes.setText(texts[0]);
                            } else {
                                holder.tvDes.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            } else {
                // Any other first payload is read as a list of changed fields; if it is not a
                // List, the cast throws and the outer catch logs it.
                List<Object> changedFields = (List<Object>) payloads.get(0);
                // Only a list containing the Integer 2 triggers a rebind of description and price;
                // other changed-field lists leave the card untouched.
                if (changedFields != null && changedFields.contains(2)) {
                    holder.tvDes.setVisibility(View.VISIBLE);
                    if (productItems.get(position).getProduct().getTypeId().equalsIgnoreCase("simple") || (productItems.get(position).getProduct().getTypeId().equalsIgnoreCase("configurable") && productItems.get(position).getProduct().getInSide() == 0)) {
                        holder.tvDes.setText(productItems.get(position).getProduct().getDescription());
                        bindPrice(productItems,holder.tvOriginalPrice,holder.tvPrice,position);
                    } else {
                        if(productItems.get(position).getCustomization()!=null){
                            holder.tvDes.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.customized_as_per_your_perferences));

                            bindOriginalPrice(productItems,holder.tvOriginalPrice,position);


                            holder.tvPrice.setText(AppUtils2.formatSwapped(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.txt_product_price),
                                    AppContainer.getInstance().getSession().getCurrencyCode(),
                                    StringUtils.formatFloatPrice(productItems.get(position).getCustomization().getCustomization().getSellingPrice())));
                        }else {
                            bindPrice(productItems,holder.tvOriginalPrice,holder.tvPrice,position);

                            // if description is empty fall back to the customization text
                            holder.tvDes.setVisibility(View.VISIBLE);
                            if (!StringUtils.isBlank(productItems.get(position).getProduct().getDescription())) {
                                holder.tvDes.setText(productItems.get(position).getProduct().getDescription());
                            } else {
                                CharSequence[] texts = StringUtils.buildCustomizationTexts(productItems.get(position).getProduct(),null, true);
                                if (texts.length > 0 && !StringUtils.isBlank(texts[0])) {
                                    holder.tvDes.setText(texts[0]);
                                } else {
                                    holder.tvDes.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }

            // Reached only when binding finished without throwing, so listeners are told just
            // about fully bound rows.
            if (listener != null) {
                listener.onItemBound(position);
            }


        } catch (Exception ex) {
            AppUtils2.logException(ex);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, since the RecyclerView attaches the item view itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_best_seller, parent, false));
    }

    /**
     * Callbacks to the host: onItemBound after each successful payload bind, and onAddToCart or
     * onCustomize from onItemClicked.
     */
    public interface BestSellerListener {
        void onItemBound(int position);

        void onAddToCart(ProductItem productItem);

        void onCustomize(ProductItem productItem);
    }

    /**
     * Inner, non-static class so that its click handlers can call the adapter's onItemClicked.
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
        @BindView(R.id.category_bar)
        public View categoryBar;
        @BindView(R.id.cat_image_one)
        public LottieAnimationView categoryImageOne;

        public ViewHolder(View view) {
            super(view);
            // Must run before tvOrder gets its listener, since tvOrder stays null until binding
            // fills it.
            ButterKnife.bind(this, view);
            view.setOnClickListener(new DebouncedClickListener(view1 -> {
                // The position is NO_POSITION while the holder is detached or its update is
                // pending; ignoring those taps avoids indexing the list with -1.
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onItemClicked(getAdapterPosition());
                }
            }));
            // The order label triggers the same action as tapping the whole card.
            tvOrder.setOnClickListener(new DebouncedClickListener(view1 -> {
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onItemClicked(getAdapterPosition());
                }
            }));
        }
    }

    /**
     * Requires a non-null customization on the item at position; both callers check this first.
     * tvOriginalPrice ends up visible only when the product's strike-out price is positive and
     * above the customization's selling price. Example: strike-out 30 and selling 25 shows 30.
     */
    public void bindOriginalPrice(List<ProductItem> productItems,AppCompatTextView tvOriginalPrice,int position){
        if (productItems.get(position).getCustomization().getCustomization().getOriginalPrice() != productItems.get(position).getCustomization().getCustomization().getSellingPrice()) {
            tvOriginalPrice.setVisibility(View.GONE);
            tvOriginalPrice.setText(AppUtils2.formatSwapped(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.txt_product_price),
                    AppContainer.getInstance().getSession().getCurrencyCode(),
                    StringUtils.formatFloatPrice(productItems.get(position).getCustomization().getCustomization().getOriginalPrice())));
        } else {
            tvOriginalPrice.setVisibility(View.GONE);
        }

        // Strike-out wins over the earlier branch and makes the original-price view visible.
        if (productItems.get(position).getProduct().getStrikeOutPrice() > 0 && productItems.get(position).getProduct().getStrikeOutPrice() > productItems.get(position).getCustomization().getCustomization().getSellingPrice()) {
            tvOriginalPrice.setVisibility(View.VISIBLE);
            tvOriginalPrice.setText(AppUtils2.formatSwapped(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.txt_product_price),
                    AppContainer.getInstance().getSession().getCurrencyCode(),
                    StringUtils.formatFloatPrice(productItems.get(position).getProduct().getStrikeOutPrice())));
        }
    }

    /**
     * The price shows the special price when it is positive and below the final price, and
     * otherwise the final price. Example: final 20, special 15 shows 15. A strike-out price of 25
     * then also shows 25 in tvOriginalPrice.
     */
    public void bindPrice(List<ProductItem> productItems,AppCompatTextView tvOriginalPrice,AppCompatTextView tvPrice,int position){
        if (productItems.get(position).getProduct().getSpecialPrice() > 0
                && productItems.get(position).getProduct().getFinalPrice() > productItems.get(position).getProduct().getSpecialPrice()) {
            tvOriginalPrice.setVisibility(View.GONE);

            tvOriginalPrice.setText(String.format(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.txt_product_price),
                    AppContainer.getInstance().getSession().getCurrencyCode(),
                    StringUtils.formatFloatPrice(productItems.get(position).getProduct().getFinalPrice())));
            tvPrice.setText(AppUtils2.formatSwapped(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.txt_product_price),
                    AppContainer.getInstance().getSession().getCurrencyCode(),
                    StringUtils.formatFloatPrice(productItems.get(position).getProduct().getSpecialPrice())));
        } else {
            // Hidden first so that a recycled holder does not keep a strike-out price from an
            // earlier item.
            tvOriginalPrice.setVisibility(View.GONE);
            tvPrice.setText(AppUtils2.formatSwapped(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.txt_product_price),
                    AppContainer.getInstance().getSession().getCurrencyCode(),
                    StringUtils.formatFloatPrice(productItems.get(position).getProduct().getFinalPrice())));
        }

        // Checked last so it can override the hidden state set above whenever the strike-out price
        // exceeds the final price.
        if (productItems.get(position).getProduct().getStrikeOutPrice() > 0 && productItems.get(position).getProduct().getStrikeOutPrice() > productItems.get(position).getProduct().getFinalPrice()) {
            tvOriginalPrice.setVisibility(View.VISIBLE);
            tvOriginalPrice.setText(AppUtils2.formatSwapped(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.txt_product_price),
                    AppContainer.getInstance().getSession().getCurrencyCode(),
                    StringUtils.formatFloatPrice(productItems.get(position).getProduct().getStrikeOutPrice())));
        }
    }

}
