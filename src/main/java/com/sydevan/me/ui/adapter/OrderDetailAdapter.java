/*
 * Shows the items of one order as list rows: name, quantity, thumbnail, selling price, an optional
 * struck-through original price, and either a description or a customization summary. appendItems
 * fills two parallel lists, products and mCustomizedList, and onBindViewHolder reads both at the
 * same position. The customized entry is preferred wherever one exists at that position, and the
 * products entry is the fallback. Row views come from item_ordered_items and are bound to the
 * holder's fields by ButterKnife.
 */
package com.sydevan.me.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.CustomizationUiDto;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.ui.custonviews.CustomButton;
import com.sydevan.me.util.CustomTypefaceSpan;
import com.sydevan.me.util.GlideWrapper;
import com.sydevan.me.util.SeeMoreTextView;
import com.hardees.uae.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.shared.AppContainer;
import app.shared.AppPreferences;
import app.shared.AppResources;
import com.sydevan.me.util.AppUtils;
import app.shared.CartCustomization;
import app.shared.StringUtils;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.content.ContextCompat;

public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.OrderedItemViewHolder> {

    /**
     * Title-cased "customized" label plus a newline. It is resolved once when the adapter is
     * created and is one object shared by every row.
     */
    public Spannable customizationText = new SpannableString(AppUtils.toTitleCase(AppResources.Companion.getInstance(App.getInstance()).getString(R.string.customized) + "\n"));
    /**
     * Row source. getItemCount follows this list, so every position passed to onBindViewHolder
     * indexes it.
     */
    public List<ProductDbDto> products = new ArrayList<>();
    /**
     * Parallel to products by position. It may be shorter or hold nulls, which the checks in
     * onBindViewHolder allow for.
     */
    public List<ProductDbDto> mCustomizedList = new ArrayList<>();

    public OrderDetailAdapter(OrderItemListener listener) {
    }

    /**
     * Copies the type id, selected item, bundle options, items and configurable options of a
     * product into a new CustomizationUiDto and wraps it in a CartCustomization. onBindViewHolder
     * passes the result to buildCustomizationTexts.
     */
    public final CartCustomization toCustomizationDto(ProductDbDto modifiedProductDbDto) {
        CartCustomization customization = new CartCustomization();
        CustomizationUiDto customizationUiDto = new CustomizationUiDto();
        customizationUiDto.setTypeId(modifiedProductDbDto.getTypeId());
        customizationUiDto.setSelectedItem(modifiedProductDbDto.getSelectedItem());
        customizationUiDto.setBundleProductOptions(modifiedProductDbDto.getBundleProductOptions());
        customizationUiDto.setItems(modifiedProductDbDto.getItemsList());
        customizationUiDto.setConfigurableProductOptions(modifiedProductDbDto.getConfigurableProductOptions());

        customization.setCustomization(customizationUiDto);
        return customization;
    }

    /**
     * Loads the medium font as a normal-style typeface. It returns null when loading throws, and
     * callers check for null before applying a span.
     */
    public final Typeface getMediumTypeface(Context context) {
        Typeface typeface = null;
        try {
            Typeface medium = ResourcesCompat.getFont(context, R.font.rubik_medium);
            typeface = Typeface.create(medium, 0);
        } catch (Exception e) {
            Log.d("font ", " not found");
        }
        return typeface;
    }

    /**
     * Same as getMediumTypeface but for the regular font. It also returns null on failure.
     */
    public final Typeface getRegularTypeface(Context context) {
        Typeface typeface = null;
        try {
            Typeface rubik = ResourcesCompat.getFont(context, R.font.rubik);
            typeface = Typeface.create(rubik, 0);
        } catch (Exception e) {
            Log.d("font ", " not found");
        }
        return typeface;
    }

    /**
     * Fills one row. Fields that vary by branch are set to VISIBLE or GONE on every path, because
     * recycled holders keep the state of the row they showed before.
     */
    @Override
    public void onBindViewHolder(OrderedItemViewHolder holder, int position) {

        // The customized name is used only when both lists have the same size and the entry and
        // its name are non-null. Otherwise the product's own name is shown.
        if (mCustomizedList != null && mCustomizedList.size() == products.size() && mCustomizedList.get(position) != null && mCustomizedList.get(position).getName() != null) {
            holder.tvTitle.setText(mCustomizedList.get(position).getName());
        } else {
            holder.tvTitle.setText(products.get(position).getName());
        }
        // Produces the localized quantity label followed by ": ", and the next line appends the
        // quantity number. Locale.ENGLISH keeps the formatting fixed whatever the device locale.
        holder.tvQty.setText(String.format(Locale.ENGLISH,"%s: ", holder.tvQty.getContext().getString(R.string.qty)));
        holder.tvQty.append(String.valueOf(products.get(position).getQty()));
        GlideWrapper.ImageLoadOptions requestBuilder = new GlideWrapper.ImageLoadOptions();
        requestBuilder.setView(holder.ivItemImage);
        requestBuilder.setImageName(products.get(position).getImage());
        // The thumbnail URL is the per-country image base URL joined directly to the product's
        // thumbnail path. The same placeholder drawable is used while loading and on error.
        requestBuilder.setUrl(AppPreferences.getInstance().getImageBaseUrlForCountry() + products.get(position).getImageThumbnail());
        requestBuilder.setError(AppResources.Companion.getInstance(App.getInstance()).getDrawable(R.drawable.placeholder_bg));
        requestBuilder.setPlaceholder(AppResources.Companion.getInstance(App.getInstance()).getDrawable(R.drawable.placeholder_bg));
        requestBuilder.setUseCache(true);
        requestBuilder.setHeight(1);
        requestBuilder.into(holder.ivItemImage);
        // The price pattern resource receives the configured currency and the formatted selling
        // price.
        holder.tvLatestPrice.setText(String.format(Locale.ENGLISH,AppResources.Companion.getInstance(App.getInstance()).getString(R.string.txt_product_price),
                AppContainer.getInstance().getConfig().getCurrency(),
                StringUtils.formatFloatPrice(products.get(position).getSellingPrice())));

        // The original price appears only when it is nonzero and differs from the selling price.
        // For example, original 20 and selling 15 shows both prices with 20 struck through, while
        // 15 and 15 hides the original.
        if (products.get(position).getOrignalPrice() != 0 && products.get(position).getOrignalPrice() != products.get(position).getSellingPrice()) {
            holder.tvOrignalPrice.setText(String.format(Locale.ENGLISH,AppResources.Companion.getInstance(App.getInstance()).getString(R.string.txt_product_price), AppContainer.getInstance().getConfig().getCurrency(),
                    StringUtils.formatFloatPrice(products.get(position).getOrignalPrice())));
            holder.tvOrignalPrice.setVisibility(View.VISIBLE);
            holder.tvOrignalPrice.setPaintFlags(holder.tvOrignalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.tvOrignalPrice.setVisibility(View.GONE);
        }
        CartCustomization customization;

        // Simple products, and configurable ones whose inSide is 0, go down the description path.
        // Every other product goes down the customization path in the else branch.
        if (products.get(position).getTypeId().equalsIgnoreCase("simple") || (products.get(position).getTypeId().equalsIgnoreCase("configurable") && products.get(position).getInSide() == 0)) {
            // Takes the description from mCustomizedList when it holds an entry at this position,
            // and otherwise from products.
            holder.tvDescription.setTruncatedText(((position < mCustomizedList.size() && mCustomizedList.get(position) != null ? mCustomizedList : products).get(position)).getDescription(), false);
            holder.tvDescription.setVisibility(View.VISIBLE);

            holder.tvCustomization.setVisibility(View.GONE);
            // Runs only when the first configurable option group exists and has options. The
            // selected-option button is hidden first and is shown again only if a selected option
            // is found.
            if (products.get(position).getTypeId().equalsIgnoreCase("configurable") && products.get(position).getInSide() == 0 && products.get(position).getConfigurableProductOptions() != null && products.get(position).getConfigurableProductOptions().size() > 0 && products.get((position)).getConfigurableProductOptions().get(0).getOptions() != null && products.get((position)).getConfigurableProductOptions().get(0).getOptions().size() > 0) {
                holder.tvSelectedBev.setVisibility(View.GONE);
                // Walks the first group's options and stops at the first one with isSelected == 1.
                // If none is selected, the button stays hidden.
                for (int index = 0; index < products.get((position)).getConfigurableProductOptions().get(0).getOptions().size(); index++) {
                    if (products.get((position)).getConfigurableProductOptions().get(0) != null && products.get(position).getConfigurableProductOptions().get(0).getOptions() != null && products.get(position).getConfigurableProductOptions().get(0).getOptions().get(index) != null && products.get(position).getConfigurableProductOptions().get(0).getOptions().get(index).getIsSelected() == 1) {

                        // The customized title is taken only when the customized entry's first
                        // group has the same number of options as the product's, so that index
                        // refers to the same option in both lists.
                        if (position < mCustomizedList.size() && mCustomizedList.get(position) != null && mCustomizedList.get(position).getConfigurableProductOptions() != null && mCustomizedList.get(position).getConfigurableProductOptions().size() > 0 && mCustomizedList.get(position).getConfigurableProductOptions().get(0) != null && mCustomizedList.get(position).getConfigurableProductOptions().get(0).getOptions() != null && mCustomizedList.get(position).getConfigurableProductOptions().get(0).getOptions().size() > 0 && mCustomizedList.get(position).getConfigurableProductOptions().get(0).getOptions().size() == products.get((position)).getConfigurableProductOptions().get(0).getOptions().size()) {

                            // If reading the customized option throws, the product's own option
                            // title at the same index is shown instead.
                            try {
                                holder.tvSelectedBev.setText((mCustomizedList.get(position).getConfigurableProductOptions().get(0).getOptions().get(index)).getTitle());
                            } catch (Exception exception) {
                                holder.tvSelectedBev.setText((products.get(position).getConfigurableProductOptions().get(0).getOptions().get(index)).getTitle());
                            }

                        } else {
                            holder.tvSelectedBev.setText((products.get(position).getConfigurableProductOptions().get(0).getOptions().get(index)).getTitle());
                        }

                        holder.tvSelectedBev.setVisibility(View.VISIBLE);
                        // The button is shown checked and not clickable, so it only displays the
                        // chosen option.
                        holder.tvSelectedBev.setChecked(true);
                        holder.tvSelectedBev.setClickable(false);
                        break;
                    }
                }
            } else {
                holder.tvSelectedBev.setVisibility(View.GONE);

            }
        } else {
            // Customization path: the selected-option button is never shown here.
            holder.tvSelectedBev.setVisibility(View.GONE);
            // With no customized entry at this position, the texts are built from the product
            // itself. Its description wins, then customization text [0], and the description view
            // is hidden when both are blank.
            if (position >= mCustomizedList.size() || mCustomizedList.get(position) == null) {
                customization = toCustomizationDto(products.get(position));
                CharSequence[] customizationListPair = StringUtils.buildCustomizationTexts(products.get(position), customization, true);
                holder.tvCustomization.setVisibility(View.GONE);
                holder.tvDescription.setVisibility(View.VISIBLE);
                if (StringUtils.isBlank(products.get(position).getDescription())) {
                    if (!StringUtils.isBlank(customizationListPair[0])) {
                        holder.tvDescription.setTruncatedText(customizationListPair[0], false);
                    } else holder.tvDescription.setVisibility(View.GONE);
                } else {
                    holder.tvDescription.setTruncatedText(products.get(position).getDescription(), false);
                }
            } else {
                customization = toCustomizationDto(products.get(position));
                // The customization DTO still comes from the products entry, but the texts are
                // built from the customized entry.
                CharSequence[] customizationListPair = StringUtils.buildCustomizationTexts(mCustomizedList.get(position), customization, true);
                // A non-blank customization text [1] replaces the description. Otherwise the same
                // description-then-[0] fallback is used, this time on the customized entry.
                if (!StringUtils.isBlank(customizationListPair[1])) {
                    holder.tvCustomization.setVisibility(View.VISIBLE);
                    holder.tvDescription.setVisibility(View.GONE);
                    if (getMediumTypeface(holder.tvCustomization.getContext()) != null) {
                        CustomTypefaceSpan span = new CustomTypefaceSpan("", getMediumTypeface(holder.tvCustomization.getContext()));
                        // The medium typeface span is applied across the whole of the shared
                        // customizationText object.
                        customizationText.setSpan(span, 0, customizationText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    Spannable descSpannable = new SpannableString(customizationListPair[1]);
                    if (getRegularTypeface(holder.tvCustomization.getContext()) != null) {
                        customizationText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(holder.tvCustomization.getContext(), R.color.order_status_color)), 0, customizationText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The regular typeface covers the whole customization text. It is applied
                        // only when the font loaded.
                        descSpannable.setSpan(new CustomTypefaceSpan("", getRegularTypeface(holder.tvCustomization.getContext())), 0, customizationListPair[1].length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    // TextUtils.concat keeps the spans of descSpannable, so the regular typeface
                    // reaches the view.
                    holder.tvCustomization.setTruncatedText(TextUtils.concat("", descSpannable), false);
                } else {
                    holder.tvCustomization.setVisibility(View.GONE);
                    holder.tvDescription.setVisibility(View.VISIBLE);
                    if (StringUtils.isBlank(mCustomizedList.get(position).getDescription())) {
                        if (!StringUtils.isBlank(customizationListPair[0])) {
                            holder.tvDescription.setTruncatedText(customizationListPair[0], false);
                        } else holder.tvDescription.setVisibility(View.GONE);
                    } else {
                        holder.tvDescription.setTruncatedText(mCustomizedList.get(position).getDescription(), false);
                    }
                }
            }


        }
    }

    @Override
    public OrderedItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it, because RecyclerView attaches the view itself.
        return new OrderedItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ordered_items, parent, false));
    }

    /**
     * Appends to both lists and redraws every row. Each customized entry lines up with a product
     * only if both lists are extended by the same number of entries.
     */
    public void appendItems(List<ProductDbDto> orderedProducts, List<ProductDbDto> customizedOrderedProducts) {
        products.addAll(orderedProducts);
        mCustomizedList.addAll(customizedOrderedProducts);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count follows products alone, whatever the length of mCustomizedList.
        return products.size();
    }

    public static class OrderedItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_item_image)
        public AppCompatImageView ivItemImage;
        @BindView(R.id.tv_title)
        public AppCompatTextView tvTitle;
        @BindView(R.id.fl_fav)
        public FrameLayout flFav;
        @BindView(R.id.iv_fav)
        public AppCompatCheckBox ivFav;
        @BindView(R.id.tv_customization)
        public SeeMoreTextView tvCustomization;
        @BindView(R.id.tv_description)
        public SeeMoreTextView tvDescription;
        @BindView(R.id.tv_latest_price)
        public AppCompatTextView tvLatestPrice;
        @BindView(R.id.tv_orignal_price)
        public AppCompatTextView tvOrignalPrice;
        @BindView(R.id.tv_qty)
        public AppCompatTextView tvQty;
        @BindView(R.id.tv_selected_bev)
        public CustomButton tvSelectedBev;


        public OrderedItemViewHolder(View itemView) {
            super(itemView);

            // Must run before the listener below, because flFav is null until the binding fills
            // it.
            ButterKnife.bind(this, itemView);

            // A tap on the surrounding frame is forwarded to the checkbox, which enlarges its
            // touch area.
            flFav.setOnClickListener(v -> ivFav.performClick());
        }
    }

    public interface OrderItemListener {

    }
}
