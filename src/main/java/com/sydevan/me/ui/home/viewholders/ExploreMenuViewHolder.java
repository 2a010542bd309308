/*
 * Binds one home-screen widget made of a title, an optional call-to-action label and up to five
 * image tiles, each with an optional ribbon overlay that shimmers while shown. A full bind stores
 * the widget in the widgets field, and the click listeners, onCtaClick and the five tile binders
 * all read that field later, so a full bind must happen before any tap or partial tile rebind.
 * Image URLs are built by putting the home image base from AppPreferences in front of each media
 * path and are loaded through GlideWrapper under one shared cache key. Taps go to the
 * ExploreMenuCallback given at construction, and tile taps are also reported to AnalyticsEvents
 * with their 1-based position.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.ImageReload;
import com.sydevan.me.data.model.homeresponse.CtaAction;
import com.sydevan.me.data.model.homeresponse.HomeJsonData;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.util.GlideWrapper;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.hardees.uae.R;

import java.util.List;

import app.shared.AppPreferences;
import app.shared.AppResources;
import app.shared.AnalyticsEvents;
import app.shared.BaseViewHolder;
import app.shared.DebouncedClickListener;
import com.bumptech.glide.Glide;
import app.shared.StringUtils;

public class ExploreMenuViewHolder extends BaseViewHolder {

    /**
     * Title and end label are both tap targets that route to onCtaClick, so either one triggers
     * the first CTA action.
     */
    @BindView(R.id.tv_title)
    public AppCompatTextView tvTitle;

    @BindView(R.id.tv_end)
    public AppCompatTextView tvEnd;

    @BindView(R.id.iv_one)
    public AppCompatImageView ivOne;

    @BindView(R.id.iv_two)
    public AppCompatImageView ivTwo;

    @BindView(R.id.iv_three)
    public AppCompatImageView ivThree;

    @BindView(R.id.iv_four)
    public AppCompatImageView ivFour;

    @BindView(R.id.iv_five)
    public AppCompatImageView ivFive;

    /**
     * Last widget passed to a full bind. The ImageReload path in bind never updates it, so partial
     * rebinds draw from this stored value and not from the item passed in with the reload.
     */
    public HomeWidgets widgets;

    /**
     * Each tile n has a ribbon group: a frame made visible only when that medium has a non-blank
     * ribbon URL, a ribbon image view, and a shimmer layout that is started when the ribbon is
     * bound.
     */
    @BindView(R.id.fl_exclusive_one)
    public FrameLayout flExclusiveOne;
    @BindView(R.id.iv_exclusive_one)
    public AppCompatImageView ivExclusiveOne;
    @BindView(R.id.shimmer1)
    public ShimmerFrameLayout shimmer1;

    @BindView(R.id.fl_exclusive_two)
    public FrameLayout flExclusiveTwo;
    @BindView(R.id.iv_exclusive_two)
    public AppCompatImageView ivExclusiveTwo;
    @BindView(R.id.shimmer2)
    public ShimmerFrameLayout shimmer2;

    @BindView(R.id.fl_exclusive_three)
    public FrameLayout flExclusiveThree;
    @BindView(R.id.iv_exclusive_three)
    public AppCompatImageView ivExclusiveThree;
    @BindView(R.id.shimmer3)
    public ShimmerFrameLayout shimmer3;

    @BindView(R.id.fl_exclusive_four)
    public FrameLayout flExclusiveFour;
    @BindView(R.id.iv_exclusive_four)
    public AppCompatImageView ivExclusiveFour;
    @BindView(R.id.shimmer4)
    public ShimmerFrameLayout shimmer4;

    @BindView(R.id.fl_exclusive_five)
    public FrameLayout flExclusiveFive;
    @BindView(R.id.iv_exclusive_five)
    public AppCompatImageView ivExclusiveFive;
    @BindView(R.id.shimmer5)
    public ShimmerFrameLayout shimmer5;

    /**
     * Views are bound first because the listeners below are attached to them. Listeners are set
     * once per holder and read widgets only at tap time, so after recycling they act on whichever
     * item was last fully bound.
     */
    public ExploreMenuViewHolder(View itemView, ExploreMenuCallback callback) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        Glide.with(itemView);

        // Tile n sends media entry n-1 to the callback only if the list has more than n-1 entries,
        // but its analytics event is sent either way. For example, with three media a tap on tile
        // four reports position 4 and calls nothing.
        ivOne.setOnClickListener(new DebouncedClickListener(v -> {
            if (widgets.getJsonData().getMedia() != null && widgets.getJsonData().getMedia().size() > 0) {
                callback.onMediaClick(widgets.getJsonData().getMedia().get(0), widgets.getJsonData());
            }
            AnalyticsEvents.trackWidgetClick("Explore Menu", 1);
        }));

        ivTwo.setOnClickListener(new DebouncedClickListener(v -> {
            if (widgets.getJsonData().getMedia() != null && widgets.getJsonData().getMedia().size() > 1) {
                callback.onMediaClick(widgets.getJsonData().getMedia().get(1), widgets.getJsonData());
            }
            AnalyticsEvents.trackWidgetClick("Explore Menu", 2);
        }));

        ivThree.setOnClickListener(new DebouncedClickListener(v -> {
            if (widgets.getJsonData().getMedia() != null && widgets.getJsonData().getMedia().size() > 2) {
                callback.onMediaClick(widgets.getJsonData().getMedia().get(2), widgets.getJsonData());
            }
            AnalyticsEvents.trackWidgetClick("Explore Menu", 3);
        }));

        ivFour.setOnClickListener(new DebouncedClickListener(v -> {
            if (widgets.getJsonData().getMedia() != null && widgets.getJsonData().getMedia().size() > 3) {
                callback.onMediaClick(widgets.getJsonData().getMedia().get(3), widgets.getJsonData());
            }
            AnalyticsEvents.trackWidgetClick("Explore Menu", 4);
        }));

        // Tile five needs at least five media entries and sends index 4.
        ivFive.setOnClickListener(new DebouncedClickListener(v -> {
            if (widgets.getJsonData().getMedia() != null && widgets.getJsonData().getMedia().size() > 4) {
                callback.onMediaClick(widgets.getJsonData().getMedia().get(4), widgets.getJsonData());
            }
            AnalyticsEvents.trackWidgetClick("Explore Menu", 5);
        }));

        // Title and end label share one action, so the widget heading is clickable even where the
        // end label is hidden.
        tvTitle.setOnClickListener(new DebouncedClickListener(v -> {
            onCtaClick(callback);
        }));

        tvEnd.setOnClickListener(new DebouncedClickListener(v -> {
            onCtaClick(callback);
        }));
    }

    /**
     * The first payload entry chooses the mode. If it is an ImageReload, only tiles whose images
     * were reloaded are redrawn. Otherwise the item is stored, the title and CTA label are set,
     * and the payload decides whether the tiles are redrawn.
     */
    @Override
    public void bind(HomeWidgets item, List<Object> payload) {

        if (payload.size() > 0 && payload.get(0) instanceof ImageReload) {
            // Rebind only the tile whose image was reloaded; refresh all if none matches
            for (int i = 0; i < payload.size(); i++) {
                Object object = payload.get(i);
                // Entries that are not ImageReload are skipped here; only the first entry has to
                // be one to enter this path.
                if (object instanceof ImageReload) {
                    ImageReload imageReload = (ImageReload) object;
                    boolean isSameImage = false;
                    // Looks for the first media index whose prefixed media URL equals the reload
                    // URL, ignoring case. For example, if base plus the path at index 2 equals the
                    // reload URL, only tile three is redrawn. A match at index 5 or higher still
                    // counts as found but redraws nothing, because only five tiles exist.
                    for (int j = 0; j < item.getJsonData().getMedia().size(); j++) {
                        if ((AppPreferences.getInstance().getHomeImage() + item.getJsonData().getMedia().get(j).getMediaUrl()).equalsIgnoreCase(imageReload.getImageUrl())) {
                            isSameImage = true;
                            if (j == 0) {
                                bindItemOne();
                            } else if (j == 1) {
                                bindItemTwo();
                            } else if (j == 2) {
                                bindItemThree();
                            } else if (j == 3) {
                                bindItemFour();
                            } else if (j == 4) {
                                bindItemFive();
                            }
                            break;
                        }
                    }
                    // An unmatched reload URL redraws all five tiles and ends the loop, because
                    // that full refresh already covers any later reload entries in the payload.
                    if (!isSameImage) {
                        refreshItems();
                        break;
                    }
                }
            }
        } else {
            // Stored before anything else because refreshItems, the tile binders, the tile
            // listeners and onCtaClick all read widgets, not item.
            widgets = item;
            tvTitle.setText(item.getJsonData().getTitle());
            // The end label shows the first CTA title. With a null or empty CTA list it is set to
            // GONE and takes no space, leaving only the title as the CTA tap target.
            if (item.getJsonData().getCtaAction() != null && item.getJsonData().getCtaAction().size() > 0) {
                tvEnd.setVisibility(View.VISIBLE);
                tvEnd.setText(item.getJsonData().getCtaAction().get(0).getTitle());
            } else {
                tvEnd.setVisibility(View.GONE);
            }

            // An empty payload is a full bind and redraws every tile. A non-empty payload has its
            // first entry read as a list of integers, and the tiles are redrawn only when that
            // list contains 3. For example, [[1, 3]] redraws the tiles while [[1]] updates only
            // the title and end label.
            if (payload.size() == 0) {
                refreshItems();
            } else {
                List<Integer> list = (List<Integer>) payload.get(0);
                if (list.size() > 0 && list.contains(3)) {
                   refreshItems();
                }
            }
        }


    }

    /**
     * Sends the first CTA action only when the list exists, is non-empty and its first entry is
     * non-null; in every other case a tap does nothing.
     */
    public final void onCtaClick(ExploreMenuCallback callback) {
        if (widgets.getJsonData().getCtaAction() != null && widgets.getJsonData().getCtaAction().size() > 0 && widgets.getJsonData().getCtaAction().get(0) != null) {
            callback.onCtaActionClick(widgets.getJsonData().getCtaAction().get(0), widgets.getJsonData());
        }
    }

    /**
     * Redraws the five tiles in order. Each binder hides its own tile when the media list is too
     * short, so a two-entry list shows tiles one and two and hides tiles three to five.
     */
    public void refreshItems() {
        bindItemOne();
        bindItemTwo();
        bindItemThree();
        bindItemFour();
        bindItemFive();
    }

    /**
     * Draws tile one from media index 0. Without that entry the image becomes INVISIBLE, which
     * keeps its layout slot so the other tiles do not shift, and its ribbon frame becomes GONE.
     */
    public void bindItemOne() {
        if (widgets.getJsonData().getMedia() == null || widgets.getJsonData().getMedia().size() < 1) {
            ivOne.setVisibility(View.INVISIBLE);
            flExclusiveOne.setVisibility(View.GONE);
        } else {
            ivOne.setVisibility(View.VISIBLE);
            // The exclusive media path serves as the image name and, with the home image base in
            // front, as the URL. placeholder_bg is both placeholder and error drawable, and the
            // shared EXPLORE_MENU cache key is used.
            GlideWrapper.ImageLoadOptions requestBuilder = new GlideWrapper.ImageLoadOptions();
            requestBuilder.setView(ivOne);
            requestBuilder.setImageName(widgets.getJsonData().getMedia().get(0).getExclusiveMediaUrl());
            requestBuilder.setUrl(AppPreferences.getInstance().getHomeImage() + widgets.getJsonData().getMedia().get(0).getExclusiveMediaUrl());
            requestBuilder.setError(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.placeholder_bg));
            requestBuilder.setPlaceholder(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.placeholder_bg));
            requestBuilder.setUseCache(true);
            requestBuilder.setCacheKey("EXPLORE_MENU");
            requestBuilder.setHeight(0);
            requestBuilder.into(ivOne);

            // A blank ribbon URL hides the frame. Otherwise the frame is shown, its shimmer
            // started, and the ribbon loaded from the base plus ribbon path with the deals badge
            // as placeholder and error drawable.
            if (StringUtils.isBlank(widgets.getJsonData().getMedia().get(0).getExclusiveRibbonUrl())) {
                flExclusiveOne.setVisibility(View.GONE);
            } else {
                flExclusiveOne.setVisibility(View.VISIBLE);
                shimmer1.startShimmer();
                GlideWrapper.ImageLoadOptions ribbonRequestBuilder = new GlideWrapper.ImageLoadOptions();
                ribbonRequestBuilder.setView(ivExclusiveOne);
                ribbonRequestBuilder.setImageName(widgets.getJsonData().getMedia().get(0).getExclusiveRibbonUrl());
                ribbonRequestBuilder.setUrl(AppPreferences.getInstance().getHomeImage() + widgets.getJsonData().getMedia().get(0).getExclusiveRibbonUrl());
                ribbonRequestBuilder.setError(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.ic_home_deals_badge));
                ribbonRequestBuilder.setPlaceholder(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.ic_home_deals_badge));
                ribbonRequestBuilder.setUseCache(true);
                ribbonRequestBuilder.setCacheKey("EXPLORE_MENU");
                ribbonRequestBuilder.setHeight(0);
                ribbonRequestBuilder.into(ivExclusiveOne);
            }
        }
    }

    /**
     * Same steps as bindItemOne, using media index 1. Tile two is hidden unless the list holds at
     * least two entries.
     */
    public void bindItemTwo() {
        if (widgets.getJsonData().getMedia() == null || widgets.getJsonData().getMedia().size() < 2) {
            ivTwo.setVisibility(View.INVISIBLE);
            flExclusiveTwo.setVisibility(View.GONE);
        } else {
            ivTwo.setVisibility(View.VISIBLE);
            GlideWrapper.ImageLoadOptions requestBuilder = new GlideWrapper.ImageLoadOptions();
            requestBuilder.setView(ivTwo);
            requestBuilder.setImageName(widgets.getJsonData().getMedia().get(1).getExclusiveMediaUrl());
            requestBuilder.setUrl(AppPreferences.getInstance().getHomeImage() + widgets.getJsonData().getMedia().get(1).getExclusiveMediaUrl());
            requestBuilder.setError(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.placeholder_bg));
            requestBuilder.setPlaceholder(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.placeholder_bg));
            requestBuilder.setUseCache(true);
            requestBuilder.setCacheKey("EXPLORE_MENU");
            requestBuilder.setHeight(0);
            requestBuilder.into(ivTwo);

            if (StringUtils.isBlank(widgets.getJsonData().getMedia().get(1).getExclusiveRibbonUrl())) {
                flExclusiveTwo.setVisibility(View.GONE);
            } else {
                flExclusiveTwo.setVisibility(View.VISIBLE);
                shimmer2.startShimmer();
                GlideWrapper.ImageLoadOptions ribbonRequestBuilder = new GlideWrapper.ImageLoadOptions();
                ribbonRequestBuilder.setView(ivExclusiveTwo);
                ribbonRequestBuilder.setImageName(widgets.getJsonData().getMedia().get(1).getExclusiveRibbonUrl());
                ribbonRequestBuilder.setUrl(AppPreferences.getInstance().getHomeImage() + widgets.getJsonData().getMedia().get(1).getExclusiveRibbonUrl());
                ribbonRequestBuilder.setError(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.ic_home_deals_badge));
                ribbonRequestBuilder.setPlaceholder(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.ic_home_deals_badge));
                ribbonRequestBuilder.setUseCache(true);
                ribbonRequestBuilder.setCacheKey("EXPLORE_MENU");
                ribbonRequestBuilder.setHeight(0);
                ribbonRequestBuilder.into(ivExclusiveTwo);
            }
        }
    }

    /**
     * Same steps as bindItemOne, using media index 2. Tile three needs at least three entries.
     */
    public void bindItemThree() {
        if (widgets.getJsonData().getMedia() == null || widgets.getJsonData().getMedia().size() < 3) {
            ivThree.setVisibility(View.INVISIBLE);
            flExclusiveThree.setVisibility(View.GONE);
        } else {
            ivThree.setVisibility(View.VISIBLE);
            GlideWrapper.ImageLoadOptions requestBuilder = new GlideWrapper.ImageLoadOptions();
            requestBuilder.setView(ivThree);
            requestBuilder.setImageName(widgets.getJsonData().getMedia().get(2).getExclusiveMediaUrl());
            requestBuilder.setUrl(AppPreferences.getInstance().getHomeImage() + widgets.getJsonData().getMedia().get(2).getExclusiveMediaUrl());
            requestBuilder.setError(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.placeholder_bg));
            requestBuilder.setPlaceholder(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.placeholder_bg));
            requestBuilder.setUseCache(true);
            requestBuilder.setCacheKey("EXPLORE_MENU");
            requestBuilder.setHeight(0);
            requestBuilder.into(ivThree);

            if (StringUtils.isBlank(widgets.getJsonData().getMedia().get(2).getExclusiveRibbonUrl())) {
                flExclusiveThree.setVisibility(View.GONE);
            } else {
                flExclusiveThree.setVisibility(View.VISIBLE);
                shimmer3.startShimmer();
                GlideWrapper.ImageLoadOptions ribbonRequestBuilder = new GlideWrapper.ImageLoadOptions();
                ribbonRequestBuilder.setView(ivExclusiveThree);
                ribbonRequestBuilder.setImageName(widgets.getJsonData().getMedia().get(2).getExclusiveRibbonUrl());
                ribbonRequestBuilder.setUrl(AppPreferences.getInstance().getHomeImage() + widgets.getJsonData().getMedia().get(2).getExclusiveRibbonUrl());
                ribbonRequestBuilder.setError(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.ic_home_deals_badge));
                ribbonRequestBuilder.setPlaceholder(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.ic_home_deals_badge));
                ribbonRequestBuilder.setUseCache(true);
                ribbonRequestBuilder.setCacheKey("EXPLORE_MENU");
                ribbonRequestBuilder.setHeight(0);
                ribbonRequestBuilder.into(ivExclusiveThree);
            }
        }
    }

    /**
     * Same steps as bindItemOne, using media index 3. Tile four needs at least four entries.
     */
    public void bindItemFour() {
        if (widgets.getJsonData().getMedia() == null || widgets.getJsonData().getMedia().size() < 4) {
            ivFour.setVisibility(View.INVISIBLE);
            flExclusiveFour.setVisibility(View.GONE);
        } else {
            ivFour.setVisibility(View.VISIBLE);
            GlideWrapper.ImageLoadOptions requestBuilder = new GlideWrapper.ImageLoadOptions();
            requestBuilder.setView(ivFour);
            requestBuilder.setImageName(widgets.getJsonData().getMedia().get(3).getExclusiveMediaUrl());
            requestBuilder.setUrl(AppPreferences.getInstance().getHomeImage() + widgets.getJsonData().getMedia().get(3).getExclusiveMediaUrl());
            requestBuilder.setError(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.placeholder_bg));
            requestBuilder.setPlaceholder(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.placeholder_bg));
            requestBuilder.setUseCache(true);
            requestBuilder.setCacheKey("EXPLORE_MENU");
            requestBuilder.setHeight(0);
            requestBuilder.into(ivFour);

            if (StringUtils.isBlank(widgets.getJsonData().getMedia().get(3).getExclusiveRibbonUrl())) {
                flExclusiveFour.setVisibility(View.GONE);
            } else {
                flExclusiveFour.setVisibility(View.VISIBLE);
                shimmer4.startShimmer();
                GlideWrapper.ImageLoadOptions ribbonRequestBuilder = new GlideWrapper.ImageLoadOptions();
                ribbonRequestBuilder.setView(ivExclusiveFour);
                ribbonRequestBuilder.setImageName(widgets.getJsonData().getMedia().get(3).getExclusiveRibbonUrl());
                ribbonRequestBuilder.setUrl(AppPreferences.getInstance().getHomeImage() + widgets.getJsonData().getMedia().get(3).getExclusiveRibbonUrl());
                ribbonRequestBuilder.setError(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.ic_home_deals_badge));
                ribbonRequestBuilder.setPlaceholder(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.ic_home_deals_badge));
                ribbonRequestBuilder.setUseCache(true);
                ribbonRequestBuilder.setCacheKey("EXPLORE_MENU");
                ribbonRequestBuilder.setHeight(0);
                ribbonRequestBuilder.into(ivExclusiveFour);
            }
        }
    }

    /**
     * Same steps as bindItemOne, using media index 4. Tile five needs all five entries, and any
     * entries after the fifth are never drawn.
     */
    public void bindItemFive() {
        if (widgets.getJsonData().getMedia() == null || widgets.getJsonData().getMedia().size() < 5) {
            ivFive.setVisibility(View.INVISIBLE);
            flExclusiveFive.setVisibility(View.GONE);
        } else {
            ivFive.setVisibility(View.VISIBLE);
            GlideWrapper.ImageLoadOptions requestBuilder = new GlideWrapper.ImageLoadOptions();
            requestBuilder.setView(ivFive);
            requestBuilder.setImageName(widgets.getJsonData().getMedia().get(4).getExclusiveMediaUrl());
            requestBuilder.setUrl(AppPreferences.getInstance().getHomeImage() + widgets.getJsonData().getMedia().get(4).getExclusiveMediaUrl());
            requestBuilder.setError(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.placeholder_bg));
            requestBuilder.setPlaceholder(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.placeholder_bg));
            requestBuilder.setUseCache(true);
            requestBuilder.setCacheKey("EXPLORE_MENU");
            requestBuilder.setHeight(0);
            requestBuilder.into(ivFive);

            if (StringUtils.isBlank(widgets.getJsonData().getMedia().get(4).getExclusiveRibbonUrl())) {
                flExclusiveFive.setVisibility(View.GONE);
            } else {
                flExclusiveFive.setVisibility(View.VISIBLE);
                shimmer5.startShimmer();
                GlideWrapper.ImageLoadOptions ribbonRequestBuilder = new GlideWrapper.ImageLoadOptions();
                ribbonRequestBuilder.setView(ivExclusiveFive);
                ribbonRequestBuilder.setImageName(widgets.getJsonData().getMedia().get(4).getExclusiveRibbonUrl());
                ribbonRequestBuilder.setUrl(AppPreferences.getInstance().getHomeImage() + widgets.getJsonData().getMedia().get(4).getExclusiveRibbonUrl());
                ribbonRequestBuilder.setError(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.ic_home_deals_badge));
                ribbonRequestBuilder.setPlaceholder(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.ic_home_deals_badge));
                ribbonRequestBuilder.setUseCache(true);
                ribbonRequestBuilder.setCacheKey("EXPLORE_MENU");
                ribbonRequestBuilder.setHeight(0);
                ribbonRequestBuilder.into(ivExclusiveFive);
            }
        }
    }

    /**
     * Receives this holder's taps together with the whole widget data, so a handler can use fields
     * beyond the tapped medium or action.
     */
    public interface ExploreMenuCallback {
        /**
         * Called with the medium at the tapped tile's index. It is called only when that index
         * exists in the media list.
         */
        void onMediaClick(Medium medium, HomeJsonData data);

        /**
         * Called with the first CTA action, whether the tap came from the title or from the end
         * label.
         */
        void onCtaActionClick(CtaAction ctaAction, HomeJsonData data);
    }
}
