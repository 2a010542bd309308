/*
 * Builds a menu item detail screen: it inflates a shared detail layout, places the subclass's
 * customization layout inside it, binds the views and keeps the header in step with the collapsing
 * app bar. Each app bar offset becomes scrollProgress. updateCollapsedTitle blends that with the
 * on-screen gap between the large and collapsed titles, then fades the header, shrinks the drag
 * handle, title and description toward the collapsed toolbar height, and fades in the collapsed
 * title. The description is cut to two lines with a clickable see-more link, which swaps to the
 * full text with a less link. The product image is loaded through Glide, using a stored etag
 * lookup as its cache signature. The host must implement HostCallback, and onCreate must set
 * hostActivity before onCreateView inflates the customization content.
 */
package com.sydevan.me.ui;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.MenuRepository;
import com.sydevan.me.ui.home.menu.MenuViewModel;
import com.sydevan.me.util.CartSpanUtils;
import com.sydevan.me.util.CurrencyFormatter;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.hardees.uae.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import t.tc.mtm.slky.cegcp.inappui.AppSession;
import app.common.module.shared.core.support.BaseActivity;
import app.shared.BaseFragment;
import t.tc.mtm.slky.cegcp.inappui.BaseHost;
import app.shared.ColorResolver;
import t.tc.mtm.slky.cegcp.inappui.CounterState;
import io.reactivex.disposables.Disposable;
import com.bumptech.glide.RequestBuilder;
import app.common.module.shared.core.support.TransitionCallback;
import com.bumptech.glide.signature.ObjectKey;
import io.reactivex.schedulers.Schedulers;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;
import t.tc.mtm.slky.cegcp.inappui.ViewModelFactory;
import androidx.core.view.ViewCompat;

/**
 * Subclasses only name their customization layout; scrolling, description, price and image
 * handling are shared here.
 */
public abstract class MenuBaseFragment extends BaseFragment {

    /**
     * Set in onAttach from the host activity; the back button forwards to it.
     */
    public MenuBaseFragment.HostCallback callback;
    @BindView(R.id.iv_product_image)
    AppCompatImageView ivProductImage;
    @BindView(R.id.tv_reset)
    AppCompatTextView tvReset;
    @BindView(R.id.tv_add_to_cart)
    public AppCompatTextView tvAddToCart;
    @BindView(R.id.tv_back)
    AppCompatImageView tvBack;
    @BindView(R.id.tv_price)
    AppCompatTextView tvPrice;
    @BindView(R.id.slashedPrice)
    AppCompatTextView slashedPrice;
    @BindView(R.id.tv_item_description)
    AppCompatTextView tvDesc;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.tv_items)
    AppCompatTextView tvItems;
    @BindView(R.id.tv_items_label)
    AppCompatTextView tvItemLabel;
    @BindView(R.id.tv_mov)
    AppCompatTextView tvMoveText;
    @BindView(R.id.cart)
    ConstraintLayout clCart;
    @BindView(R.id.tv_title_collapsed)
    AppCompatTextView tvTitleCollapsed;

    @BindView(R.id.app_bar)
    AppBarLayout appBar;

    @BindView(R.id.collapsed_toolbar_row)
    View collapsedToolbarRow;

    @BindView(R.id.collapsed_toolbar_host)
    View collapsedToolbarHost;

    @BindView(R.id.collapsed_header_scrim)
    View collapsedHeaderScrim;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.fl_customization_content)
    FrameLayout customizationContentHost;
    public LinearLayout scvCustomizeContainer;
    public Unbinder unbinder;
    /**
     * Fraction of the app bar's total scroll range scrolled away, from 0 (expanded) to 1, written
     * by handleAppBarOffset.
     */
    public float scrollProgress;
    /**
     * Set by updateHeaderAlpha once the blended collapse progress reaches 0.85.
     */
    public boolean titleCollapsed;
    public TabLayout tabLayout;
    /**
     * Last non-zero measured height of the tab layout, recorded by updateTabLayout.
     */
    public int tabLayoutHeight;
    public boolean customizationActive;
    /**
     * NaN marks "no offset recorded"; every reset path puts it back to NaN.
     */
    public float lastOffset = Float.NaN;
    /**
     * When true, the next updateTabLayout paints the tabs transparent and clears the flag.
     */
    public boolean backgroundPending;
    public boolean tabsAnimating = false;
    @BindView(R.id.fl_timer)
    protected FrameLayout flTimer;
    @BindView(R.id.tv_timer)
    protected android.widget.Chronometer tvTimer;
    @BindView(R.id.tv_timer_txt)
    protected AppCompatTextView tvTimerText;

    // Description expand/collapse state
    public String descriptionText = "";
    public boolean descriptionExpanded = false;
    /**
     * Number of posted retries while the description view has no measured width; layoutDescription
     * stops after 24, and setDescription resets it to 0.
     */
    public int retryCount = 0;

    /**
     * Only touches the host when it holds children, so an empty host gets no extra layout pass.
     */
    private void clearCustomizationContent() {
        if (customizationContentHost != null && customizationContentHost.getChildCount() > 0) {
            customizationContentHost.removeAllViews();
        }
    }

    /**
     * Clears the host first so a second call cannot stack two copies of the content. When the
     * subclass returns View.NO_ID, or the host is missing, the host stays empty. The layout is
     * inflated with attachToRoot false and then added with MATCH_PARENT params, so it fills the
     * host whatever its root declares.
     */
    private void inflateCustomizationContent() {
        int layoutRes = getCustomizationLayoutRes();
        if (layoutRes == View.NO_ID || customizationContentHost == null) return;
        clearCustomizationContent();
        LayoutInflater inflater =
                (LayoutInflater) hostActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            View content = inflater.inflate(layoutRes, customizationContentHost, false);
            customizationContentHost.addView(content, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Return View.NO_ID to leave the customization host empty.
     */
    public abstract int getCustomizationLayoutRes();

    /**
     * A null image view is ignored. The same themed placeholder drawable is shown while loading
     * and on failure.
     */
    public void loadImage(final ImageView imageView, final String url, TransitionCallback params) {
        if (imageView == null) {
            return;
        }
        RequestBuilder request = Glide.with(imageView).load(url);
        RequestBuilder builder =
                (RequestBuilder) request.placeholder(
                        ThemeResources.Companion.getOrCreate(App.getInstance()).getDrawable(R.drawable.placeholder_bg));
        builder = (RequestBuilder) builder.error(
                ThemeResources.Companion.getOrCreate(App.getInstance()).getDrawable(R.drawable.placeholder_bg));
        // Glide adds the signature to its cache key, so a new version string forces a fresh fetch
        // of the same URL; a null version falls back to "0".
        builder = (RequestBuilder) builder.signature(
                new ObjectKey(params.getVersion() != null ? params.getVersion() : "0"));
        builder.into(imageView);
    }

    private void setupBackButton() {
        tvBack.setOnClickListener(v -> onBackClicked(v));
    }

    /**
     * Immediately applies the current collapse progress, so tabs attached mid-scroll match the
     * header.
     */
    public void setTabLayout(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
        updateCollapsedTitle();
    }

    /**
     * Puts the header back into its fully expanded look: title and description opaque, collapsed
     * title hidden, scrim clear, tabs flat. It also zeroes the customization host's top margin and
     * restores the snapshot sizes, if any, of the drag handle, title and description.
     */
    public void resetHeaderState() {
        scrollProgress = 0f;
        titleCollapsed = false;
        if (tvTitle != null) {
            tvTitle.setAlpha(1f);
            tvTitle.setVisibility(View.VISIBLE);
        }
        if (tvDesc != null) {
            tvDesc.setAlpha(1f);
            tvDesc.setVisibility(View.VISIBLE);
        }
        if (tvTitleCollapsed != null) {
            tvTitleCollapsed.setAlpha(0f);
            tvTitleCollapsed.setVisibility(View.INVISIBLE);
        }
        if (collapsedHeaderScrim != null) {
            collapsedHeaderScrim.setAlpha(0f);
        }

        if (tabLayout != null) {
            tabLayout.setTranslationY(0f);
            tabLayout.setBackgroundColor(android.graphics.Color.TRANSPARENT);
            ViewCompat.setElevation(tabLayout, 0f);
        }
        // Reset additional flags used during scrolling/customization
        customizationActive = false;
        lastOffset = Float.NaN;
        backgroundPending = false;

        View dragHandle = getView() != null ? getView().findViewById(R.id.customization_drag_handle) : null;
        if (dragHandle != null) {
            dragHandle.setAlpha(1f);
            dragHandle.setVisibility(View.VISIBLE);
        }

        // The top margin is only rewritten when non-zero, to avoid a needless relayout.
        if (customizationContentHost != null) {
            ViewGroup.LayoutParams hostParams = customizationContentHost.getLayoutParams();
            if (hostParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) hostParams;
                if (marginParams.topMargin != 0) {
                    marginParams.topMargin = 0;
                    customizationContentHost.setLayoutParams(marginParams);
                }
            }
        }
        // Restore original heights if they were being animated
        applyCustomizationHeights();

        resetTabState();
    }

    /**
     * Clears every scroll/customization flag and returns the tabs to visible, opaque,
     * untranslated, flat and transparent.
     */
    public final void resetTabLayout() {
        customizationActive = false;
        lastOffset = Float.NaN;
        backgroundPending = false;
        tabsAnimating = false;

        if (tabLayout != null) {
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.setAlpha(1f);
            tabLayout.setTranslationY(0f);
            ViewCompat.setElevation(tabLayout, 0f);
            tabLayout.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        }
    }

    // Original heights and margins of the drag handle, title and description, used to restore the layout
    public int[] originalHeights;
    public int[] originalTopMargins;
    public int[] originalBottomMargins;
    /**
     * Sum of the snapshot heights plus top and bottom margins; -1 means no snapshot.
     */
    public int totalHeight = -1;
    /**
     * Cached once known and not cleared by clearLayoutSnapshots, so it is measured or looked up
     * only once per fragment instance.
     */
    public int collapsedToolbarHeight = -1;

    /**
     * Dropping the snapshot makes the next collapse re-measure the three header views at their
     * natural size.
     */
    public final void clearLayoutSnapshots() {
        originalHeights = null;
        originalTopMargins = null;
        originalBottomMargins = null;
        totalHeight = -1;
    }

    /**
     * Writes the snapshot values back onto the views in the fixed order drag handle, title,
     * description. Index i of each array refers to the same view. A missing drag handle is
     * skipped. Params are reapplied only when something differs, so repeated calls during
     * scrolling cost no layout pass.
     */
    public final void applyCustomizationHeights() {
        if (originalHeights == null || tvTitle == null || tvDesc == null) return;
        View dragHandle = getView() != null ? getView().findViewById(R.id.customization_drag_handle) : null;
        View[] views = new View[]{dragHandle, tvTitle, tvDesc};

        for (int i = 0; i < views.length; i++) {
            View v = views[i];
            if (v != null) {
                ViewGroup.LayoutParams params = v.getLayoutParams();
                boolean changed = false;
                if (params.height != originalHeights[i]) {
                    params.height = originalHeights[i];
                    changed = true;
                }
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                    if (marginParams.topMargin != originalTopMargins[i]) {
                        marginParams.topMargin = originalTopMargins[i];
                        changed = true;
                    }
                    if (marginParams.bottomMargin != originalBottomMargins[i]) {
                        marginParams.bottomMargin = originalBottomMargins[i];
                        changed = true;
                    }
                }
                if (changed) {
                    v.setLayoutParams(params);
                }
            }
        }
    }


    /**
     * Delegates to resetTabLayout.
     */
    public final void resetTabState() {
        resetTabLayout();
    }

    /**
     * observeAppBarOffset needs getView() to be non-null, which holds once onCreateView has
     * returned a view.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeAppBarOffset();
        setupBackButton();
    }

    /**
     * tvTitle is not null-checked, so this must run after onCreateView has bound the views.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
        if (tvTitleCollapsed != null) {
            tvTitleCollapsed.setText(title);
        }
    }

    /**
     * Null gives an empty string. The HTML is rendered to plain text and trimmed, which removes
     * the trailing line breaks that block tags produce.
     */
    public static String stripHtml(String html) {
        if (html == null) return "";
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().trim();
    }

    /**
     * Resets expansion and the retry counter, and puts the description's params and snapshot back
     * to natural size, before the text is laid out again.
     */
    public void setDescription(String description) {
        descriptionText = stripHtml(description);
        descriptionExpanded = false;
        retryCount = 0;
        if (tvDesc == null) return;
        restoreDescriptionParams();
        clearLayoutSnapshots();
        tvDesc.setMovementMethod(SafeLinkMovementMethod.getInstance());
        tvDesc.setHighlightColor(android.graphics.Color.TRANSPARENT);
        tvDesc.setLinkTextColor(ContextCompat.getColor(hostActivity, R.color.description_see_more_red));
        // Posted so that layoutDescription runs after the view has been measured and its width is
        // known.
        tvDesc.post(() -> layoutDescription());
    }

    /**
     * A lazily created shared instance, so it is meant for use on the main thread only.
     */
    public static final class SafeLinkMovementMethod extends LinkMovementMethod {
        public static SafeLinkMovementMethod instance;

        public static MovementMethod getInstance() {
            if (instance == null) {
                instance = new SafeLinkMovementMethod();
            }
            return instance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
                return super.onTouchEvent(widget, buffer, event);
            }
            return false;
        }
    }

    /**
     * Height returns to WRAP_CONTENT, not the snapshot height, so the expanded text can grow. The
     * margins come from the snapshot only while one exists.
     */
    public final void restoreDescriptionParams() {
        if (tvDesc == null) return;

        ViewGroup.LayoutParams params = tvDesc.getLayoutParams();
        if (params == null) return;

        boolean changed = false;
        if (params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            changed = true;
        }

        // Index 2 is the description in the drag handle, title, description order used by the
        // snapshot arrays.
        if (originalHeights != null && params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            if (marginParams.topMargin != originalTopMargins[2]) {
                marginParams.topMargin = originalTopMargins[2];
                changed = true;
            }
            if (marginParams.bottomMargin != originalBottomMargins[2]) {
                marginParams.bottomMargin = originalBottomMargins[2];
                changed = true;
            }
        }

        if (changed) {
            tvDesc.setLayoutParams(params);
        }
    }

    /**
     * Calls setExpanded(false, true), which animates the app bar to its collapsed state.
     */
    public void expandAppBar() {
        if (appBar != null) {
            appBar.setExpanded(false, true);
        }

    }

    /**
     * Calls setExpanded(true, true) to animate the bar open, then immediately forces the expanded
     * header look instead of waiting for the offset callbacks.
     */
    public void collapseAppBar() {
        if (appBar != null) {
            appBar.setExpanded(true, true);
        }
        resetHeaderState();
    }

    /**
     * Fades the three header views at different rates. For example, at progress 0.6 the title
     * alpha is 0.4, the description 1 − 0.75 = 0.25 and the drag handle 1 − 0.9 = 0.1. The
     * description is fully hidden from 0.8 and the handle from about 0.67.
     */
    public final void updateHeaderAlpha(float collapseProgress) {
        float expandedAlpha = collapseProgress;
        float descAlpha = Math.min(1f, collapseProgress * 1.25f);
        float dragHandleAlpha = Math.min(1f, collapseProgress * 1.5f);

        View dragHandle = getView() != null ? getView().findViewById(R.id.customization_drag_handle) : null;

        if (tvTitle != null) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setAlpha(1f - expandedAlpha);
        }

        if (tvDesc != null) {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setAlpha(1f - descAlpha);
        }

        if (dragHandle != null) {
            dragHandle.setVisibility(View.VISIBLE);
            dragHandle.setAlpha(1f - dragHandleAlpha);
        }

        updateLayoutForOffset(collapseProgress, dragHandle);

        titleCollapsed = collapseProgress >= 0.85f;
    }


    /**
     * Shrinks the drag handle, title and description, margins included, in proportion to progress.
     * At full progress their combined height matches the collapsed toolbar height.
     */
    public final void updateLayoutForOffset(float progress, View dragHandle) {
        if (tvTitle == null || tvDesc == null || dragHandle == null) {
            return;
        }

        // Near-zero progress counts as fully expanded. The snapshot is restored and then dropped,
        // so the next collapse re-measures natural sizes.
        if (progress <= 0.01f) {
            if (originalHeights != null) {
                applyCustomizationHeights();
                clearLayoutSnapshots();
                restoreDescriptionParams();
            }
            return;
        }

        // The snapshot is taken only once per collapse and only when all three views have been
        // measured. Otherwise, the call returns and a later offset tries again.
        if (originalHeights == null) {
            if (dragHandle.getHeight() <= 0 || tvTitle.getHeight() <= 0 || tvDesc.getHeight() <= 0) {
                return;
            }

            View[] views = new View[]{dragHandle, tvTitle, tvDesc};
            originalHeights = new int[views.length];
            originalTopMargins = new int[views.length];
            originalBottomMargins = new int[views.length];
            int calculatedHeight = 0;

            for (int i = 0; i < views.length; i++) {
                originalHeights[i] = views[i].getHeight();
                calculatedHeight += originalHeights[i];

                ViewGroup.LayoutParams params = views[i].getLayoutParams();
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                    originalTopMargins[i] = marginParams.topMargin;
                    originalBottomMargins[i] = marginParams.bottomMargin;
                    calculatedHeight += originalTopMargins[i] + originalBottomMargins[i];
                }

            }

            // If nothing has any size, the snapshot is discarded; originalHeights being null is
            // what every reader checks.
            if (calculatedHeight <= 0) {
                originalHeights = null;
                return;
            }
            totalHeight = calculatedHeight;
        }

        // Prefers the measured collapsed toolbar row and falls back to the dimension resource
        // while the row has not been laid out.
        if (collapsedToolbarHeight <= 0) {
            if (collapsedToolbarRow != null && collapsedToolbarRow.getHeight() > 0) {
                collapsedToolbarHeight = collapsedToolbarRow.getHeight();
            } else if (getContext() != null) {
                collapsedToolbarHeight = getResources().getDimensionPixelSize(R.dimen.customization_collapsed_toolbar_height);
            }
        }

        if (totalHeight <= 0 || collapsedToolbarHeight <= 0) {
            return;
        }

        // Example: a 300px snapshot and a 60px toolbar give minFactor 0.2. At progress 0.5, scale
        // is 1 − 0.8 × 0.5 = 0.6, so a 100px title becomes 60px. If the snapshot is already
        // shorter than the toolbar, minFactor is 1 and nothing shrinks.
        float minFactor = Math.min(1f, (float) collapsedToolbarHeight / (float) totalHeight);
        float scale = 1f - (1f - minFactor) * Math.max(0f, Math.min(1f, progress));

        View[] views = new View[]{dragHandle, tvTitle, tvDesc};
        for (int i = 0; i < views.length; i++) {
            View v = views[i];
            ViewGroup.LayoutParams params = v.getLayoutParams();
            boolean changed = false;

            // Heights and margins are rounded and clamped at 0, so they never go negative.
            int targetHeight = Math.max(0, Math.round(originalHeights[i] * scale));
            if (params.height != targetHeight) {
                params.height = targetHeight;
                changed = true;
            }

            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                int targetTop = Math.max(0, Math.round(originalTopMargins[i] * scale));
                int targetBottom = Math.max(0, Math.round(originalBottomMargins[i] * scale));

                if (marginParams.topMargin != targetTop) {
                    marginParams.topMargin = targetTop;
                    changed = true;
                }
                if (marginParams.bottomMargin != targetBottom) {
                    marginParams.bottomMargin = targetBottom;
                    changed = true;
                }
            }

            if (changed) {
                v.setLayoutParams(params);
            }
        }
    }

    /**
     * Fails fast with IllegalStateException when the activity does not implement HostCallback.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HostCallback) {
            callback = (HostCallback) context;
        } else {
            throw new IllegalStateException("Host must imp");
        }
    }

    public BaseActivity hostActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateView and the description code use this cast activity, so it must be set here
        // before the view is created.
        hostActivity = (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_item_detail, container, false);
        // Looked up by hand because inflateCustomizationContent runs before ButterKnife binding.
        customizationContentHost = view.findViewById(R.id.fl_customization_content);
        inflateCustomizationContent();
        // Binding runs after the customization content is inserted, so views inside that content
        // can be found too.
        unbinder = ButterKnife.bind(this, view);
        // Starts with a quantity of one and the item label hidden.
        tvItems.setText("1");
        tvItems.setVisibility(View.VISIBLE);
        tvItemLabel.setVisibility(View.GONE);
        tvAddToCart.setText(ThemeResources.Companion.getOrCreate(App.getInstance()).getString(R.string.add_to_cart));
        initMenuViewModel();
        return view;
    }

    /**
     * The view model comes from the activity's provider, so fragments in the same activity share
     * one MenuViewModel. The loading observer is tied to the view lifecycle and stops with the
     * view.
     */
    public final void initMenuViewModel() {
        ViewModelFactory factory = new ViewModelFactory(
                new MenuRepository(AppSession.getInstance()));
        viewModel = new ViewModelProvider(getActivity(), factory).get(MenuViewModel.class);
        AppSession.getInstance().getMenuLoadingLiveData().observe(getViewLifecycleOwner(), counterState -> onMenuLoadingChanged(counterState));
    }

    /**
     * Shows the progress dialog only when the state and its flag are both present and true; a null
     * state or flag hides it. Nothing happens once the fragment has no activity or view.
     */
    public final void onMenuLoadingChanged(CounterState counterState) {
        if (getActivity() == null || getView() == null) return;
        if (counterState != null && counterState.getFlag() != null && counterState.getFlag()) {
            showMenuProgressDialog();
        } else {
            hideMenuProgressDialog();
        }
    }

    /**
     * Unbinds the views and disposes the image subscription, so a late etag result does not load
     * into views of a destroyed layout.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Requires callback, which is set in onAttach.
     */
    public final void onBackClicked(View view) {
        this.callback.onBack();
    }

    public MenuViewModel viewModel;

    public Disposable disposable;

    public interface HostCallback extends BaseHost {
    }

    public float price;

    /**
     * A URL containing "http" anywhere is used as given. Anything else is prefixed with the stored
     * image base URL, e.g. "/items/a.png" becomes base + "/items/a.png". The etag lookup uses the
     * raw url, not the prefixed one. The query runs on the io scheduler, and the results are
     * delivered on the main thread.
     */
    public void loadItemImage(final String url) {
        final String imageUrl = url.contains("http") ? url : PrefManager.getInstance().getImageBaseUrl() + url;
        disposable = AppSession.getInstance()
                .getDataManager().getDatabase()
                .getEtagDao()
                .loadEtagEntry(url).map(TransitionCallback::from)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        imageLoadParams -> onImageLoaded(imageUrl, imageLoadParams),
                        error -> onImageError(imageUrl, error),
                        () -> onImageComplete(imageUrl));
    }

    /**
     * The stored entry supplies the version used as Glide's cache signature for both image views.
     */
    public final void onImageLoaded(final String imageUrl, final TransitionCallback params)
            throws Exception {
        loadImage(expandedImage, imageUrl, params);
        loadImage(ivProductImage, imageUrl, params);
    }

    /**
     * On a lookup failure, the image still loads, with the default version "0".
     */
    public final void onImageError(final String imageUrl, final Throwable error) throws Exception {
        TransitionCallback params = new TransitionCallback();
        params.setVersion("0");
        loadImage(expandedImage, imageUrl, params);
        loadImage(ivProductImage, imageUrl, params);
    }

    /**
     * On completion, both views load again with version "0".
     */
    public final void onImageComplete(final String imageUrl) throws Exception {
        TransitionCallback params = new TransitionCallback();
        params.setVersion("0");
        loadImage(expandedImage, imageUrl, params);
        loadImage(ivProductImage, imageUrl, params);
    }

    /**
     * The large header image; both it and ivProductImage always receive the same URL and
     * signature.
     */
    @BindView(R.id.expandedImage)
    AppCompatImageView expandedImage;

    /**
     * Convenience overload: sets price without off-price/savings.
     */
    public void setPrice(float price) {
        setPriceWithSavings(price, 0f);
    }

    /**
     * Sets the selling price and optional off-price (slashed price).
     * The off-price is shown only when it exceeds a positive selling price
     * and the view model has savings display enabled.
     */
    public void setPriceWithSavings(float unitPrice, float unitOffPrice) {
        this.price = unitPrice;
        tvPrice.setText(CurrencyFormatter.Companion.appendCurrency(CartSpanUtils.formatPriceFloat(unitPrice)));
        if (slashedPrice != null) {
            // Example: a unit price of 20 and an off-price of 25 show the slashed 25 when savings
            // are enabled. An off-price of 18, or a unit price of 0, hides it.
            if (unitPrice > 0f && unitOffPrice > unitPrice && viewModel != null && viewModel.isShowSavingsEnabled()) {
                slashedPrice.setText(CurrencyFormatter.Companion.appendCurrency(CartSpanUtils.formatPriceFloat(unitOffPrice)));
                slashedPrice.setVisibility(View.VISIBLE);
            } else {
                slashedPrice.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Registers the listener only when a view exists. It is called from onViewCreated, where
     * appBar has just been bound.
     */
    public void observeAppBarOffset() {
        if (getView() == null) return;
        addOffsetListener((appBarLayout, verticalOffset) -> handleAppBarOffset(appBarLayout, verticalOffset));
    }

    /**
     * The vertical offset runs from 0 to −range as the bar collapses. For example, −300 of a 400
     * range gives 0.75. A range of 0 gives 0 instead of dividing by zero.
     */
    public final void handleAppBarOffset(AppBarLayout appBarLayout, int verticalOffset) {
        int totalRange = appBarLayout.getTotalScrollRange();
        scrollProgress = totalRange == 0 ? 0f : Math.min(1f, Math.abs(verticalOffset) / (float) totalRange);
        updateCollapsedTitle();
    }

    public void addOffsetListener(AppBarLayout.OnOffsetChangedListener listener) {
        if (appBar != null && listener != null) {
            appBar.addOnOffsetChangedListener(listener);
        }
    }

    /**
     * Combines position-based and scroll-based collapse, then drives the header fade, the view
     * shrinking, the collapsed title, the scrim and the tabs from that single value.
     */
    public void updateCollapsedTitle() {
        if (tvTitle == null || tvTitleCollapsed == null || !isAdded()) {
            return;
        }

        float elementBased = calculateCollapseFraction();

        // Blend the element based fraction with the scroll progress beyond 45%.
        float collapseProgress = elementBased;
        // Example: scrollProgress 0.7 gives (0.7 − 0.45) / 0.55 ≈ 0.45. An element-based value of
        // 0.3 is then raised to 0.45. Below 45% scroll, only the element-based value counts.
        if (scrollProgress > 0.45f) {
            collapseProgress = Math.max(
                    collapseProgress,
                    Math.min(1f, (scrollProgress - 0.45f) / 0.55f));
        }

        collapseProgress = Math.max(0f, Math.min(1f, collapseProgress));

        // Snaps to fully collapsed near the end of the scroll, so rounding cannot leave the header
        // slightly visible.
        if (scrollProgress >= 0.98f) {
            collapseProgress = 1f;
        }

        updateHeaderAlpha(collapseProgress);

        tvTitleCollapsed.setAlpha(collapseProgress);
        // The collapsed title stays invisible until progress passes 0.02, so it takes no touches
        // while effectively transparent.
        tvTitleCollapsed.setVisibility(collapseProgress > 0.02f ? View.VISIBLE : View.INVISIBLE);
        if (collapsedHeaderScrim != null) {
            collapsedHeaderScrim.setAlpha(collapseProgress);
        }

        updateTabLayout(collapseProgress);
    }

    /**
     * Estimates collapse from screen positions: how far the large title's bottom still sits below
     * the vertical centre of the collapsed title, relative to that gap plus the distance already
     * scrolled.
     */
    public final float calculateCollapseFraction() {
        if (tvTitle == null || tvTitleCollapsed == null) {
            return 0f;
        }

        // With no visible, measured title, there is nothing to compare, so plain scroll progress
        // is used, snapped to 1 from 0.98.
        if (tvTitle.getVisibility() != View.VISIBLE || tvTitle.getHeight() <= 0) {
            return scrollProgress >= 0.98f ? 1f : scrollProgress;
        }

        int[] titleLocation = new int[2];
        int[] crumbLocation = new int[2];
        tvTitle.getLocationOnScreen(titleLocation);
        tvTitleCollapsed.getLocationOnScreen(crumbLocation);

        int crumbCenterY = crumbLocation[1] + (tvTitleCollapsed.getHeight() / 2);
        int currentBottom = titleLocation[1] + tvTitle.getHeight();

        int distance = currentBottom - crumbCenterY;
        // Once the title's bottom reaches the collapsed title's centre line, it reports full
        // collapse.
        if (distance <= 0) {
            return titleLocation[1] <= crumbCenterY ? 1f : 0f;
        }

        // The starting distance is the current distance plus the amount already scrolled.
        int scrolled = appBar != null ? Math.round(scrollProgress * appBar.getTotalScrollRange()) : 0;
        // Example: a remaining gap of 120px after 80px of scrolling gives 1 − 120 / 200 = 0.4.
        // With nothing scrolled yet, the result is 0.
        float progress = 1f - (distance / (float) (distance + scrolled));
        return Math.max(0f, Math.min(1f, progress));
    }

    /**
     * Keeps the tabs fully visible, untranslated and flat at every offset. It also records their
     * height, applies a pending transparent background and clears the scroll flags.
     */
    public final void updateTabLayout(float collapseProgress) {
        if (tabLayout == null) return;

        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.setAlpha(1f);

        if (tabLayout.getHeight() > 0) {
            tabLayoutHeight = tabLayout.getHeight();
        }

        if (tabLayout.getTranslationY() != 0f) {
            tabLayout.setTranslationY(0f);
        }

        if (backgroundPending) {
            tabLayout.setBackgroundColor(android.graphics.Color.TRANSPARENT);
            backgroundPending = false;
        }

        ViewCompat.setElevation(tabLayout, 0f);

        // Reset state flags
        customizationActive = false;
        lastOffset = Float.NaN;
        tabsAnimating = false;
    }

    /**
     * Fits the description into two lines with a see-more link, or shows the full text with a less
     * link when expanded. A blank description clears the view.
     */
    public final void layoutDescription() {
        if (tvDesc == null || !isAdded() || hostActivity == null) return;

        if (CartSpanUtils.isNullOrBlank(descriptionText)) {
            tvDesc.setText("");
            return;
        }

        if (descriptionExpanded) {
            showLessDescription();
            return;
        }

        int availableWidth = tvDesc.getWidth() - tvDesc.getPaddingLeft() - tvDesc.getPaddingRight();
        if (availableWidth <= 0) {
            // While the view has no width yet, it re-posts itself up to 24 times, then gives up
            // until setDescription resets the counter.
            if (retryCount++ < 24) tvDesc.post(() -> layoutDescription());
            return;
        }

        tvDesc.setMaxLines(2);

        StaticLayout fullLayout = buildStaticLayout(descriptionText, availableWidth);
        // Text that already fits in two lines is shown as is, without a link.
        if (fullLayout.getLineCount() <= 2) {
            tvDesc.setText(descriptionText);
            return;
        }

        String seeMoreText = hostActivity.getString(R.string.see_more);
        String seeMoreSuffix = " " + seeMoreText;
        // getLineEnd(1) is the character offset where the second line ends, the first possible cut
        // point.
        int line1End = fullLayout.getLineEnd(1);

        int cutIndex = line1End;
        // Steps back one character at a time, building a fresh layout for each candidate, until
        // text plus " " plus the see-more label fits in two lines. Long descriptions can therefore
        // cost many layout builds.
        while (cutIndex > 0) {
            String candidate = descriptionText.substring(0, cutIndex) + seeMoreSuffix;
            if (buildStaticLayout(candidate, availableWidth).getLineCount() <= 2) {
                break;
            }
            cutIndex--;
        }

        // If no prefix leaves room for the link, the full text is shown with the less link
        // instead.
        if (cutIndex <= 0) {
            showLessDescription();
            return;
        }

        String truncated = descriptionText.substring(0, cutIndex);
        int textColor = ContextCompat.getColor(hostActivity, R.color.description_see_more_red);
        SpannableStringBuilder ssb = new SpannableStringBuilder(truncated);
        ssb.append(' ');
        int spanStart = ssb.length();
        ssb.append(seeMoreText);
        int spanEnd = ssb.length();

        ssb.setSpan(new ForegroundColorSpan(textColor), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Order matters here: the snapshot sizes are applied and the description margins restored
        // before the snapshot is cleared, because both steps read it. The relayout then goes to
        // showLessDescription because descriptionExpanded is already true.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                descriptionExpanded = true;
                applyCustomizationHeights();
                restoreDescriptionParams();
                clearLayoutSnapshots();
                refreshDescription(MenuBaseFragment.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(textColor);
            }
        }, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvDesc.setMaxLines(2);
        tvDesc.setText(ssb);
    }

    /**
     * Measures with the description's own paint, line spacing and font padding, so the line counts
     * match what the view will show at the given width.
     */
    public final StaticLayout buildStaticLayout(CharSequence text, int width) {
        return StaticLayout.Builder.obtain(text, 0, text.length(),
                        tvDesc.getPaint(), width)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setLineSpacing(tvDesc.getLineSpacingExtra(), tvDesc.getLineSpacingMultiplier())
                .setIncludePad(tvDesc.getIncludeFontPadding())
                .build();
    }

    /**
     * Static wrappers that forward to the instance methods, used by the span click handlers.
     */
    public static void refreshDescription(MenuBaseFragment fragment) {
        fragment.layoutDescription();
    }

    public static void setDescriptionExpanded(MenuBaseFragment fragment, boolean value) {
        fragment.descriptionExpanded = value;
    }

    public static void restoreDescriptionLayout(MenuBaseFragment fragment) {
        fragment.restoreDescriptionParams();
    }

    public static void resetDescriptionState(MenuBaseFragment fragment) {
        fragment.clearLayoutSnapshots();
    }

    /**
     * Shows the whole description followed by a less link, with the view's params back at natural
     * size and no line limit.
     */
    public final void showLessDescription() {
        if (tvDesc == null || hostActivity == null) return;

        restoreDescriptionParams();
        clearLayoutSnapshots();

        String lessText = hostActivity.getString(R.string.less);
        int textColor = ContextCompat.getColor(hostActivity, R.color.description_see_more_red);
        SpannableStringBuilder ssb = new SpannableStringBuilder(descriptionText);
        ssb.append(' ');
        int spanStart = ssb.length();
        ssb.append(lessText);
        int spanEnd = ssb.length();
        ssb.setSpan(new ForegroundColorSpan(textColor), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Collapses back to the truncated form. The snapshot is applied, the description params
        // restored and the snapshot cleared, and then layoutDescription runs again with
        // descriptionExpanded false.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                descriptionExpanded = false;
                applyCustomizationHeights();
                restoreDescriptionLayout(MenuBaseFragment.this);
                resetDescriptionState(MenuBaseFragment.this);
                refreshDescription(MenuBaseFragment.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(textColor);
            }
        }, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The two-line limit set by the truncated form would otherwise clip the expanded text.
        tvDesc.setMaxLines(Integer.MAX_VALUE);
        tvDesc.setText(ssb);

        // Cleared again after the text change, so the next collapse snapshots the sizes of the
        // expanded layout.
        clearLayoutSnapshots();
    }
}
