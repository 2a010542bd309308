/*
 * Binds one product row of a menu RecyclerView: title, image, price with optional strike-through
 * and savings text, favourite heart, cart quantity, a description with a coloured suffix,
 * previous-order labels and a countdown for limited-time offers. The constructor binds the views
 * with ButterKnife and routes clicks, touches and quantity changes to the MenuItemListener,
 * usually with the row's current adapter position, and mostly drops events when that position is
 * NO_POSITION. bindItem is the entry point: when the payload's first element is a list of change
 * codes it rebinds only the matching parts, otherwise it rebinds the whole row. Quantity events
 * from AddToCartView are debounced by 300 ms before they reach the listener, and description
 * ellipsizing waits, through post, until the view has a width.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.CustomTypefaceSpan;
import com.sydevan.me.util.GlideWrapper;
import com.sydevan.me.util.CurrencyFormatter;
import com.sydevan.me.util.SeeMoreTextView;
import com.sydevan.me.util.CartSpanUtils;
import com.google.gson.Gson;
import com.hardees.uae.R;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.torlevex.api.model.helper.JSONObjectDecryptHelper;
import com.sydevan.me.data.model.BundleProductOptions;
import com.torlevex.api.model.menu.ConfigurableProductOption;
import com.torlevex.api.model.search.TagDto;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import t.tc.mtm.slky.cegcp.inappui.AndroidUtils;
import t.tc.mtm.slky.cegcp.inappui.AnalyticsEvents;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import t.tc.mtm.slky.cegcp.inappui.CartSyncManager;
import app.core.common.shared.base.support.ProductKeyHelper;
import t.tc.mtm.slky.cegcp.inappui.DateUtils2;
import io.reactivex.disposables.CompositeDisposable;
import androidx.core.content.res.ResourcesCompat;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.shared.Logger;
import app.shared.core.common.support.inappui.MenuListDataManager;
import t.tc.mtm.slky.cegcp.inappui.OrderItemWrapper;
import app.core.common.shared.base.support.ProductCartState;
import t.tc.mtm.slky.cegcp.inappui.ProductEntry;
import io.reactivex.schedulers.Schedulers;
import app.shared.core.common.support.inappui.TagAdapter;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;

public class MenuViewHolder extends RecyclerView.ViewHolder implements SeeMoreTextView.OnToggleListener {
    /**
     * Receives the row's events; the LTO "click here" span created in bindItem also calls it.
     */
    public MenuItemListener listener;
    /**
     * Decides whether bindPrice may show saveLayout when a special price applies; bindItem
     * overwrites it on every bind.
     */
    public boolean showSaveLayout;
    public final RequestManager presenter;
    /**
     * Horizontal tag adapter; it must exist before setupTagsList attaches it to rvTags.
     */
    public TagAdapter tagsAdapter;

    @BindView(R.id.fl_fav)
    protected FrameLayout flFav;
    @BindView(R.id.cl_new_customization)
    ConstraintLayout clNewCustomization;
    @BindView(R.id.tv_dots)
    protected AppCompatTextView tvdots;
    @BindView(R.id.tv_customized)
    AppCompatTextView tvCustomized;
    @BindView(R.id.tv_beverages_description)
    protected TextView tvBevDescription;
    @BindView(com.solmeno.R.id.layout)
    protected ConstraintLayout menuItemRootConst;
    @BindView(R.id.saveLayout)
    protected ConstraintLayout saveLayout;
    @BindView(R.id.top_layout)
    protected ConstraintLayout topLayout;

    public Integer colorRes = R.color.c_DC6B2F;
    @BindView(R.id.fl_offer_not_available)
    protected FrameLayout offerNotAvailable;
    public Boolean isFavorite = false;
    @BindView(R.id.v_fade_over)
    protected View vFadeOver;
    @BindView(R.id.iv_top_banner)
    protected AppCompatImageView topBanner;
    @BindView(R.id.limited_offer)
    protected AppCompatTextView limitedOffer;
    @BindView(R.id.iv_item_image)
    protected AppCompatImageView ivItemImage;
    @BindView(R.id.iv_fav)
    protected AppCompatCheckBox ivFav;
    @BindView(R.id.tv_add_to_cart)
    protected AddToCartView tvAddToCart;
    @BindView(R.id.fl_timer)
    protected FrameLayout flTimer;
    @BindView(R.id.tv_timer)
    protected Chronometer tvTimer;
    @BindView(R.id.tv_timer_txt)
    protected AppCompatTextView tvTimerText;
    @BindView(R.id.tv_latest_price)
    protected AppCompatTextView tvLatestPrice;
    @BindView(R.id.tv_discount_percentage)
    AppCompatTextView saveTxt;
    public CompositeDisposable priceFormatter;

  

    @BindView(R.id.tv_text)
    protected AppCompatTextView tvOfferNotAvailable;
    /**
     * Localized "less" text, lower-cased and read once for each holder when it is created.
     */
    public String lessText = ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.less).toLowerCase();
    public boolean isExpandable = true;
    @BindView(R.id.tv_customization)
    protected TextView tvCustomization;
    @BindView(R.id.tv_more)
    protected AppCompatTextView tvmore;


    @BindView(R.id.tv_title)
    protected AppCompatTextView tvTitle;
    /**
     * Computed once in the constructor from tvDescription's paint; bindItem doubles it to get the
     * character limit for customization text.
     */
    public final int maxDescriptionChars;
    @BindView(R.id.tv_description)
    protected AppCompatTextView tvDescription;
    /**
     * Loaded once and reused; bindFavorite starts it on the heart only while the product is a
     * favourite.
     */
    public final Animation heartbeatAnimation;
    @BindView(R.id.ll_edit)
    protected LinearLayout llEditContainer;
    @BindView(R.id.tv_orignal_price)
    protected AppCompatTextView tvOrignalPrice;
    @BindView(R.id.tv_previous)
    protected AppCompatTextView tvPrevious;
    @BindView(R.id.tv_previous_tag)
    protected AppCompatImageView tvPreviousTag;
    @BindView(R.id.rvTags)
    protected RecyclerView rvTags;
    @BindView(R.id.ll_customize_edit)
    protected LinearLayout llCustumizationEditContainer;
    /**
     * onCustomizeClicked and bindCustomization set this to true; nothing in this class sets it
     * back to false.
     */
    public boolean customizationClicked = false;
    public HashSet<Integer> selectedIds;

    /**
     * Callbacks through which the holder hands row events to its owner; the int arguments are
     * adapter positions taken at event time.
     */
    public interface MenuItemListener {
        void onItemClick(int catId);

        void onFavChanged(int productId, boolean isChecked);

        void onDismiss();

        void onQuantityChange(View v, int adapterPosition, QuantityChange qc);

        void onLtoQuantityChange(int adapterPosition, QuantityChange qc, AddToCartView.QuantityCallback quantityCallback);

        void onLtoClickHere(String ltoEmptyMessage);

        /**
         * Called from the add-on listener's onAddonIncrement; no long-press listener is registered
         * in this class.
         */
        void onItemLongClick(View view, int adapterPosition);

        void onCustomizeClick(View view, int pos);

        void onEditClick(int pos);

        void onConfigureProduct(ProductEntry productEntry, int position, List<ConfigurableProductOption> configurableProductOptions, int i);

        void onRefresh();
    }

    // Approximate number of characters of the given text view that fit on one line.
    public int computeMaxDescriptionChars(TextView textView) {
        // The width of a single "a", truncated to whole pixels, serves as the average character
        // width.
        int charWidth = (int) textView.getPaint().measureText("a", 0, 1);
        DisplayMetrics display = App.getContext().getResources().getDisplayMetrics();
        // 80 dp is reserved on each side of the screen, 160 dp in all.
        int padding = AndroidUtils.dpToPx(80 * 2, App.getContext());
        // Example: a 1080 px wide screen at density 2.625 reserves 420 px; with a 15 px character
        // width this gives (1080 - 420) / 15 = 44 characters.
        return (display.widthPixels - padding) / charWidth;

    }

    public MenuViewHolder(View itemView, MenuItemListener listener, RequestManager glideRequestManager, boolean showSaveLayout) {
        super(itemView);
        this.listener = listener;
        this.showSaveLayout = showSaveLayout;
        presenter = glideRequestManager;

        // Binding must happen before anything else, because every line below dereferences the
        // bound view fields.
        ButterKnife.bind(this, itemView);

        // The adapter is created first because setupTagsList attaches it to rvTags straight away.
        tagsAdapter = new TagAdapter();
        setupTagsList();

        selectedIds = new HashSet<>();
        priceFormatter = new CompositeDisposable();
        // ORs the strike-through flag into the existing paint flags so the other flags are kept.
        tvOrignalPrice.setPaintFlags(tvOrignalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvAddToCart.setListener(listener);
        // Measured once here from the paint alone, so it does not need the view to be laid out
        // yet.
        maxDescriptionChars = computeMaxDescriptionChars(tvDescription);
        Logger.debug("MenuViewHolder", "updateDescription: " + maxDescriptionChars);

        // The checkbox itself is not toggled here; the listener receives the inverse of its
        // current state, and bindFavorite sets the checked state on the next bind.
        flFav.setOnClickListener(view -> {
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onFavChanged(getAdapterPosition(), !ivFav.isChecked());
                AppUtils.pulseView(view);
            }
        });

        heartbeatAnimation = AnimationUtils.loadAnimation(ivFav.getContext(), R.anim.heartbeat);
        tvmore.setVisibility(View.GONE);
        // The touch handler asks the listener to dismiss and returns false, so the touch still
        // reaches the click listener.
        itemView.setOnTouchListener((v, event) -> onItemTouch(listener, v, event));

        itemView.setOnClickListener(view -> onItemClicked(listener, view));
        vFadeOver.setOnClickListener(v -> onFadeClicked(listener, v));
        tvAddToCart.setAddonDialogListener(new AddToCartView.AddonListener() {
            @Override
            public void onAddonCountChanged(int quantity) {
                // A quantity of -1, or a visible customization panel, sends the user to
                // customization. Otherwise the count is treated as one more item: quantity 2
                // becomes QuantityChange(3, true).
                if ((isValidHolder(MenuViewHolder.this) && clNewCustomization.getVisibility() == View.VISIBLE) || quantity == -1) {
                    listener.onCustomizeClick(itemView, getAbsoluteAdapterPosition());
                } else {
                    QuantityChange quantityChange = new QuantityChange(quantity + 1, true);
                    listener.onQuantityChange(itemView, getAbsoluteAdapterPosition(), quantityChange);

                }
            }

            @Override
            public void onAddonIncrement(int quantity) {
                // Forwards an add-on increment as onItemLongClick, but only while the holder has a
                // position and a listener.
                if (getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION && listener != null)
                    listener.onItemLongClick(itemView, getAbsoluteAdapterPosition());

            }
        });
        tvAddToCart.setLtoMinMaxHandlerListener((qc, callback) -> onLtoChanged(listener, qc, callback));
        llEditContainer.setOnClickListener(view -> onEditClicked(listener, view));
        clNewCustomization.setOnClickListener(view -> onCustomizeClicked(listener, view));

        // When taps arrive less than 300 ms apart, only the last event of the burst is passed on.
        // Work is subscribed on the io scheduler and observed on the main thread, so
        // onQuantityEvent runs on the UI thread.
        tvAddToCart.getQuantityObservable()
                .debounce(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ev -> onQuantityEvent(listener, itemView, ev), MenuViewHolder::onError);

    }

    /**
     * Static so it can be used as a method reference. Returning false leaves the touch unconsumed.
     */
    public static boolean onItemTouch(MenuItemListener listener, View v, MotionEvent event) {
        listener.onDismiss();
        return false;
    }

    public static void onFadeClicked(MenuItemListener listener, View v) {
        listener.onDismiss();
    }

    /**
     * Only logs. Under RxJava rules the quantity stream ends after an error, so no further
     * quantity events reach onQuantityEvent.
     */
    public static void onError(Throwable throwable) throws Exception {
        Logger.error("MenuViewHolder", "Error ", throwable);
    }

    /**
     * Delegates to isHolderValid, which returns true in this class, so the add-on branch above
     * rests only on customization visibility and the -1 quantity.
     */
    public static boolean isValidHolder(MenuViewHolder holder) {
        return holder.isHolderValid();
    }

    /**
     * Returns null when the map is null or has no entry for the id; a key that maps to null also
     * yields null.
     */
    public final String getMapValue(HashMap<Integer, String> previousOrderLabels, int id) {
        if (previousOrderLabels != null && previousOrderLabels.containsKey(id)) {
            return previousOrderLabels.get(id);
        }
        return null;
    }

    /**
     * Case-insensitive match on the type id "bundle" or "bundle_group"; a null product or a blank
     * type id gives false.
     */
    public final boolean isBundle(ProductDbDto product) {
        return (product != null
                && !CartSpanUtils.isNullOrBlank(product.getTypeId())
                && (product.getTypeId().equalsIgnoreCase("bundle") || product.getTypeId().equalsIgnoreCase("bundle_group")));
    }

    public final boolean isHolderValid() {
        return true;
    }

    public final void onTimerTick(Chronometer chronometer) {

        // bindItem starts the chronometer counting down with base = now + remaining, so base minus
        // elapsedRealtime is the time left in ms, despite the variable's name.
        long timeElapsed = chronometer.getBase() - SystemClock.elapsedRealtime();
        // At zero or below the countdown stops and the not-available overlay appears; the expiry
        // event is logged only while MenuListFragment.startedFlag is set.
        if (timeElapsed <= 0) {
            tvTimer.stop();
            offerNotAvailable.setVisibility(View.VISIBLE);
            if (MenuListFragment.startedFlag)
                AnalyticsEvents.logLtoExpiredView("Menu Listing");
        } else {
            offerNotAvailable.setVisibility(View.GONE);

            // Each unit subtracts the larger units it contains. Example: 90061000 ms is 25 hours,
            // 1501 minutes and 90061 seconds, giving 25 - 24 = 1 hour, 1501 - 1500 = 1 minute and
            // 90061 - 90060 = 1 second; whole days are not shown.
            long hours = TimeUnit.MILLISECONDS.toHours(timeElapsed) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(timeElapsed));

            long minutes = TimeUnit.MILLISECONDS.toMinutes(timeElapsed) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeElapsed));

            long seconds = TimeUnit.MILLISECONDS.toSeconds(timeElapsed) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeElapsed));

            // Each value is padded to two digits and followed by its upper-cased localized unit
            // label.
            tvTimerText.setText(String.format("%02d%s : %02d%s : %02d%s", hours, ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.hour).toUpperCase(), minutes, ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.minute).toUpperCase(), seconds, ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.second).toUpperCase()));
        }
    }

    public final void onItemClicked(MenuItemListener listener, View view) {
        if (getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION)
            listener.onItemClick(getAbsoluteAdapterPosition());
    }

    /**
     * The guard checks the absolute position, while the listener receives the binding adapter
     * position.
     */
    public final void onLtoChanged(MenuItemListener listener, QuantityChange qc, AddToCartView.QuantityCallback callback) {
        if (getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION)
            listener.onLtoQuantityChange(getBindingAdapterPosition(), qc, callback);
    }

    public final void onEditClicked(MenuItemListener listener, View view) {
        // Equivalent to the NO_POSITION checks elsewhere, since NO_POSITION is -1.
        if (getAbsoluteAdapterPosition() > -1) {
            listener.onItemClick(getAbsoluteAdapterPosition());
        }
    }

    public final void onCustomizeClicked(MenuItemListener listener, View view) {
        if (getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION) {
            // Marks the customization click first, then reuses the plain item-click callback.
            customizationClicked = true;
            listener.onItemClick(getAbsoluteAdapterPosition());
        }
    }

    public final void onQuantityEvent(MenuItemListener listener, View itemView, Event<QuantityChange> event) throws Exception {

        // Events flagged as already handled are dropped, as are events that arrive after the
        // holder has lost its position.
        if (getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION && !event.isAlreadyHandled()) {
            listener.onQuantityChange(itemView, getAbsoluteAdapterPosition(), event.getData());
        }
    }

    public final void applyEllipsizedText(TextView textView, CharSequence fullText, String arabicEllipsis) {
        // Runs through post from setDescription; if the view still has no width, the unellipsized
        // suffix text stays in place.
        int w = textView.getWidth();
        if (w <= 0) return;
        textView.setText(ellipsizeText(textView, fullText.toString(), arabicEllipsis));
    }

    public void onAttach() {

    }

    public void bindImage(ProductDbDto item) {
        // The image field supplies both the cache name and the URL; the same placeholder drawable
        // is used while loading and on error.
        new GlideWrapper.ImageLoadOptions()
                .setView(ivItemImage)
                .setImageName(item.getImage())
                .setUrl(item.getImage())
                .setError(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .setPlaceholder(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .setUseCache(true)
                .setHeight(1)
                .into(ivItemImage);
    }

    public void onDetach() {

    }

    public final void setDescription(TextView textView, String description, boolean customisable) {

        // Blank descriptions become an empty string; anything else is parsed as HTML.
        CharSequence descriptionHtml =
                CartSpanUtils.isNullOrBlank(description) ? "" : Html.fromHtml(description);

        if (!customisable) {
            textView.setText(descriptionHtml);
            return;
        }

        // The suffix text is the customisable_small string, despite the parameter name used for it
        // below.
        final String arabicEllipsis = ThemeResources.Companion.getOrCreate(App.getContext())
                .getString(R.string.customisable_small);

        // Sets the full text with the suffix now, so something is shown before layout; the post
        // below swaps in the two-line-trimmed version once the view has a width.
        textView.setText(buildSuffixText(descriptionHtml.toString(), arabicEllipsis));

        textView.post(() -> applyEllipsizedText(textView, descriptionHtml, arabicEllipsis));
    }

    public final void bindPreviousOrder(ProductDbDto item, HashMap<String, ProductCartState> previousOrders, HashMap<Integer, String> previousOrderLabels) {
        // Rows are looked up by the key from ProductKeyHelper.getProductAndParentId, not by the
        // plain product id.
        ProductCartState info = (previousOrders != null) ? previousOrders.get(ProductKeyHelper.getProductAndParentId(item)) : null;
        String log = "id=" + item.getId()
                + " key=" + ProductKeyHelper.getProductAndParentId(item)
                + " found=" + (info != null)
                + " isSubCategoryOrder=" + (info != null ? info.isSubCategoryOrder() : "n/a")
                + " isPreviousOrder=" + (info != null ? info.isPreviousOrder() : "n/a");

        // The "previously ordered" tag appears only when an entry exists, it is not a sub-category
        // order and it is flagged as a previous order; the image tag follows the same rule.
        tvPrevious.setVisibility(previousOrders != null && previousOrders.get(ProductKeyHelper.getProductAndParentId(item)) != null && !previousOrders.get(ProductKeyHelper.getProductAndParentId(item)).isSubCategoryOrder() && previousOrders.get(ProductKeyHelper.getProductAndParentId(item)).isPreviousOrder()
                ? View.VISIBLE
                : View.GONE);
        tvPreviousTag.setVisibility(previousOrders != null && previousOrders.get(ProductKeyHelper.getProductAndParentId(item)) != null && !previousOrders.get(ProductKeyHelper.getProductAndParentId(item)).isSubCategoryOrder() && previousOrders.get(ProductKeyHelper.getProductAndParentId(item)).isPreviousOrder()
                ? View.VISIBLE
                : View.GONE);
        if (tvPrevious.getVisibility() == View.VISIBLE) {
            tvPrevious.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.previously_ordered));
            tvPrevious.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.black));
        } else {
            if (tvPrevious != null) {
                String sub = getMapValue(previousOrderLabels, item.getId());
                if (CartSpanUtils.isNullOrBlank(sub)) {
                    tvPrevious.setVisibility(View.GONE);
                    tvPreviousTag.setVisibility(View.GONE);
                } else {
                    tvPrevious.setVisibility(View.VISIBLE);
                    tvPreviousTag.setVisibility(View.VISIBLE);
                    tvPrevious.setText(sub);
                    tvPrevious.setGravity(Gravity.CENTER);
                }
            }
        }
    }

    public final void setupTagsList() {
        // The layout may lack the tags list, in which case nothing is set up.
        if (rvTags == null)
            return;

        final LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvTags.setLayoutManager(layoutManager);
        rvTags.setAdapter(tagsAdapter);
        rvTags.setHasFixedSize(true);
        // With no item animator, tag updates are applied without change animations.
        rvTags.setItemAnimator(null);
    }

    public void bindQuantity(ProductEntry item, HashMap<String, ProductCartState> previousOrders) {
        // Nothing is changed when the entry or its cart items are null.
        if (item != null && item.getCartItems() != null) {
            if (item.getCartItems().size() > 0) {

                // The quantity comes from the previous-orders details for this product's key, not
                // from the size of the cart items; a missing entry or missing details gives 0.
                int quantity = (previousOrders != null && previousOrders.containsKey(ProductKeyHelper.getProductAndParentId(item.getProduct())) && previousOrders.get(ProductKeyHelper.getProductAndParentId(item.getProduct())) != null && previousOrders.get(ProductKeyHelper.getProductAndParentId(item.getProduct())).getDetails() != null)
                        ? previousOrders.get(ProductKeyHelper.getProductAndParentId(item.getProduct())).getDetails().getQuantity()
                        : 0;
                // Example: a quantity of 2 makes AddToCartView ask before removal, while a
                // quantity of 1 removes without the popup.
                if (quantity > 1) {
                    tvAddToCart.setShowPopupOnRemoval(true);
                } else {
                    tvAddToCart.setShowPopupOnRemoval(false);
                }
                tvAddToCart.setInitialQuantity(quantity);
            } else {
                tvAddToCart.setInitialQuantity(0);
            }

            if (item.getCartItems() == null || item.getProduct() == null) {
                tvAddToCart.setInitialQuantity(0);
            }
        }
    }

    public void bindCustomization(ProductEntry item) {
        boolean dynamicConfig = false;
        // The customized badge and panel are shown only for non-configurable products whose order
        // item carries customization text.
        if (!item.getProduct().getTypeId().equalsIgnoreCase("configurable")
                && item.getOrderItem() != null
                && !CartSpanUtils.isNullOrBlank(item.getOrderItem().getCustomizationText()))
            dynamicConfig = true;
        customizationClicked = true;
        tvmore.setVisibility(View.GONE);
        tvCustomization.setVisibility(View.GONE);
        // Subclass-only customize label, hidden together with the other customization views.
        if (this instanceof CommonMenuViewHolder) {
            ((CommonMenuViewHolder) this).tvCustomize.setVisibility(View.GONE);
        }

        clNewCustomization.setVisibility(dynamicConfig ? View.VISIBLE : View.GONE);

        tvCustomized.setVisibility(dynamicConfig
                ? View.VISIBLE
                : View.GONE);
        tvDescription.setVisibility(View.GONE);
        String data = item.getProduct().getDescription();

        boolean isBundle = isBundle(item.getProduct());
        // A bundle keeps the description view even with a blank description, so the customisable
        // suffix still shows.
        if (CartSpanUtils.isNullOrBlank(data) && !isBundle) {
            tvBevDescription.setVisibility(View.GONE);
        } else {
            tvBevDescription.setVisibility(View.VISIBLE);
            setDescription(tvBevDescription, data, isBundle);
        }
    }

    public final void bindFavorite(HashMap<String, ProductCartState> previousOrders, ProductDbDto item) {
        // The favourite flag is read from the previous-orders details for this product's key; any
        // missing link in that chain gives false.
        boolean isfav = (previousOrders != null && previousOrders.containsKey(ProductKeyHelper.getProductAndParentId(item)) && previousOrders.get(ProductKeyHelper.getProductAndParentId(item)) != null && previousOrders.get(ProductKeyHelper.getProductAndParentId(item)).getDetails() != null ? previousOrders.get(ProductKeyHelper.getProductAndParentId(item)).getDetails().isFavourite() : false);
        ivFav.setChecked(isfav);
        if (isfav) {
            ivFav.startAnimation(heartbeatAnimation);
        } else {
            // Clearing the animation matters for recycled rows, which could otherwise keep pulsing
            // after the product stops being a favourite.
            ivFav.clearAnimation();
        }
    }

    public void bindPrice(ProductDbDto item, OrderItemWrapper orderItemWrapper) {
        // Hidden first so a recycled row starts without the savings layout; it is shown again only
        // on the discount path.
        if (saveLayout != null) saveLayout.setVisibility(View.GONE);
        applyPriceTextSize();
        // The order item's own price is used when its product JSON, parsed with Gson, is not a
        // default product according to JSONObjectDecryptHelper; in that case the strike-through
        // price is hidden.
        if (orderItemWrapper != null && !JSONObjectDecryptHelper.getInstance().isDefaultProduct(new Gson().fromJson(orderItemWrapper.getProductJson(), com.sydevan.me.data.db.entity.ProductDbDto.class))) {
            tvOrignalPrice.setVisibility(View.GONE);
            tvLatestPrice.setText(CurrencyFormatter.Companion.appendCurrency(CartSpanUtils.formatPriceFloat(orderItemWrapper.getPrice())));
        } else {


            // A special price counts only when it is positive and below the original price.
            // Example: original 20 and special 15 show a struck-through 20, then 15 with currency.
            if (item.getSpecialPrice() > 0 && item.getSpecialPrice() < item.getOriginalPrice()) {
                tvOrignalPrice.setVisibility(View.VISIBLE);
                tvOrignalPrice.setText(CartSpanUtils.formatPriceFloat(item.getOriginalPrice()));
                if (showSaveLayout)  {
                    if (saveLayout != null) saveLayout.setVisibility(View.VISIBLE);
                }
                AnalyticsEvents.logAbTestSavings("view", String.valueOf(item.getId()));
                tvLatestPrice.setText(CurrencyFormatter.Companion.appendCurrency(CartSpanUtils.formatPriceFloat(item.getSpecialPrice())));

                float discountPrice = item.getOriginalPrice() - item.getSpecialPrice();
                saveTxt.setVisibility(View.VISIBLE);
                CartSyncManager sync = new CartSyncManager(AppSession.getInstance());
                if (sync.isShowSavingsPercentageMode()) {
                    // Example: a discount of 5 on an original price of 20 gives round(5 / 20 *
                    // 100) = 25 percent.
                    int discountPercentage = Math.round((discountPrice / item.getOriginalPrice()) * 100);
                    saveTxt.setText(String.format(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.discounted_percentage), String.valueOf(discountPercentage)));
                } else {
                    // In the other mode the saving is shown as an amount: the "save" label, a
                    // space, then the discount with currency, for example 5.
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.save));
                    builder.append(" ");
                    builder.append(CurrencyFormatter.Companion.appendCurrency(CartSpanUtils.formatPriceFloat(discountPrice)));
                    saveTxt.setText(builder);
                }
            } else {
                tvOrignalPrice.setVisibility(View.GONE);
                tvLatestPrice.setText(CurrencyFormatter.Companion.appendCurrency(CartSpanUtils.formatPriceFloat(item.getOriginalPrice())));
            }
        }
    }

    @Override
    public void onToggle(boolean isExpanded) {

    }

    public final void applyPriceTextSize() {
        // Kuwait, by the stored country code, gets smaller price text: 9 sp for the current price
        // and 8 sp for the original price; other countries use 11 sp for both.
        boolean isKwt = "KWT".equalsIgnoreCase(PrefManager.getInstance().getCountry2());
        float latestSp = isKwt ? 9f : 11f;
        float originalSp = isKwt ? 8f : 11f;
        tvLatestPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, latestSp);
        tvOrignalPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, originalSp);
    }

    public void bindItem(
            ProductEntry item,
            ProductDbDto product,
            RequestManager selectedMenuItem,
            List<Object> items,
            MenuListDataManager menuLayoutConfig,
            int currentItemId,
            int productIdAddedFromPdp,
            boolean isBigImage,
            HashMap<String, ProductCartState> previousOrders,
            HashMap<Integer, String> previousOrderLabels,
            List<TagDto> tags,
            boolean showSaveLayout) {
        ProductDbDto mProductEntry = product;
        OrderItemWrapper orderItemWrapper = item.getOrderItem();
        // Updated before any bindPrice call so the savings layout follows this bind's setting.
        this.showSaveLayout = showSaveLayout;
        // For a limited offer, the expiry message gets a coloured, tappable span over the
        // localized "click here" text.
        if (mProductEntry.getLimitedOffer() == 1) {
            try {
                String msg = ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.txt_lto_item_expire);
                String clickHereString = ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.click_here);


                // If the message lacks that text, indexOf returns -1 and setSpan throws; the catch
                // below swallows it and the message is left unset.
                int startIndexOfClickHere = msg.indexOf(clickHereString);
                int endIndexOfClickHere = startIndexOfClickHere + clickHereString.length();

                SpannableString spannableString = new SpannableString(msg);

                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Looks up the stored country's validation data and passes its LTO
                            // click value to the listener as a string; any exception in the lookup
                            // is swallowed.
                            ContrySpecificValidation validationData = AppUtils.findCountryByName(PrefManager.getInstance().getCountry2());
                            listener.onLtoClickHere(String.valueOf(validationData.getLtoEmptyClickHere()));
                            AnalyticsEvents.logLtoCta("Menu List", "click here");
                        } catch (Exception exception) {

                        }
                    }
                };

                spannableString.setSpan(clickableSpan, startIndexOfClickHere, endIndexOfClickHere, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(new ForegroundColorSpan(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.menu_bg_elevation)), startIndexOfClickHere, endIndexOfClickHere, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tvOfferNotAvailable.setText(spannableString);
                // LinkMovementMethod is what lets the ClickableSpan receive taps inside the
                // TextView.
                tvOfferNotAvailable.setMovementMethod(LinkMovementMethod.getInstance());

            } catch (Exception exception) {

            }
            flTimer.setVisibility(View.VISIBLE);
        } else {
            flTimer.setVisibility(View.GONE);
        }

        // The first item tag's source image is loaded into the top banner with an 8000 ms timeout;
        // without tags the whole top layout is hidden.
        if (!mProductEntry.getItemTagModel().isEmpty()) {
            topLayout.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(topBanner.getContext())
                    .load(mProductEntry.getItemTagModel().get(0).getSrc())
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .timeout(8000)
                    .into(topBanner);
        } else {
            topLayout.setVisibility(View.GONE);
        }

        // A partial rebind. Code 1 rebinds quantity and price, 5 the title, 4 the favourite, 2
        // price plus description or customization, and 3 only the price.
        if (items != null && items.size() > 0 && items.get(0) instanceof List && (List<Integer>) items.get(0) != null) {
            List<Integer> check = (List<Integer>) items.get(0);
            if (check.contains(1)) {
                bindQuantity(item, previousOrders);
            }
            if (check.contains(5)) {
                tvTitle.setText(mProductEntry.getName());
            }
            if (check.contains(4)) {
                bindFavorite(previousOrders, mProductEntry);
            }
            if (check.contains(2)) {
                bindPrice(mProductEntry, orderItemWrapper);
                // Simple products, and configurable ones whose inSide value is 0, show a plain
                // description; every other type goes through bindCustomization.
                if (item.getProduct().getTypeId().equalsIgnoreCase("simple")
                        || (item.getProduct().getTypeId().equalsIgnoreCase("configurable") && item.getProduct().getInSide() == 0)) {
                    String data = item.getProduct().getDescription();
                    boolean isBundle = isBundle(mProductEntry);

                    tvDescription.setVisibility(View.GONE);
                    if (CartSpanUtils.isNullOrBlank(data) && !isBundle) {
                        tvBevDescription.setVisibility(View.GONE);
                    } else {
                        tvBevDescription.setVisibility(View.VISIBLE);
                        setDescription(tvBevDescription, data, isBundle);
                    }
                } else {
                    tvBevDescription.setVisibility(View.GONE);
                    bindCustomization(item);
                    if (this instanceof CommonMenuViewHolder) {
                        ((CommonMenuViewHolder) this).tvAddOn.setVisibility(View.GONE);
                    }
                }
            }
            // Price can be bound twice in one pass when code 2 arrives together with 1 or 3.
            if (check.contains(1) || check.contains(3)) {
                bindPrice(mProductEntry, orderItemWrapper);
            }

            List<BundleProductOptions> makeMeal = AppUtils.getAddonOptions(product, orderItemWrapper);
            // The add-on dialog is offered only when the preference enables it, the product has
            // add-on options and the order item is absent or has no add-ons yet.
            tvAddToCart.setShowAddonDialog(PrefManager.getInstance().isMakeMealDialogEnabled()
                    && makeMeal != null
                    && makeMeal.size() > 0
                    && (orderItemWrapper == null || orderItemWrapper.getAddonCount() == 0));
        } else {
            // A full bind runs when there is no code list.
            bindImage(mProductEntry);
            List<BundleProductOptions> makeMeal = AppUtils.getAddonOptions(product, orderItemWrapper);
            tvAddToCart.setShowAddonDialog(PrefManager.getInstance().isMakeMealDialogEnabled()
                    && makeMeal != null
                    && makeMeal.size() > 0
                    && (orderItemWrapper == null || orderItemWrapper.getAddonCount() == 0));
            tvTitle.setText(mProductEntry.getName());
            bindFavorite(previousOrders, mProductEntry);

            if (item.getProduct().getTypeId().equalsIgnoreCase("simple")
                    || (item.getProduct().getTypeId().equalsIgnoreCase("configurable") && item.getProduct().getInSide() == 0)) {
                // Same customized-badge rule as bindCustomization, but without the
                // configurable-type exclusion.
                boolean customized = item.getOrderItem() != null
                        && !CartSpanUtils.isNullOrBlank(item.getOrderItem().getCustomizationText());
                tvmore.setVisibility(View.GONE);
                tvCustomization.setVisibility(View.GONE);
                clNewCustomization.setVisibility(customized ? View.VISIBLE : View.GONE);
                tvCustomized.setVisibility(customized ? View.VISIBLE : View.GONE);
                tvDescription.setVisibility(View.GONE);
                String data = item.getProduct().getDescription();
                boolean isBundle = isBundle(mProductEntry);
                if (CartSpanUtils.isNullOrBlank(data) && !isBundle) {
                    tvBevDescription.setVisibility(View.GONE);
                } else {
                    tvBevDescription.setVisibility(View.VISIBLE);
                    setDescription(tvBevDescription, data, isBundle);
                }
            } else {
                tvBevDescription.setVisibility(View.GONE);
                bindCustomization(item);
                if (this instanceof CommonMenuViewHolder) {
                    ((CommonMenuViewHolder) this).tvAddOn.setVisibility(View.GONE);
                }
            }
            bindPrice(mProductEntry, orderItemWrapper);
            bindQuantity(item, previousOrders);
            bindPreviousOrder(mProductEntry, previousOrders, previousOrderLabels);

            // Both views are made visible on both branches below.
            limitedOffer.setVisibility(View.VISIBLE);
            tvTimerText.setVisibility(View.VISIBLE);

            if (mProductEntry.getLimitedOffer() == 1) {
                // INVISIBLE rather than GONE, so the heart keeps its space while the offer is
                // running.
                ivFav.setVisibility(View.INVISIBLE);
                limitedOffer.setVisibility(View.VISIBLE);
                tvTimerText.setVisibility(View.VISIBLE);

                // The timer frame shows only when a display day is set.
                if (mProductEntry.getDisplayDay() != null)
                    flTimer.setVisibility(View.VISIBLE);
                else
                    flTimer.setVisibility(View.GONE);
                try {
                    String dateStop = mProductEntry.getTo();
                    Date d1 = DateUtils2.parseTimeHms(dateStop);
                    Date d2 = DateUtils2.parseTimeHms(DateUtils2.currentTimeServer());
                    // The time left is the offer's end minus the server's current time, both
                    // parsed by parseTimeHms. Example: a diff of 3600000 ms sets the base one hour
                    // ahead, so the first tick shows 01 hours, 00 minutes, 00 seconds.
                    long diff = d1.getTime() - d2.getTime();
                    tvTimer.setCountDown(true);
                    tvTimer.setBase(SystemClock.elapsedRealtime() + diff);

                    tvTimer.start();

                    tvTimer.setOnChronometerTickListener(this::onTimerTick);
                } catch (Exception e) {
                    // A parse failure is logged and the countdown is not started.
                    AppUtils.logException(e);
                }
            } else {
                ivFav.setVisibility(View.VISIBLE);
                // Stopping the timer and removing the tick listener keeps a recycled row from
                // running the previous product's countdown.
                tvTimer.stop();
                tvTimer.setOnChronometerTickListener(null);
                offerNotAvailable.setVisibility(View.GONE);
            }
        }
        // A two-line character budget. Example: 44 characters per line allow 88, so customization
        // text of 100 characters shows the dots.
        int maxChar = maxDescriptionChars * 2;
        llEditContainer.setVisibility(View.GONE);
        if (tvCustomization.getVisibility() == View.VISIBLE) {
            clNewCustomization.setVisibility(View.VISIBLE);
            tvmore.setVisibility(View.GONE);
            llCustumizationEditContainer.setVisibility(View.GONE);
            if (tvCustomization.getText().length() > maxChar) {
                tvdots.setVisibility(View.VISIBLE);
            } else {
                tvdots.setVisibility(View.GONE);
            }
        } else {
            llCustumizationEditContainer.setVisibility(View.GONE);
        }

        // Before layout getHeight returns 0, so the overlay's minimum height is only meaningful on
        // rebinds of an already measured row.
        vFadeOver.setMinimumHeight(itemView.getHeight());

        // -1 means no product was just added from the details page; only the row whose product id
        // matches gets the highlighted border.
        if (productIdAddedFromPdp == -1)
            menuItemRootConst.setBackgroundResource(R.color.white);
        else if (productIdAddedFromPdp == mProductEntry.getId()) {
            menuItemRootConst.setBackgroundResource(R.drawable.highlighted_border);
        } else {
            menuItemRootConst.setBackgroundResource(R.color.white);

        }

    }


    public final CharSequence buildSuffixText(String text, String arabicEllipsis) {
        // With blank text the result is the styled suffix alone, with no leading space.
        boolean hasText = !CartSpanUtils.isNullOrBlank(text);


        SpannableStringBuilder sb = new SpannableStringBuilder(hasText ? text : "");


        if (hasText) {
            sb.append(" ");
        }


        int start = sb.length();
        sb.append(arabicEllipsis);
        int end = sb.length();


        // The suffix is set in the rubik_medium font only if that font loads; its colour is
        // applied either way.
        Typeface tf = ResourcesCompat.getFont(App.getContext(), com.solmeno.R.font.rubik_medium);
        if (tf != null) {
            sb.setSpan(new CustomTypefaceSpan("", tf), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        sb.setSpan(new ForegroundColorSpan(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.c_DC6B2F)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        return sb;
    }


    // Drops trailing words until the text plus the suffix fits into two lines.
    public final CharSequence ellipsizeText(TextView textView, String raw, String arabicEllipsis) {
        // The content width, with padding removed, is the width the lines really have.
        int available = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        TextPaint paint = textView.getPaint();
        int maxLines = 2;


        // Without a width, nothing can be measured, so the untrimmed text is returned.
        if (available <= 0) {
            return buildSuffixText(raw, arabicEllipsis);
        }

        // One space's width is kept back as a margin so measured text does not sit right at the
        // edge.
        int width = available - (int) Math.ceil(paint.measureText(" "));


        // Text that already fits in two lines with its suffix is returned as it is, without the
        // "…".
        if (fitsInLines(buildSuffixText(raw, arabicEllipsis), paint, width, maxLines)) {
            return buildSuffixText(raw, arabicEllipsis);
        }


        // Each pass tries the text with "…" and the suffix, then drops the last word. When no
        // space is left beyond index 0, it drops one character. Example: "Crispy chicken burger"
        // tries "Crispy chicken burger…", "Crispy chicken…", "Crispy…", then "Crisp…".
        String text = raw.trim();
        while (!text.isEmpty()) {
            CharSequence candidate =
                    buildSuffixText(text + "…", arabicEllipsis);
            if (fitsInLines(candidate, paint, width, maxLines)) {
                return candidate;
            }


            int idx = text.lastIndexOf(' ');
            if (idx <= 0) idx = text.length() - 1;
            text = text.substring(0, idx).trim();
        }


        // When every character has been dropped, only the suffix remains.
        return buildSuffixText("", arabicEllipsis);
    }

    public final boolean fitsInLines(CharSequence s, TextPaint paint, int width, int maxLines) {
        // The layout is allowed one line more than the limit, so overflowing text reports a line
        // count above maxLines; a layout capped at maxLines would never report more than the
        // limit.
        StaticLayout l = StaticLayout.Builder.obtain(s, 0, s.length(), paint, width)
                .setMaxLines(maxLines + 1)
                .build();
        return l.getLineCount() <= maxLines;
    }
}
