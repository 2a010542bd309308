/*
 * Shows a home-screen banner widget: an image from the widget's first medium, with an optional
 * title row and call-to-action label, and reports taps and views to analytics. bind either does a
 * full layout pass or, for update payloads, only reloads the image. The full pass sets title and
 * CTA visibility, picks the card or full-bleed styling through applyCardMargins, then calls
 * loadMediaImage. bind stores the widget that onMediumClicked and loadMediaImage read, so taps are
 * ignored until a widget has been bound.
 */
package com.sydevan.me.ui.home.viewholders;

import androidx.core.content.ContextCompat;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.CartSpanUtils;
import com.sydevan.me.util.GlideWrapper;
import com.solmeno.R;
import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.homeresponse.HomeJsonData;
import com.sydevan.me.data.model.homeresponse.Medium;

import java.util.List;

import t.tc.mtm.slky.cegcp.inappui.AnalyticsTracker;
import t.tc.mtm.slky.cegcp.inappui.BaseMediaViewHolder;
import app.shared.ColorResolver;
import com.bumptech.glide.RequestManager;
import t.tc.mtm.slky.cegcp.inappui.RefreshPayload;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;
import app.common.core.shared.lib.inappui.ViewStateHolder;

public class BannerViewHolder extends BaseMediaViewHolder {
    public ViewStateHolder viewStateHolder;
    public RequestManager glideRequestManager = null;

    public HomeWidgets homeWidgets;

    @BindView(R.id.image)
    ShapeableImageView ivItemImage;

    @BindView(com.hardees.uae.R.id.tv_title)
    AppCompatTextView tvTitle;

    @BindView(com.hardees.uae.R.id.tv_end)
    AppCompatTextView tvEnd;

    @BindView(com.hardees.uae.R.id.iv_fire_icon)
    AppCompatImageView ivTitleIcon;

    @BindView(com.hardees.uae.R.id.titleContainer)
    ConstraintLayout titleContainer;

    /**
     * The listener passed here is captured by the image click lambda for the holder's lifetime;
     * bind never replaces it.
     */
    public BannerViewHolder(View itemView,BannerActionListener itemListener) {
        super(itemView);
        // Fills the @BindView fields. It must come before the listener setup below, which uses
        // ivItemImage.
        ButterKnife.bind(this, itemView);

        glideRequestManager = Glide.with(itemView);

        viewStateHolder =new ViewStateHolder();

        ivItemImage.setOnClickListener(view ->  onMediumClicked(itemListener,view));
    }

    @Override
    public void bind(HomeWidgets widgets,List<Object> payloads) {
        super.bind(widgets,payloads);
        this.homeWidgets = widgets;

        // A RefreshPayload as the first payload only reloads the image. Text, margins and
        // analytics are left as they were.
        if(payloads.size() > 0 && payloads.get(0) instanceof RefreshPayload){
            loadMediaImage();

        }else{

            // An empty payload list means a full bind of a new or recycled item.
            if(payloads.size() == 0){

                // A null or empty title counts as missing. A CTA counts only when its list has at
                // least one entry, and only the first entry's title is shown.
                boolean hasTitle = widgets.getJsonData().getTitle() != null &&
                        !widgets.getJsonData().getTitle().isEmpty();
                boolean hasCta = widgets.getJsonData().getCtaAction() != null &&
                        widgets.getJsonData().getCtaAction().size() > 0;

                if (!hasTitle) {
                    tvTitle.setVisibility(View.GONE);
                    titleContainer.setVisibility(View.GONE);
                } else {
                    tvTitle.setVisibility(View.VISIBLE);
                    titleContainer.setVisibility(View.VISIBLE);
                    tvTitle.setText(widgets.getJsonData().getTitle());

                    // When a unicode value is present, the plain title set just above is replaced
                    // by HTML built from the title plus that value as an entity, so the title text
                    // itself is parsed as HTML too.
                    if(!CartSpanUtils.isNullOrBlank(widgets.getJsonData().getUnicode())) {
                        tvTitle
                                .setText(Html.fromHtml(widgets.getJsonData().getTitle() + CartSpanUtils.toHtmlEntity(widgets.getJsonData().getUnicode())));
                    }
                }

                // Runs after the title branch, so with no title but a CTA the container hidden
                // above is shown again. For example, an empty title with one CTA gives a hidden
                // title, a visible container and the CTA label at the end.
                if (hasCta) {
                    tvEnd.setVisibility(View.VISIBLE);
                    titleContainer.setVisibility(View.VISIBLE);
                    tvEnd.setText(widgets.getJsonData().getCtaAction().get(0).getTitle());
                } else {
                    tvEnd.setVisibility(View.GONE);
                    // The container is hidden only when both the title and the CTA are absent.
                    if (!hasTitle) titleContainer.setVisibility(View.GONE);
                }

                // The image-only layout is used when there is neither a title nor a CTA
                applyCardMargins(!hasTitle && !hasCta);

                loadMediaImage();
            }else {
                // Any other payload list needs a List as its first payload. The image is reloaded
                // only if that list contains the integer 3; other entries leave the view
                // untouched.
                if(((List)payloads.get(0)).size() > 0 && ((List)payloads.get(0)).contains(3)){
                    loadMediaImage();
                }
            }

            // Promotion views are recorded on full binds and on list payloads, but not on
            // RefreshPayload binds. Only the first medium is reported, with the current adapter
            // position.
            if(widgets.getJsonData().getMedia() != null && !widgets.getJsonData().getMedia().isEmpty()
                    && widgets.getJsonData().getMedia().get(0) != null){
                AnalyticsTracker.INSTANCE.trackPromotionView(widgets.getJsonData().getMedia().get(0),getBindingAdapterPosition());
            }
        }
    }

    /**
     * Sets the item and image margins:
     * - No title and no CTA: the item is inset by 16dp at the sides and 24dp at the top,
     *   the image fills it and there is no card background or elevation
     * - Title or CTA present: the item has no margins and a bordered card background,
     *   the image is inset by 16dp at the sides
     */
    public final void applyCardMargins(boolean isFullBleed) {
        // Reuses the item's existing margin params when present, so their other layout fields
        // survive. Otherwise it starts from full-width, wrap-height RecyclerView params.
        ViewGroup.MarginLayoutParams cardLp;
        if (itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            cardLp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        } else {
            cardLp = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int hPad = itemView.getResources().getDimensionPixelSize(R.dimen._16dp);
        int vPad = itemView.getResources().getDimensionPixelSize(R.dimen.dp_24);

        // This cast requires the image's layout params to be ConstraintLayout params, so the image
        // must sit directly in a ConstraintLayout.
        ConstraintLayout.LayoutParams innerLp =
                (ConstraintLayout.LayoutParams) ivItemImage.getLayoutParams();

        // Both branches set margins, background and elevation, so a recycled holder never keeps
        // the other style from an earlier bind.
        if (isFullBleed) {
            // Image only: item inset from the screen edges, image fills it without a card
            cardLp.setMargins(hPad, vPad, hPad, 0);
            innerLp.setMargins(0, 0, 0, 0);
            itemView.setBackground(null);
            itemView.setElevation(0);
        } else {
            // With title/CTA: bordered card without margins, image inset inside it
            cardLp.setMargins(0,0,0,0);
            innerLp.setMargins(hPad, 0, hPad, 0);
            
            itemView.setBackground(ContextCompat.getDrawable(itemView.getContext(), com.hardees.uae.R.drawable.shape_rectangle_cornered_gray_bordered));
            itemView.setElevation(itemView.getResources().getDimension(R.dimen.dp_2));
        }

        // The params objects were changed in place, so they are set back to request a new layout
        // with the new margins.
        itemView.setLayoutParams(cardLp);
        ivItemImage.setLayoutParams(innerLp);
    }

    /**
     * Forwards a tap to the listener, with the first medium and the whole widget data, whenever a
     * non-null first medium exists.
     */
    public final void onMediumClicked(BannerActionListener itemListener, View v) {

        if(homeWidgets != null && homeWidgets.getJsonData().getMedia() != null && !homeWidgets.getJsonData().getMedia().isEmpty()
                && homeWidgets.getJsonData().getMedia().get(0) != null) {

            itemListener.onMediumTapped(homeWidgets.getJsonData().getMedia().get(0),
                    homeWidgets.getJsonData());

            // Tap analytics are sent only when the first medium's action type equals "favourite"
            // exactly (case-sensitive). Two events are recorded: a favourites click and a
            // promotion click at the current adapter position.
            if(homeWidgets.getJsonData()
                    .getMedia().get(0).getAction() != null &&
                    homeWidgets.getJsonData()
                            .getMedia().get(0).getAction().getType() != null &&
                    homeWidgets.getJsonData()
                            .getMedia().get(0).getAction().getType().equals("favourite")){

                AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
                tracker.trackFavoritesClick(homeWidgets.getJsonData().getMedia().get(0));

                tracker.trackPromotionClick(
                                homeWidgets.getJsonData().getMedia().get(0),
                                getBindingAdapterPosition());
            }
        }
    }


    public final void loadMediaImage(){

        // With no media no request is made, so the image keeps whatever it showed before.
        if (homeWidgets.getJsonData().getMedia() == null || homeWidgets.getJsonData().getMedia().isEmpty()) {
            return;
        }

        // A media URL containing "http" is used as is. Otherwise it is appended to the home image
        // base from PrefManager, e.g. "banner.png" becomes that base followed by "banner.png".
        String imageUrl = homeWidgets.getJsonData().getMedia().get(0).getMediaUrl().contains("http") ?
                homeWidgets.getJsonData().getMedia().get(0).getMediaUrl() :
                (PrefManager.getInstance().getHomeImage())
                        + homeWidgets.getJsonData().getMedia().get(0).getMediaUrl();

        // The same placeholder drawable is used while loading and on error. The raw media URL is
        // passed as the image name and "BANNER_MEDIUM" as the cache key.
        new GlideWrapper.ImageLoadOptions()
                .setView(this.ivItemImage)
                .setImageName(homeWidgets.getJsonData().getMedia().get(0).getMediaUrl())
                .setUrl(imageUrl)
                .setError(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(com.hardees.uae.R.drawable.placeholder_bg))
                .setPlaceholder(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(com.hardees.uae.R.drawable.placeholder_bg))
                .setUseCache(true)
                .setCacheKey("BANNER_MEDIUM")
                .setHeight(0)
                .into(this.ivItemImage);
    }

    /**
     * Receives banner taps, with the first medium and the widget data it belongs to.
     */
    public interface BannerActionListener{
        void onMediumTapped(Medium medium, HomeJsonData homeJsonData);
    }
}
