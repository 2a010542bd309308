/*
 * A RecyclerView adapter for the home screen list, built on HomeAdapter and its list of
 * HomeWidgets. mergeWidgetData takes the server widget list plus separately loaded products,
 * orders and login data. It swaps each matching widget for a copy that carries that data, then
 * submits the list. getItemViewType maps each row's widget type string to a number, and
 * onCreateViewHolder turns that number into a layout and view holder, using a blank holder for any
 * number it does not list. Binding, attach and detach go straight to the holder, and
 * refreshImagePayloads sends partial-update payloads to rows named in GlideWrapper.failedUrls.
 */
package com.sydevan.me.hardees.ui.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.sydevan.me.hardees.ui.home.viewholders.HardeesBestSellerViewHolder;
import com.sydevan.me.hardees.ui.home.viewholders.HardeesComboViewHolder;
import com.sydevan.me.ui.home.viewholders.ExploreMenuViewHolder;
import com.sydevan.me.hardees.ui.home.viewholders.HardeesGreatOfferViewHolder;
import com.sydevan.me.ui.home.HomeAdapter;
import com.sydevan.me.ui.home.viewholders.BannerViewHolder;
import com.sydevan.me.ui.home.viewholders.ContactLessViewHolder;
import com.sydevan.me.ui.home.viewholders.HomeExclusiveOfferAdapter;
import com.sydevan.me.ui.home.viewholders.PelroliaHomeViewHolder;
import com.sydevan.me.ui.home.viewholders.ReOrderViewHolder;
import com.sydevan.me.ui.home.viewholders.SmallBannerViewHolder;
import com.sydevan.me.ui.home.viewholders.TrackOrderViewHolder;
import com.sydevan.me.ui.home.viewholders.WhatsNewViewHolder;
import com.sydevan.me.util.GlideWrapper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hardees.uae.R;
import com.pelrolia.sdk.domain.model.onboarding.AuthResponseModel;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.homeresponse.CtaAction;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.torlevex.api.model.order.OrderHistoryList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import t.tc.mtm.slky.cegcp.inappui.BaseMediaViewHolder;
import t.tc.mtm.slky.cegcp.inappui.CtaViewHolder;
import app.core.shared.common.base.inappui.BlankViewHolder;
import app.shared.Logger;
import t.tc.mtm.slky.cegcp.inappui.ProductEntry;
import t.tc.mtm.slky.cegcp.inappui.RefreshPayload;
import com.sydevan.me.ui.home.viewholders.VideoViewHolder;
import app.core.shared.common.base.inappui.HomeWidgetDiffCallback;

/**
 * The adapter is also the media-visibility listener, but its callback below is empty.
 */
public class HardeesHomeAdapter extends HomeAdapter implements PelroliaHomeViewHolder.MediaVisibleListener {
    /**
     * The listener this class calls directly, for refresh taps and for CTA media selections made
     * through sendCtaAction.
     */
    public HomeActionListener listener2;

    /**
     * Sets channel and activity again after the super call and keeps the listener in listener2.
     * Channel is later handed to the product-list holders in onCreateViewHolder, and activity to
     * the exclusive-offer holder.
     */
    public HardeesHomeAdapter(int channel, HomeActionListener listener, HomeWidgetDiffCallback diffCallback, FragmentActivity activity) {
        super(channel, listener, diffCallback, activity);
        this.channel = channel;
        this.listener2 = listener;
        this.activity = activity;
    }

    /**
     * A refresh tap from any holder becomes a refresh request on the listener.
     */
    @Override
    public void onRefreshClick() {
        listener2.onRefreshRequested();
    }


    /**
     * Works on the given list itself, not a copy. Each widget whose type matches a known kind, and
     * whose data argument is non-null, is replaced by a new HomeWidgets. The new widget holds the
     * same sorted data, order, title, priority and type, plus that data. A null argument leaves
     * its widgets untouched. A null or empty list submits nothing. Synchronized, so two calls on
     * one adapter never interleave their edits.
     */
    @Override
    public synchronized void mergeWidgetData(List<HomeWidgets> homeWidgetList, List<ProductEntry> bestSellersItems, List<ProductEntry> greatOfferItems, OrderHistoryList currentOrder, OrderHistoryList previousOrder, AuthResponseModel authResponse){

        // Example: for [BANNER_MEDIUM, BEST_SELLERS, REORDER_BASIC] with best sellers given and
        // previousOrder null, index 1 becomes a new widget holding the product items. Indexes 0
        // and 2 stay as they were, and all three are submitted.
        if (homeWidgetList != null && homeWidgetList.size() > 0){
            for (int temp = 0; temp < homeWidgetList.size() ; temp++){
                // Type checks here ignore case, so "best_sellers" also matches. Every entry must
                // have non-null sorted data with a non-null widget type, or the comparison throws.
                if (homeWidgetList.get(temp).getSortedData().getWidgetType().equalsIgnoreCase("BEST_SELLERS")){
                    if (bestSellersItems != null){
                        HomeWidgets homeWidgets = new HomeWidgets();
                        homeWidgets.setData(homeWidgetList.get(temp).getSortedData());
                        homeWidgets.setOrder(homeWidgetList.get(temp).getOrder());
                        homeWidgets.setTitle(homeWidgetList.get(temp).getTitle());
                        homeWidgets.setPriority(homeWidgetList.get(temp).getPriority());
                        homeWidgets.setType(homeWidgetList.get(temp).getType());

                        // The product entries go through toProductItems and are stored with
                        // setWidgets on the new widget.
                        homeWidgets.setWidgets(toProductItems(bestSellersItems));

                        // Removing and inserting at the same index keeps the size and the loop
                        // index unchanged, so no entry is skipped or visited twice.
                        homeWidgetList.remove(temp);
                        homeWidgetList.add(temp, homeWidgets);
                    }
                }
                else if (homeWidgetList.get(temp).getSortedData().getWidgetType().equalsIgnoreCase("WHATS_NEW")){
                    if (greatOfferItems != null){
                        HomeWidgets homeWidgets = new HomeWidgets();
                        homeWidgets.setData(homeWidgetList.get(temp).getSortedData());
                        homeWidgets.setOrder(homeWidgetList.get(temp).getOrder());
                        homeWidgets.setTitle(homeWidgetList.get(temp).getTitle());
                        homeWidgets.setPriority(homeWidgetList.get(temp).getPriority());
                        homeWidgets.setType(homeWidgetList.get(temp).getType());

                        homeWidgets.setWidgets(toProductItems(greatOfferItems));
                        homeWidgets.setSubtitle(homeWidgetList.get(temp).getSubtitle());

                        homeWidgetList.remove(temp);
                        homeWidgetList.add(temp, homeWidgets);
                    }
                }

                else if (homeWidgetList.get(temp).getSortedData().getWidgetType().equalsIgnoreCase("LOYALTY_HOME")){
                    // The login response itself is attached as the new widget's tag.
                    if (authResponse != null){
                        HomeWidgets homeWidgets = new HomeWidgets();
                        homeWidgets.setData(homeWidgetList.get(temp).getSortedData());
                        homeWidgets.setOrder(homeWidgetList.get(temp).getOrder());
                        homeWidgets.setTitle(homeWidgetList.get(temp).getTitle());
                        homeWidgets.setPriority(homeWidgetList.get(temp).getPriority());
                        homeWidgets.setType(homeWidgetList.get(temp).getType());

                        homeWidgets.setTag(authResponse);

                        homeWidgetList.remove(temp);
                        homeWidgetList.add(temp, homeWidgets);
                    }
                }else if (homeWidgetList.get(temp).getSortedData().getWidgetType().equalsIgnoreCase("HOME_TRACKORDER_BASIC")){
                    // Track order is filled only for a status other than CANCELED, DELIVERED or
                    // FAILED, compared ignoring case. A non-null currentOrder must have a
                    // non-null status and status code.
                    if (currentOrder != null && !currentOrder.getStatus().getSt().equalsIgnoreCase("CANCELED") && !currentOrder.getStatus().getSt().equalsIgnoreCase("DELIVERED") && !currentOrder.getStatus().getSt().equalsIgnoreCase("FAILED")){
                        HomeWidgets homeWidgets = new HomeWidgets();
                        homeWidgets.setData(homeWidgetList.get(temp).getSortedData());
                        homeWidgets.setOrder(homeWidgetList.get(temp).getOrder());
                        homeWidgets.setTitle(homeWidgetList.get(temp).getTitle());
                        homeWidgets.setPriority(homeWidgetList.get(temp).getPriority());
                        homeWidgets.setType(homeWidgetList.get(temp).getType());

                        // Stored with setOrderHistory, the same slot that REORDER_BASIC uses for
                        // previousOrder.
                        homeWidgets.setOrderHistory(currentOrder);

                        homeWidgetList.remove(temp);
                        homeWidgetList.add(temp, homeWidgets);
                    }
                }else if (homeWidgetList.get(temp).getSortedData().getWidgetType().equalsIgnoreCase("REORDER_BASIC")){
                    // Re-order rows take previousOrder and keep the subtitle. Their status is not
                    // checked as the track-order row's is.
                    if (previousOrder != null){
                        HomeWidgets homeWidgets = new HomeWidgets();
                        homeWidgets.setData(homeWidgetList.get(temp).getSortedData());
                        homeWidgets.setOrder(homeWidgetList.get(temp).getOrder());
                        homeWidgets.setTitle(homeWidgetList.get(temp).getTitle());
                        homeWidgets.setPriority(homeWidgetList.get(temp).getPriority());
                        homeWidgets.setType(homeWidgetList.get(temp).getType());
                        homeWidgets.setSubtitle(homeWidgetList.get(temp).getSubtitle());

                        homeWidgets.setOrderHistory(previousOrder);

                        homeWidgetList.remove(temp);
                        homeWidgetList.add(temp, homeWidgets);
                    }
                }
            }
            // The whole list, replaced entries and untouched ones alike, is submitted together
            // with the inherited widgetExtras.
            submitWidgets(homeWidgetList, widgetExtras);
        }
    }

    /**
     * Media-visibility events are ignored by this adapter.
     */
    @Override
    public void onMediaVisible(Medium medium, HomeWidgets widgets) {
    }

    /**
     * Wraps the CTA action in a new Medium and hands it to the listener with a null widget.
     * Returning Unit lets it serve as the Kotlin-style callback given to CtaViewHolder.
     */
    public final Unit sendCtaAction(CtaAction action){
        Medium medium = new Medium();
        medium.setAction(action);
        listener2.onMediumSelected(medium, null);
        return Unit.INSTANCE;
    }

    /**
     * For each entry in GlideWrapper.failedUrls, finds the first row whose widget type equals the
     * entry's value, ignoring case. That row is notified with a RefreshPayload holding the entry's
     * key, which gives its holder a partial bind. The break stops after that first row, so later
     * rows with the same type are not notified. Entries with no matching row are skipped.
     */
    @Override
    public void refreshImagePayloads() {
        for (Map.Entry<String, String> entry : GlideWrapper.failedUrls.entrySet()){

            // Read inside the outer loop, so each entry is matched against the list current at
            // that moment.
            List<HomeWidgets> list =  getCurrentList();
            for (int v = 0; v<list.size();v++){
                if (list.get(v).getSortedData().getWidgetType().equalsIgnoreCase(entry.getValue())){
                    notifyItemChanged(v, new RefreshPayload(entry.getKey()));
                    break;
                }
            }

        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseMediaViewHolder holder, int position) {
        // Full bind: the holder gets null in place of payloads.
        HomeWidgets item = getCurrentList().get(position);
        holder.bind(item, null);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseMediaViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Partial bind: payloads are passed on as is, including any RefreshPayload from
        // refreshImagePayloads. RecyclerView passes an empty list when there are none.
        HomeWidgets item = getCurrentList().get(position);
        holder.bind(item, payloads);
    }

    @Override
    public void onViewAttachedToWindow(BaseMediaViewHolder holder) {
        // Attach and detach are forwarded so each holder can react to entering or leaving the
        // window.
        holder.onAttached();
    }

    @Override
    public void onViewDetachedFromWindow(BaseMediaViewHolder holder) {
        holder.onDetached();
    }

    @NonNull
    @Override
    public BaseMediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The numbers here must match those returned by getItemViewType. Types 2, 4, 9, 11 and 12
        // share layout_recyclerview, and 5 and 10 share the track-order layout.
        BaseMediaViewHolder holder;
        View view;
        switch (viewType){
            case 17:
                // Logs the perception flag each time a holder of this type is created, not on each
                // bind.
                Logger.log("PERCEPTION_TESTING", "isShowSavings = "+getPerceptionEnabled());
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.perception_home_item, parent, false);
                // CTA taps come back through sendCtaAction.
                holder = new CtaViewHolder(view, action ->
                        sendCtaAction(action));
            break;
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_banner, parent, false);
                holder = new BannerViewHolder(view, this);
                break;

            case 7:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_banner_small, parent, false);
                holder = new SmallBannerViewHolder(view, this);
                break;

            case 6:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_video_view, parent, false);
                holder = new VideoViewHolder(view, this);
                break;

            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_explore_menu, parent, false);
                holder = new ExploreMenuViewHolder(view, this);

                break;
            case 5:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hardees_layout_track_order, parent, false);
                holder = new TrackOrderViewHolder(view, this);
                break;

            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recyclerview, parent, false);
                holder = new HardeesBestSellerViewHolder(view, channel, this);
                break;

            case 4:

                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recyclerview, parent, false);
                // Also receives the inherited layoutManager and false.
                holder = new WhatsNewViewHolder(view, channel, this, layoutManager, false);
                break;

            case 11:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recyclerview, parent, false);
                // Great-offer media and widget are read from the current list when the holder is
                // created. The media is a JSON copy, and the widget is null when no GREAT_OFFER
                // row exists.
                holder = new HardeesGreatOfferViewHolder(view, channel, this, getGreatOfferMedia(), getGreatOfferWidget());
                break;

            case 9:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recyclerview, parent, false);
                holder = new ContactLessViewHolder(view, this);

                break;
            case 10:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hardees_layout_track_order, parent, false);
                holder = new ReOrderViewHolder(view, this);
                break;

            case 12:{
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recyclerview, parent, false);
                // Combo media is looked up when the holder is created, and is an empty list when
                // no COMBOS row exists.
                holder = new HardeesComboViewHolder(view, channel, this, getComboMedia());
                break;
            }
            case 13:{
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_exclusive_offers, parent, false);
                holder = new HomeExclusiveOfferAdapter(view, this, activity);
                break;
            }
            case 16:{
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loyalty_home_widget, parent, false);
                holder = new PelroliaHomeViewHolder(view, this);
                break;
            }
            default:
                // Every number not listed ends here, including the 8 that getItemViewType returns
                // by default.
                holder = null;
        }

        // Replacing a null holder with the blank layout means this method never returns null.
        if (holder == null){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_default_blank, parent, false);
            holder = new BlankViewHolder(view);
        }

        return holder;
    }

    @Override
    public List<HomeWidgets> getCurrentList() {
        return super.getCurrentList();
    }

    // Maps the widget type to the view type used in onCreateViewHolder; unknown types get a blank view
    @Override
    public int getItemViewType(int position) {
        // The switch matches exactly and is case-sensitive, unlike the checks in mergeWidgetData,
        // and a null type throws NullPointerException. Example: "BANNER_SMALL" gives 7 and a
        // SmallBannerViewHolder, while "banner_small" gives 8 and a blank row.
        String type = getCurrentList().get(position).getSortedData().getWidgetType();
        switch (type){
            case "BANNER_LARGE_305x158":
                return 13;
            case "BANNER_MEDIUM":
                return 3;
            case "BANNER_SMALL":
                return 7;

            case "BANNER_VIDEO":
                return 6;

            case "EXPLORE_MENU":
                return 1;

            case "HOME_TRACKORDER_BASIC":
                return 5;

            case "BEST_SELLERS":
                return 2;

            case "WHATS_NEW":
                return 4;

            case "CONTACTLESS_DELIVERY":
                return 9;

            case "REORDER_BASIC":
                return 10;

            case "COMBOS":
                return 12;

            case "GREAT_OFFER":
                return 11;

            case "LOYALTY_HOME":
                return 16;
            case "SAVING_PERCP_HOME_BANNER":
                return 17;
            default:
                return 8;
        }
    }

    /**
     * Returns the media of the first COMBOS widget. Entries with a null widget, sorted data or
     * type are skipped. A null current list, or no match, gives a new empty list.
     */
    public final List<Medium> getComboMedia(){
        if (getCurrentList()!=null){
            for (HomeWidgets item : getCurrentList()){
                if (item!=null && item.getSortedData()!=null && item.getSortedData().getWidgetType()!=null && item.getSortedData().getWidgetType().equalsIgnoreCase("COMBOS")){

                    return item.getSortedData().getMedia();
                }
            }
        }

        return new ArrayList<>();
    }

    /**
     * Walks a copy of the current list and returns the first GREAT_OFFER widget, or null. Unlike
     * getComboMedia, each non-null entry here must have non-null sorted data.
     */
    public final HomeWidgets getGreatOfferWidget(){
        List<HomeWidgets> list = new ArrayList<>(getCurrentList());
        for (HomeWidgets item : list){
            if (item!=null && item.getSortedData().getWidgetType()!=null && item.getSortedData().getWidgetType().equalsIgnoreCase("GREAT_OFFER")){

                return item;
            }
        }

        return null;
    }

    /**
     * Finds the same first GREAT_OFFER widget and returns its media through cloneMediaList, so the
     * caller gets its own list. Returns an empty list when there is no such widget.
     */
    public final List<Medium> getGreatOfferMedia(){
        List<HomeWidgets> list = new ArrayList<>(getCurrentList());
        for (HomeWidgets item : list){
            if (item!=null && item.getSortedData().getWidgetType()!=null && item.getSortedData().getWidgetType().equalsIgnoreCase("GREAT_OFFER")){

                return cloneMediaList(item.getSortedData().getMedia());
            }
        }

        return new ArrayList<>();
    }

    // Deep copy through a JSON round trip
    public List<Medium> cloneMediaList(List<Medium> original){
        // Serialized and read back with Gson, so only fields that survive that
        // round trip are kept.
        return new Gson().fromJson(new Gson().toJson(original), new TypeToken<List<Medium>>(){}.getType());
    }



}
