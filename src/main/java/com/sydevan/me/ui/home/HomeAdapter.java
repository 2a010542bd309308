/*
 * Binds the home screen's list of HomeWidgets items, choosing a row holder from each widget's type
 * string and routing the taps of every row to a single HomeActionListener. Callers feed data
 * through mergeWidgetData, which puts product, loyalty and order payloads into copies of the
 * matching widgets and then calls submitWidgets. submitWidgets applies the personalization extras,
 * submits the list and rebinds every row once the new list is in place. getItemViewType and
 * onCreateViewHolder share one number per widget type. Holders read layoutManager and
 * perceptionEnabled only when they are built, so setLayoutManager and setPerceptionEnabled must
 * come before rows are created.
 */
package com.sydevan.me.ui.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.hardees.ui.home.viewholders.HardeesBestSellerViewHolder;
import com.sydevan.me.hardees.ui.home.viewholders.HardeesComboViewHolder;
import com.sydevan.me.hardees.ui.home.viewholders.HardeesGreatOfferViewHolder;
import com.sydevan.me.ui.home.viewholders.BannerViewHolder;
import com.sydevan.me.ui.home.viewholders.BestSellerViewHolder;
import com.sydevan.me.ui.home.viewholders.ContactLessViewHolder;
import com.sydevan.me.ui.home.viewholders.ExploreMenuViewHolder;
import com.sydevan.me.ui.home.viewholders.HomeExclusiveOfferAdapter;
import com.sydevan.me.ui.home.viewholders.PelroliaHomeViewHolder;
import com.sydevan.me.ui.home.viewholders.ReOrderViewHolder;
import com.sydevan.me.ui.home.viewholders.SmallBannerViewHolder;
import com.sydevan.me.ui.home.viewholders.TrackOrderViewHolder;
import com.sydevan.me.ui.home.viewholders.VideoViewHolder;
import com.sydevan.me.ui.home.viewholders.WhatsNewViewHolder;
import com.sydevan.me.util.GlideWrapper;
import com.hardees.uae.R;
import com.pelrolia.sdk.domain.model.onboarding.AuthResponseModel;
import com.google.gson.Gson;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.homeresponse.CtaAction;
import com.sydevan.me.data.model.homeresponse.HomeJsonData;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.data.model.homeresponse.Product;
import com.torlevex.api.model.order.OrderHistoryList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

import t.tc.mtm.slky.cegcp.inappui.BaseMediaViewHolder;
import app.core.shared.common.base.inappui.BlankViewHolder;
import t.tc.mtm.slky.cegcp.inappui.CtaViewHolder;
import app.core.shared.common.base.inappui.HomeWidgetDiffCallback;
import t.tc.mtm.slky.cegcp.inappui.PersonalizationUtils;
import com.sydevan.me.data.model.PendingOrderUIDTO;
import app.shared.ProductItem;
import t.tc.mtm.slky.cegcp.inappui.ProductEntry;
import t.tc.mtm.slky.cegcp.inappui.HomePresenter;
import t.tc.mtm.slky.cegcp.inappui.RefreshPayload;

/**
 * Adapter for the home screen widgets.
 */

public class HomeAdapter extends ListAdapter<HomeWidgets, BaseMediaViewHolder>
        implements TrackOrderViewHolder.OrderClickListener, HardeesGreatOfferViewHolder.GreatOfferActionListener
        , VideoViewHolder.VideoClickListener, BestSellerViewHolder.BestSellerListener

        , BannerViewHolder.BannerActionListener, HardeesBestSellerViewHolder.BestSellerActionListener, ExploreMenuViewHolder.ExploreMenuCallback, HardeesComboViewHolder.ComboActionListener, SmallBannerViewHolder.BannerClickListener, WhatsNewViewHolder.ActionListener, ContactLessViewHolder.Listener
        , ReOrderViewHolder.ReOrderClickListener , HomeExclusiveOfferAdapter.OfferCallbacks, PelroliaHomeViewHolder.MediaVisibleListener {

    /**
     * Handed to What's New holders when they are created, and used by resumeWhatsNewAnimations to
     * find the visible positions; null until setLayoutManager is called.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Set in onAttachedToRecyclerView; release returns early while it is still null.
     */
    public RecyclerView recyclerView;
    /**
     * Personalization extras from the last submitWidgets call; mergeWidgetData submits with them
     * again.
     */
    public HashMap<String, List<?>> widgetExtras;
    /**
     * Taken from the constructor's type argument and passed to the best-seller and What's New
     * holders when they are created.
     */
    public int channel;
    public HomeActionListener listener;
    /**
     * Read only in onCreateViewHolder: while it is false, SAVING_PERCP_HOME_BANNER rows (type 17)
     * get a blank holder.
     */
    public boolean perceptionEnabled = false;
    /**
     * Passed to the exclusive-offer holder that type 13 creates.
     */
    public FragmentActivity activity;


    /**
     * The diff callback decides which old and new widgets ListAdapter treats as the same row and
     * whether their contents changed.
     */
    public HomeAdapter(int type, HomeActionListener listener, HomeWidgetDiffCallback diffCallback, FragmentActivity activity) {
        super(diffCallback);
        this.channel =  type;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public BaseMediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any number with no case, such as 8 from getItemViewType, and for 17 while
        // perception is off; the null check after the switch then supplies a blank row.
        BaseMediaViewHolder holder = null;
        switch (viewType) {
            case 1:
                holder = new ExploreMenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_explore_menu, parent, false), this);
                break;
            case 2:
                holder = new HardeesBestSellerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_infalte_home_best_seller, parent, false), channel, this);
                break;
            case 3:
                holder = new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_banner, parent, false), this);
                break;
            case 4:
                // Types 4 and 15 differ only in the last flag (with or without price);
                // layoutManager is read at this moment, so a later setLayoutManager call does not
                // reach holders already built.
                holder = new WhatsNewViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recyclerview, parent, false), channel, this, layoutManager, false);
                break;
            case 5:
                holder = new TrackOrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_track_order, parent, false), this);
                break;
            case 6:
                holder = new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_video_view, parent, false), this);
                break;
            case 7:
                holder = new SmallBannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_banner_small, parent, false), this);
                break;
            case 9:
                holder = new ContactLessViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recyclerview, parent, false), this);
                break;
            case 10:
                // Reorder rows reuse the track-order layout but are built with a different holder
                // class.
                holder = new ReOrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_track_order, parent, false), this);
                break;
            case 13:
                holder = new HomeExclusiveOfferAdapter(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_exclusive_offers, parent, false), this, activity);
                break;
            case 14:
                // Type 14 uses a different holder class from type 2 and the shared recycler-view
                // layout, with the flag set to true.
                holder = new BestSellerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recyclerview, parent, false), channel, this, true);
                break;
            case 15:
                holder = new WhatsNewViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recyclerview, parent, false), channel, this, layoutManager, true);
                break;
            case 16:
                holder = new PelroliaHomeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.loyalty_home_widget, parent, false), this);
                break;
            case 17:
                // A holder keeps its class once it is built, so turning perception on or off
                // affects only type-17 holders created afterwards.
                if (perceptionEnabled) holder = new CtaViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.perception_home_item, parent, false),
                        this::onPerceptionCtaClick);
                break;
        }
        // Unknown or disabled widget types get an empty row
        if (holder == null)
            holder = new BlankViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_default_blank, parent, false));
        return holder;
    }

    /**
     * The catalogue's products (ProductEntry) as the product records the widget rows bind
     * (ProductItem over the database's ProductDbDto: the same JSON fields), in a new list.
     */
    protected static List<ProductItem> toProductItems(List<ProductEntry> entries) {
        // Each product goes through a JSON round trip: Gson writes the entry's product and reads
        // it back as ProductDbDto. Fields are therefore matched by JSON name, fields with no
        // counterpart are dropped, and the items share no product objects with the entries. An
        // empty list gives an empty list.
        Gson gson = new Gson();
        List<ProductItem> items = new ArrayList<>();
        for (ProductEntry entry : entries) {
            ProductItem item = new ProductItem();
            item.setProduct(gson.fromJson(gson.toJson(entry.getProduct()), ProductDbDto.class));
            items.add(item);
        }
        return items;
    }

    /** The rows' products back as the catalogue's ProductEntry (the reverse of toProductItems). */
    protected static List<ProductEntry> toProductEntries(List<ProductItem> items) {
        List<ProductEntry> entries = new ArrayList<>();
        for (ProductItem item : items) {
            // Each item is converted by HomePresenter.toProductEntry, and the order of the items
            // is kept.
            entries.add(HomePresenter.toProductEntry(item));
        }
        return entries;
    }

    /**
     * Replaces each BEST_SELLERS, WHATS_NEW, LOYALTY_HOME, HOME_TRACKORDER_BASIC or REORDER_BASIC
     * widget whose matching argument is non-null with a new HomeWidgets that carries that data.
     * Other widgets, and widgets whose argument is null, stay as they are. Type names match
     * case-insensitively, and the list must be mutable. synchronized keeps two calls on this
     * adapter from interleaving.
     */
    public synchronized void mergeWidgetData(List<HomeWidgets> widgets,
                                 List<ProductEntry> bestSellerItr, List<ProductEntry> whatsNewItr,
                                 OrderHistoryList currentOrder, OrderHistoryList previousOrder,
                                 AuthResponseModel loyaltyResponse) {
        for (int i = 0; i < widgets.size(); i++) {
            if (widgets.get(i).getSortedData().getWidgetType().equalsIgnoreCase("BEST_SELLERS") && bestSellerItr != null) {
                // A new object is put in place instead of changing the existing one, which may
                // already be an item of the adapter's current list; removing and adding at the
                // same index keeps the list's size and order.
                HomeWidgets widget = new HomeWidgets();
                widget.setData(widgets.get(i).getSortedData());
                widget.setOrder(widgets.get(i).getOrder());
                widget.setTitle(widgets.get(i).getTitle());
                widget.setPriority(widgets.get(i).getPriority());
                widget.setType(widgets.get(i).getType());
                // The subtitle is not carried over in this branch, nor in the loyalty and
                // track-order branches; only the WHATS_NEW and REORDER_BASIC branches copy it.
                widget.setWidgets(toProductItems(bestSellerItr));
                widgets.remove(i);
                widgets.add(i, widget);
            } else if (widgets.get(i).getSortedData().getWidgetType().equalsIgnoreCase("WHATS_NEW") && whatsNewItr != null) {
                HomeWidgets widget = new HomeWidgets();
                widget.setData(widgets.get(i).getSortedData());
                widget.setOrder(widgets.get(i).getOrder());
                widget.setTitle(widgets.get(i).getTitle());
                widget.setPriority(widgets.get(i).getPriority());
                widget.setType(widgets.get(i).getType());
                widget.setWidgets(toProductItems(whatsNewItr));
                widget.setSubtitle(widgets.get(i).getSubtitle());
                widgets.remove(i);
                widgets.add(i, widget);
            } else if (widgets.get(i).getSortedData().getWidgetType().equalsIgnoreCase("LOYALTY_HOME") && loyaltyResponse != null) {
                HomeWidgets widget = new HomeWidgets();
                widget.setData(widgets.get(i).getSortedData());
                widget.setOrder(widgets.get(i).getOrder());
                widget.setTitle(widgets.get(i).getTitle());
                widget.setPriority(widgets.get(i).getPriority());
                widget.setType(widgets.get(i).getType());
                widget.setLoyaltyData(loyaltyResponse);
                widgets.remove(i);
                widgets.add(i, widget);
            } else if (widgets.get(i).getSortedData().getWidgetType().equalsIgnoreCase("HOME_TRACKORDER_BASIC") && currentOrder != null) {
                HomeWidgets widget = new HomeWidgets();
                widget.setData(widgets.get(i).getSortedData());
                widget.setOrder(widgets.get(i).getOrder());
                widget.setTitle(widgets.get(i).getTitle());
                widget.setPriority(widgets.get(i).getPriority());
                widget.setType(widgets.get(i).getType());
                // The widget gets a clone of the current order when cloning succeeds; if clone
                // throws, the stack trace is printed and the widget shares the caller's instance
                // instead.
                OrderHistoryList clone = null;
                try {
                    clone = (OrderHistoryList) currentOrder.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                widget.setOrderHistory(clone != null ? clone : currentOrder);
                widgets.remove(i);
                widgets.add(i, widget);
            } else if (widgets.get(i).getSortedData().getWidgetType().equalsIgnoreCase("REORDER_BASIC") && previousOrder != null) {
                HomeWidgets widget = new HomeWidgets();
                widget.setData(widgets.get(i).getSortedData());
                widget.setOrder(widgets.get(i).getOrder());
                widget.setTitle(widgets.get(i).getTitle());
                widget.setPriority(widgets.get(i).getPriority());
                widget.setType(widgets.get(i).getType());
                widget.setSubtitle(widgets.get(i).getSubtitle());
                // The previous order is shown as a pending-order record: its status is always
                // DELIVERED, updatedAt repeats the creation time, and the OrderInfo is built from
                // the order by a Gson JSON round trip.
                PendingOrderUIDTO prevOrder = new PendingOrderUIDTO();
                prevOrder.setOrderId(previousOrder.getId());
                prevOrder.setCreatedAt(previousOrder.getCreatedAt());
                prevOrder.setStatus(OrderInfo.OrderStatus.DELIVERED);
                prevOrder.setUpdatedAt(previousOrder.getCreatedAt());
                prevOrder.setOrderInfo(new Gson().fromJson(new Gson().toJson(previousOrder), OrderInfo.class));
                widget.setPendingOrder(prevOrder);
                widgets.remove(i);
                widgets.add(i, widget);
            }
        }
        // Submits with the extras kept from the last submitWidgets call, so personalization runs
        // again on the merged list; before any such call the extras are null and personalization
        // is skipped.
        submitWidgets(widgets, widgetExtras);
    }

    /**
     * Clears the track order data of the track order widgets.
     *
     * @param widgets list of widgets to update
     * @return the same list, updated
     */
    public List<HomeWidgets> resetTrackOrderWidgets(List<HomeWidgets> widgets) {
        // Changes the widgets in place, unlike mergeWidgetData. If they are items of the current
        // list, rows show the change only on their next bind.
        for (int i = 0; i < widgets.size(); i++) {
            if (widgets.get(i).getSortedData().getWidgetType().equalsIgnoreCase("HOME_TRACKORDER_BASIC")) {
                widgets.get(i).setOrderHistory(null);
            }
        }
        return widgets;
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // super is not called here; the stored view is what release uses to reach the rows on
        // screen.
        this.recyclerView = recyclerView;
    }

    /**
     * Releases the video tiles of the rows on screen: the What's New rows detach their players,
     * the other rows pause (the exclusive-offer slider's video).
     */
    public void release() {
        if (recyclerView == null) return;
        // Only the rows currently attached as children are visited; rows that have been recycled
        // off screen are not reached.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            // What's New is checked first because its holder is also a BaseMediaViewHolder and
            // would otherwise only be paused.
            if (holder instanceof WhatsNewViewHolder) {
                ((WhatsNewViewHolder) holder).releasePlayers();
            } else if (holder instanceof BaseMediaViewHolder) {
                ((BaseMediaViewHolder) holder).onPause();
            }
        }
    }

    /**
     * Starts the animation of the What's New holders that are currently visible.
     *
     * @param recyclerView the recyclerview
     */
    public void resumeWhatsNewAnimations(RecyclerView recyclerView) {
        if (layoutManager != null) {
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            // The range is inclusive of both ends; holders of any other class in it are skipped.
            for (int currentIndex = firstVisibleItem; currentIndex <= lastVisibleItem; currentIndex++) {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(currentIndex);
                if (holder instanceof WhatsNewViewHolder) {
                    ((WhatsNewViewHolder) holder).resumeAnimation();
                }
            }
        }
    }

    /**
     * The caller must pass a WhatsNewViewHolder; any other holder throws ClassCastException.
     */
    public void updateWhatsNewHolder(RecyclerView.ViewHolder holder, boolean isListEmpty) {
        ((WhatsNewViewHolder) holder).updatePlayback(false, isListEmpty);
    }

    public void startSavingBannerAnimation(RecyclerView recyclerView) {
        if (recyclerView != null) {
            List<HomeWidgets> list = getCurrentList();
            // Only the first SAVING_PERCP_HOME_BANNER row is considered. If it is off screen, or
            // is a blank row because perception was off when it was created, no animation is
            // scheduled.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getSortedData().getWidgetType()
                        .equalsIgnoreCase("SAVING_PERCP_HOME_BANNER")) {
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                    if (holder instanceof CtaViewHolder) {
                        ((CtaViewHolder) holder).scheduleRevealAnimation();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Submits the list together with its extras.
     *
     * @param list        list to submit
     * @param mWidgetsMap map with extras
     */
    public void submitWidgets(List<HomeWidgets> list, HashMap<String, List<?>> mWidgetsMap) {
        // Stored even when null or empty, replacing the previous extras that mergeWidgetData
        // reuses.
        widgetExtras = mWidgetsMap;
        if (mWidgetsMap != null && !mWidgetsMap.isEmpty()) {
            // Personalization is applied to the given list before it is submitted, and only when
            // there are extras.
            PersonalizationUtils.INSTANCE.applyPersonalization(list, mWidgetsMap);
        }
        /*
         Notify all items as changed once the list is swapped
        */
        List<HomeWidgets> tempList = list;
        // ListAdapter runs the commit callback after the new list is in place. The full-range
        // change then rebinds every row, even rows the diff callback found unchanged; for example,
        // a list of 6 widgets gives notifyItemRangeChanged(0, 6).
        submitList(list, () -> notifyAllItemsChanged(tempList));
    }

    public final void notifyAllItemsChanged(List<HomeWidgets> list) {
        notifyItemRangeChanged(0, list.size());
    }

    @Override
    public void onBindViewHolder(BaseMediaViewHolder holder, int position) {
        // A full bind passes null payloads to the holder.
        holder.bind(getCurrentList().get(position), null);
    }

    @Override
    public void onBindViewHolder(BaseMediaViewHolder holder, int position, List<Object> payloads) {
        // Partial updates reach the holder here, such as the RefreshPayload from
        // refreshImagePayloads; RecyclerView passes an empty list when the bind is a full one.
        holder.bind(getCurrentList().get(position), payloads);
    }

    @Override
    public int getItemViewType(int position) {
        // Matching here is case-sensitive, unlike mergeWidgetData, and a null widget type throws
        // NullPointerException. The numbers must match onCreateViewHolder. Any other type returns
        // 8, which has no case there and so gets a blank row.
        switch ((getCurrentList().get(position)).getSortedData().getWidgetType()) {
            case "EXPLORE_MENU":
                return 1;
            case "BEST_SELLERS":
                return 2;
            case "BANNER_MEDIUM":
                return 3;

            case "WHATS_NEW":
                return 4;
            case "HOME_TRACKORDER_BASIC":
                return 5;
            case "BANNER_VIDEO":
                return 6;
            case "BANNER_SMALL":
                return 7;
            case "CONTACTLESS_DELIVERY":
                return 9;
            case "REORDER_BASIC":
                return 10;
            case "BANNER_LARGE_305x158":
                return 13;
            case "BEST_SELLERS_WITHOUT_PRICE":
                return 14;
            case "WHATS_NEW_WITHOUT_PRICE":
                return 15;
            case "LOYALTY_HOME":
                return 16;
            case "SAVING_PERCP_HOME_BANNER":
                return 17;
            default:
                return 8;
        }
    }


    @Override
    public void onVideoClick(Medium medium, HomeWidgets widget) {
        // The holder's widget is forwarded together with the medium, so the listener knows which
        // row the video belongs to.
        listener.onWidgetMediumClicked(medium, widget);

    }

    @Override
    public void onMediumTapped(Medium medium, HomeJsonData metaData) {
        listener.onMediumDataClicked(medium, metaData);

    }

    @Override
    public void onMediaClick(Medium medium, HomeJsonData homeJsonData) {
        listener.onMediumSelected(medium, homeJsonData);
    }

    @Override
    public void onItemSelected(String action) {
        listener.onLinkClicked(action);
    }

    /**
     * onCtaClick, onBestSellersCtaClick and onBestSellerCta all end in the same listener method,
     * onCtaClicked.
     */
    @Override
    public void onCtaClick(CtaAction action) {
        listener.onCtaClicked(action);

    }

    @Override
    public void onCtaActionClick(CtaAction action, HomeJsonData metaData) {
        listener.onCtaWithData(action, metaData);
    }

    @Override
    public void onReOrderClick() {
        // A reorder tap is reported as a track-order request, and no order is passed with it.
        listener.onTrackOrderRequested();
    }


    @Override
    public void onMediaListChanged(List<CtaAction> action) {
        listener.onCtaListClicked(action);
    }

    @Override
    public void onOrderClick(OrderInfo order) {
        // The holder's OrderInfo becomes an OrderHistoryList by a Gson JSON round trip, so only
        // fields with matching JSON names carry over.
        listener.onOrderHistoryClicked(new Gson().fromJson(new Gson().toJson(order), OrderHistoryList.class));

    }

    public void onRefreshClick() {
        listener.onRefreshRequested();
    }


    @Override
    public void onBestSellerItems(List<ProductItem> items, HomeJsonData metaData) {
        // The products go back as ProductEntry through toProductEntries before they reach the
        // listener.
        listener.onItemsRequested(toProductEntries(items), metaData);
    }


    @Override
    public void onCtaAction2(CtaAction ctaAction) {
        // onCtaAction2 and onCtaAction both end in onCtaTapped.
        listener.onCtaTapped(ctaAction);
    }
    @Override
    public void onMediaOpened(Medium medium) {
        listener.onMediumOpened(medium);
    }


    @Override
    public void onProductClick(Product product, HomeJsonData homeJsonData) {
        listener.onProductClicked(product, homeJsonData);
    }

    @Override
    public void onMediaClicked(Medium medium) {
        listener.onMediumTapped(medium);
    }

    @Override
    public void onBestSellersCtaClick(CtaAction action) {
        listener.onCtaClicked(action);
    }

    @Override
    public void onBestSellerCta(CtaAction action) {
        listener.onCtaClicked(action);
    }

    @Override
    public void onMediaVisible(Medium medium, HomeWidgets widget) {

    }

    @Override
    public void onCtaAction(CtaAction action) {
        listener.onCtaTapped(action);
    }


    @Override
    public void onOrderItem(ProductItem productItem, HomeJsonData jsonData) {
        // Ordering, customising and adding a product all reach onProductSelected, with the item
        // converted by HomePresenter.toProductEntry.
        listener.onProductSelected(HomePresenter.toProductEntry(productItem), jsonData);
    }

    @Override
    public void onCustomizeItem(ProductItem productItem, HomeJsonData jsonData) {
        listener.onProductSelected(HomePresenter.toProductEntry(productItem), jsonData);
    }

    @Override
    public void onProductAdded(ProductItem productItem, HomeJsonData homeJsonData) {
        listener.onProductSelected(HomePresenter.toProductEntry(productItem), homeJsonData);
    }

    @Override
    public void onProductTap(Product product, HomeJsonData metaData) {
        listener.onProductClicked(product, metaData);
    }

    /**
     * Called by the perception row: wraps the tapped action in a new Medium and reports it with no
     * metadata. It returns Unit.INSTANCE because the holder takes a Kotlin function type.
     */
    private Unit onPerceptionCtaClick(CtaAction action) {
        Medium medium = new Medium();
        medium.setAction(action);
        listener.onMediumSelected(medium, null);
        return Unit.INSTANCE;
    }

    public void setPerceptionEnabled(boolean perceptionEnabled) {
        this.perceptionEnabled = perceptionEnabled;
    }

    public boolean getPerceptionEnabled() {
        return perceptionEnabled;
    }

    public void refreshImagePayloads() {
        // GlideWrapper.failedUrls maps a key to a widget type. For each entry, the first row whose
        // type matches the value case-insensitively gets a partial change carrying the key. For
        // example, an entry whose value is BANNER_SMALL refreshes only the first BANNER_SMALL row.
        Set<Map.Entry<String, String>> refreshPayloads = GlideWrapper.failedUrls.entrySet();
        for(Map.Entry<String, String> entry : refreshPayloads) {
            // The list is read again for each entry; the map is not cleared here.
            List<HomeWidgets> list = getCurrentList();
            for(int i=0;i< list.size();i++) {
                if(list.get(i).getSortedData().getWidgetType().equalsIgnoreCase(entry.getValue())) {
                    notifyItemChanged(i, new RefreshPayload(entry.getKey()));
                    break;
                }
            }
        }
    }

    @Override
    public List<HomeWidgets> getCurrentList() {
        return super.getCurrentList();
    }

    public void notifyLargeBannerChanged(){
        List<HomeWidgets> list = getCurrentList();
        for(int i=0;i< list.size();i++) {
            if(list.get(i).getSortedData().getWidgetType().equalsIgnoreCase("BANNER_LARGE_305x158")) {
                // Only the first large-banner row is changed, and with no payload, so it gets a
                // full bind.
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Implemented by the adapter's owner; every row callback above ends in one of these methods,
     * and the product callbacks are converted to ProductEntry before they arrive.
     */
    public interface HomeActionListener {
        void onMediumSelected(Medium medium, HomeJsonData homeJsonData);

        void onMediumTapped(Medium medium);

        void onMediumDataClicked(Medium medium, HomeJsonData metaData);

        void onMediumOpened(Medium medium);

        void onWidgetMediumClicked(Medium medium, HomeWidgets widget);

        void onProductClicked(Product product, HomeJsonData homeJsonData);

        void onLinkClicked(String action);

        void onCtaClicked(CtaAction action);

        void onCtaListClicked(List<CtaAction> action);

        void onCtaWithData(CtaAction action, HomeJsonData metaData);

        void onTrackOrderRequested();

        void onOrderHistoryClicked(OrderHistoryList order);

        void onRefreshRequested();

        void onItemsRequested(List<ProductEntry> entries, HomeJsonData metaData);

        void onCtaTapped(CtaAction action);

        /** A product tile's add or customise tap (best-seller and What's New rows). */
        void onProductSelected(ProductEntry entry, HomeJsonData homeJsonData);
    }

}
