/*
 * Adapter for the home screen list: each HomeWidgets entry's widget-type string picks a view type,
 * which picks a layout and a view holder, and each holder gets this adapter as its callback. The
 * adapter implements every holder listener interface and forwards each event to the one
 * HomeWidgetListener, often folding several holder events onto the same listener method.
 * rebuildWidgets swaps fetched product lists and order data into matching widgets before
 * submitting the list to the async differ, while the refresh methods send targeted change
 * notifications to rows already shown. WhatsNew holders capture the layoutManager field when they
 * are created, and refreshVisibleHolders does nothing while that field is null.
 */
package app.shared;

import app.common.module.shared.core.support.BaseActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.ImageReload;
import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.homeresponse.CtaAction;
import com.sydevan.me.data.model.homeresponse.HomeJsonData;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.hardees.ui.home.viewholders.HardeesBestSellerViewHolder;
import com.sydevan.me.hardees.ui.home.viewholders.HardeesComboViewHolder;
import com.sydevan.me.hardees.ui.home.viewholders.HardeesGreatOfferViewHolder;
import com.sydevan.me.ui.home.viewholders.BannerViewHolder;
import com.sydevan.me.ui.home.viewholders.BestSellerViewHolder;
import com.sydevan.me.ui.home.viewholders.ContactLessViewHolder;
import com.sydevan.me.ui.home.viewholders.ExploreMenuViewHolder;
import com.sydevan.me.ui.home.viewholders.HomeExclusiveOfferAdapter;
import com.sydevan.me.ui.home.viewholders.ReOrderViewHolder;
import com.sydevan.me.ui.home.viewholders.SmallBannerViewHolder;
import com.sydevan.me.ui.home.viewholders.TrackOrderViewHolder;
import com.sydevan.me.ui.home.viewholders.VideoViewHolder;
import com.sydevan.me.ui.home.viewholders.WhatsNewViewHolder;
import com.sydevan.me.util.GlideWrapper;
import com.hardees.uae.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeWidgetAdapter
        extends BaseListAdapter<HomeWidgets, BaseViewHolder>
        implements TrackOrderViewHolder.OrderClickListener,
        HardeesGreatOfferViewHolder.GreatOfferActionListener,
        VideoViewHolder.VideoClickListener,
        BestSellerViewHolder.Listener,
        BannerViewHolder.ClickListener,
        HardeesBestSellerViewHolder.BestSellerActionListener,
        ExploreMenuViewHolder.ExploreMenuCallback,
        HardeesComboViewHolder.ComboActionListener,
        SmallBannerViewHolder.BannerClickListener,
        WhatsNewViewHolder.ActionListener,
        ContactLessViewHolder.Listener,
        ReOrderViewHolder.ReOrderClickListener,
        HomeExclusiveOfferAdapter.OfferListener {



        /**
         * View-type ids returned by getItemViewType; unknown widget types get 8, which has no
         * constant here and so reaches the blank holder in onCreateViewHolder.
         */
        private static final int EXPLORE_MENU = 1;
        private static final int BEST_SELLERS = 2;
        private static final int BANNER_MEDIUM = 3;
        private static final int WHATS_NEW = 4;
        private static final int HOME_TRACKORDER_BASIC = 5;
        private static final int BANNER_VIDEO = 6;
        private static final int BANNER_SMALL = 7;
        private static final int CONTACTLESS_DELIVERY = 9;
        private static final int REORDER_BASIC=10;
        private static final int BANNER_LARGE_305x158 = 13;
        private static final int BEST_SELLER_SMALL_COLUMN = 14;
        private static final int WHATS_NEW_SMALL_COLUMN = 15;



        /**
         * Passed unchanged to every best-seller and what's-new holder built in onCreateViewHolder.
         */
        public int columnCount;
        /**
         * Receives every event this adapter forwards from its holders.
         */
        public HomeWidgetListener listener;
        /**
         * Not set by the constructor, so it stays null until setListLayoutManager is called.
         */
        public LinearLayoutManager layoutManager;
        /**
         * Activity from the constructor's config argument, handed only to the exclusive-offer
         * holder.
         */
        public BaseActivity offerConfig;


        public HomeWidgetAdapter(
                int columnCount,
                HomeWidgetListener listener,
                AsyncDifferConfig<HomeWidgets> differConfig,
                BaseActivity config) {

                // The base list adapter owns the current list through this differ config;
                // getCurrentList and submitList both go through it.
                super(differConfig);

                this.columnCount = columnCount;
                this.listener = listener;
                offerConfig=config;
        }

        @Override
        public void onItemSelected(String deeplink) {
                listener.onText(deeplink);
        }

        @Override
        public void onBestSellersCtaClicked(CtaAction ctaAction) {
                listener.onCta(ctaAction);
        }

        @Override
        public void onCtaActionClick(CtaAction ctaAction, HomeJsonData homeJsonData) {
                listener.onCtaWithData(ctaAction, homeJsonData);
        }


        /**
         * Shares onCta with onBestSellersCtaClicked, so the listener cannot tell which holder sent
         * the CTA.
         */
        @Override
        public void onBestSellerCta(CtaAction ctaAction) {
                listener.onCta(ctaAction);
        }

        @Override
        public void onCtaAction(CtaAction ctaAction) {
                listener.onCtaSimple(ctaAction);
        }

        /**
         * onCtaAction and onCtaAction2 both reach onCtaSimple.
         */
        @Override
        public void onCtaAction2(CtaAction ctaAction) {
                listener.onCtaSimple(ctaAction);
        }

        /**
         * Passes the holder's product list and widget data straight through as onItemsLoaded.
         */
        @Override
        public void onBestSellerItems(List<ProductItem> productItem, HomeJsonData jsonData) {
                 listener.onItemsLoaded(productItem, jsonData);
        }

        @Override
        public void onProductAdded(ProductItem productItem, HomeJsonData jsonData) {
                listener.onProduct(productItem, jsonData);
        }

        @Override
        public void onMediumClicked(Medium medium) {
                listener.onMediumOnly(medium);
        }

        /**
         * Showing a medium is reported separately from clicking it, as onMediumPreview versus
         * onMediumOnly.
         */
        @Override
        public void onMediumShown(Medium medium) {
                listener.onMediumPreview(medium);
        }

        @Override
        public void onVideoClick(Medium medium, HomeWidgets widgets) {
                // Only the video holder passes the whole widget along with the medium.
                listener.onMediumWidget(medium, widgets);
        }

        @Override
        public void onOrderClick(OrderInfo orderInfo) {
                listener.onOrderInfo(orderInfo);
        }

        @Override
        public void onMediaListChanged(List<CtaAction> ctas) {
                listener.onCtaList(ctas);
        }

        @Override
        public void onMediumActionClicked(Medium medium, HomeJsonData jsonData) {
                listener.onMedium(medium, jsonData);
        }

        @Override
        public void onProductSelected(ProductItem productItem, HomeJsonData jsonData) {
                listener.onProductSelected(productItem, jsonData);
        }

        @Override
        public void onMediaClick(Medium medium, HomeJsonData jsonData) {
                listener.onMediumDetail(medium, jsonData);
        }

        /**
         * A customize request reuses onProduct, the same listener path as onProductAdded.
         */
        @Override
        public void onCustomizeItem( ProductItem productItem, HomeJsonData jsonData) {
                listener.onProduct(productItem,jsonData);
        }

        @Override
        public void onOrderItem(ProductItem item, HomeJsonData jsonData) {
                // An order request reuses onProductSelected, the same path as onProductSelected
                // from the holders.
                listener.onProductSelected(item,jsonData);
        }


        /**
         * Replaces, inside the caller's list, each widget whose type matches (ignoring case) a
         * non-null data source with a new HomeWidgets copying jsonData, priority, heading, column
         * count and widget id, then attaches the data; widgets whose source is null stay as they
         * are. Calls on this adapter run one at a time. Example: types [BANNER_SMALL, WHATS_NEW]
         * with a three-item whatsNewList leave index 0 alone and replace index 1 with a widget
         * holding a copy of those three items and the old footer.
         */
        public synchronized void rebuildWidgets(
                List<HomeWidgets> list,
                List<ProductItem> bestSellerList,
                List<ProductItem> whatsNewList,
                PendingOrderUIDTO orderInfo,
                OrderInfo orderInfoNew) {
                for (int i = 0; i < list.size(); i++) {
                        // Best-seller branch: a fresh object rather than an edit of the old one
                        // gives the differ a different instance to compare, and the product list
                        // is copied into it. Unlike the what's-new branches, no footer is carried
                        // over here.
                        if (list.get(i).getJsonData().getWidgetType().equalsIgnoreCase("BEST_SELLERS") && (bestSellerList != null)) {
                                HomeWidgets widget = new HomeWidgets();
                                widget.setJsonData(list.get(i).getJsonData());
                                widget.setPriority(list.get(i).getPriority());
                                widget.setHeading(list.get(i).getHeading());
                                widget.setColumnCount(list.get(i).getColumnCount());
                                widget.setWidgetId(list.get(i).getWidgetId());
                                widget.setWidgets(new ArrayList<>(bestSellerList));
                                // Removing and then adding at i keeps the list size and the
                                // element's index, so the loop index stays in step.
                                list.remove(i);
                                list.add(i,widget);
                        }else if (list.get(i).getJsonData().getWidgetType().equalsIgnoreCase("WHATS_NEW") && (whatsNewList != null)) {
                                HomeWidgets widget = new HomeWidgets();
                                widget.setJsonData(list.get(i).getJsonData());
                                widget.setPriority(list.get(i).getPriority());
                                widget.setHeading(list.get(i).getHeading());
                                widget.setColumnCount(list.get(i).getColumnCount());
                                widget.setWidgetId(list.get(i).getWidgetId());
                                widget.setWidgets(new ArrayList<>(whatsNewList));
                                widget.setFooter(list.get(i).getFooter());
                                list.remove(i);
                                list.add(i,widget);
                        }else if (list.get(i).getJsonData().getWidgetType().equalsIgnoreCase("HOME_TRACKORDER_BASIC")&&(orderInfo != null)) {
                                HomeWidgets widget = new HomeWidgets();
                                widget.setJsonData(list.get(i).getJsonData());
                                widget.setPriority(list.get(i).getPriority());
                                widget.setHeading(list.get(i).getHeading());
                                widget.setColumnCount(list.get(i).getColumnCount());
                                widget.setWidgetId(list.get(i).getWidgetId());
                                widget.setPendingOrder(orderInfo);
                                list.remove(i);
                                list.add(i,widget);
                        }else if (list.get(i).getJsonData().getWidgetType().equalsIgnoreCase("REORDER_BASIC")&&(orderInfoNew != null)) {
                                HomeWidgets widget = new HomeWidgets();
                                widget.setJsonData(list.get(i).getJsonData());
                                widget.setPriority(list.get(i).getPriority());
                                widget.setHeading(list.get(i).getHeading());
                                widget.setColumnCount(list.get(i).getColumnCount());
                                widget.setWidgetId(list.get(i).getWidgetId());
                                widget.setFooter(list.get(i).getFooter());
                                PendingOrderUIDTO infoUIDTO=new PendingOrderUIDTO();
                                infoUIDTO.setOrderId(orderInfoNew.getOrderId());
                                infoUIDTO.setCreatedAt(orderInfoNew.getCreatedAt());
                                infoUIDTO.setStatus(orderInfoNew.getStatus());
                                infoUIDTO.setUpdatedAt(orderInfoNew.getUpdatedAt());
                                infoUIDTO.setOrderInfo(orderInfoNew);
                                widget.setPendingOrder(infoUIDTO);
                                list.remove(i);
                                list.add(i,widget);
                        }
                        else if (list.get(i).getJsonData().getWidgetType().equalsIgnoreCase("BEST_SELLERS_WITHOUT_PRICE") && (bestSellerList != null)) {
                                HomeWidgets widget = new HomeWidgets();
                                widget.setJsonData(list.get(i).getJsonData());
                                widget.setPriority(list.get(i).getPriority());
                                widget.setHeading(list.get(i).getHeading());
                                widget.setColumnCount(list.get(i).getColumnCount());
                                widget.setWidgetId(list.get(i).getWidgetId());
                                widget.setWidgets(new ArrayList<>(bestSellerList));
                                list.remove(i);
                                list.add(i,widget);
                        }else if (list.get(i).getJsonData().getWidgetType().equalsIgnoreCase("WHATS_NEW_WITHOUT_PRICE") && (whatsNewList != null)) {
                                HomeWidgets widget = new HomeWidgets();
                                widget.setJsonData(list.get(i).getJsonData());
                                widget.setPriority(list.get(i).getPriority());
                                widget.setHeading(list.get(i).getHeading());
                                widget.setColumnCount(list.get(i).getColumnCount());
                                widget.setWidgetId(list.get(i).getWidgetId());
                                widget.setWidgets(new ArrayList<>(whatsNewList));
                                widget.setFooter(list.get(i).getFooter());
                                list.remove(i);
                                list.add(i,widget);
                        }
                }
                // The caller's list has already been changed in place; a new copy is submitted so
                // the differ holds its own instance.
                submitList(new ArrayList<>(list));
        }

        /**
         * Calls refresh on each WhatsNew holder between the first and last positions the layout
         * manager reports as visible; positions with no bound holder give null and fail the
         * instanceof check.
         */
        public void refreshVisibleHolders(RecyclerView mRecyclerView) {
                if (layoutManager != null) {
                        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) { //iterating through visible Views
                                 final RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(i);
                                 if (viewHolder instanceof WhatsNewViewHolder) {
                                   ((WhatsNewViewHolder) viewHolder).refresh();

                                }
                        }
                }
        }

        /**
         * For each entry in GlideWrapper.failedUrls, matches the entry's value against widget
         * types ignoring case and notifies only the first matching row, with an ImageReload
         * payload carrying the entry's key. The holder then receives that payload in bind and
         * skips a full rebind.
         */
        public void refreshImageWidgets() {
                for (Map.Entry<String, String> entry : GlideWrapper.failedUrls.entrySet()) {
                        List<HomeWidgets> list = getCurrentList();
                        for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getJsonData().getWidgetType().equalsIgnoreCase(entry.getValue())) {
                                        notifyItemChanged(i, new ImageReload(entry.getKey()));
                                        break;
                                }
                        }
                }
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
                // A full bind passes null payloads, while the overload below passes RecyclerView's
                // payload list, which holds ImageReload objects sent by refreshImageWidgets.
                HomeWidgets widgets = getCurrentList().get(position);
                holder.bind(widgets, null);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
                HomeWidgets widgets = getCurrentList().get(position);
                holder.bind(widgets, payloads);
        }

        /**
         * Inflates the layout for the view type and builds its holder with this adapter as
         * listener. Any type not in the switch, including the 8 that getItemViewType returns for
         * unknown widgets, gets the blank layout and BlankViewHolder, so the result is never null.
         */
        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = null;

                switch (viewType) {
                        case EXPLORE_MENU: {
                                View view = LayoutInflater.from(parent.getContext())
                                        .inflate(R.layout.layout_home_explore_menu, parent, false);

                                holder = new ExploreMenuViewHolder(view, this);
                                break;
                        }

                        case BEST_SELLERS: {
                                View view = LayoutInflater.from(parent.getContext())
                                        .inflate(R.layout.row_infalte_home_best_seller, parent, false);

                                // The last argument is false for the priced best-seller row and
                                // true for the small-column variant below, which uses the plain
                                // recycler layout.
                                holder = new BestSellerViewHolder(view, columnCount, this,false);
                                break;
                        }

                        case BEST_SELLER_SMALL_COLUMN: {
                                View view = LayoutInflater.from(parent.getContext())
                                        .inflate(R.layout.layout_recyclerview, parent, false);

                                holder = new BestSellerViewHolder(view, columnCount, this,true);
                                break;
                        }

                        case WHATS_NEW: {
                                View view = LayoutInflater.from(parent.getContext())
                                        .inflate(R.layout.layout_recyclerview, parent, false);

                                // Receives layoutManager as it is at this moment, so a manager set
                                // later does not reach holders already built.
                                holder = new WhatsNewViewHolder(view, columnCount, this,layoutManager,false);
                                break;
                        }
                        case WHATS_NEW_SMALL_COLUMN: {
                                View view = LayoutInflater.from(parent.getContext())
                                        .inflate(R.layout.layout_recyclerview, parent, false);

                                holder = new WhatsNewViewHolder(view, columnCount, this,layoutManager,true);
                                break;
                        }

                        case HOME_TRACKORDER_BASIC: {
                                View view = LayoutInflater.from(parent.getContext())
                                        .inflate(R.layout.layout_home_track_order, parent, false);
                                holder = new TrackOrderViewHolder(view, this);
                                break;
                        }

                        case BANNER_MEDIUM: {
                                View view = LayoutInflater.from(parent.getContext())
                                        .inflate(R.layout.layout_home_banner, parent, false);

                                holder = new BannerViewHolder(view, this);
                                break;
                        }

                        case BANNER_VIDEO: {
                                View view = LayoutInflater.from(parent.getContext())
                                        .inflate(R.layout.layout_video_view, parent, false);

                                holder = new VideoViewHolder(view, this);
                                break;
                        }

                        case BANNER_SMALL: {
                                View view = LayoutInflater.from(parent.getContext())
                                        .inflate(R.layout.layout_home_banner_small, parent, false);

                                holder = new SmallBannerViewHolder(view, this);
                                break;
                        }

                        case CONTACTLESS_DELIVERY: {
                                View view = LayoutInflater.from(parent.getContext())
                                        .inflate(R.layout.layout_recyclerview, parent, false);

                                holder = new ContactLessViewHolder(view, this);
                                break;
                        }
                        case REORDER_BASIC: {
                                View view = LayoutInflater.from(parent.getContext())
                                        .inflate(R.layout.layout_home_track_order, parent, false);
                                // Re-order reuses the track-order layout with its own holder.
                                holder = new ReOrderViewHolder(view, this);
                                break;
                        }
                        case BANNER_LARGE_305x158: {
                                View view = LayoutInflater.from(parent.getContext())
                                        .inflate(R.layout.layout_exclusive_offers, parent, false);
                                // Only this holder receives offerConfig.
                                holder = new HomeExclusiveOfferAdapter(view,this, offerConfig);
                                break;
                        }
                }

                if (holder == null) {
                        View view = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.layout_default_blank, parent, false);

                        holder = new BlankViewHolder(view);
                }

                return holder;
        }

        /**
         * Casts without a check, so the caller must pass a WhatsNewViewHolder; the first
         * updatePlayback argument is always false and the second is resumePlayer.
         */
        public void updateWhatsNewHolder(RecyclerView.ViewHolder viewHolder, boolean resumePlayer) {
                ((WhatsNewViewHolder) viewHolder).updatePlayback(false, resumePlayer);
        }

        @Override
        public void onReOrderClick() {
                // A re-order click only asks the listener to refresh and passes no order data.
                listener.onRefresh();
        }

        @Override
        public int getItemViewType(int position) {
                HomeWidgets widgets = getCurrentList().get(position);

                // The string switch is case-sensitive, unlike the equalsIgnoreCase checks
                // elsewhere: only the exact upper-case names map to a view type, and any other
                // string returns 8. A null widget type throws NullPointerException.
                switch (widgets.getJsonData().getWidgetType()) {
                        case "EXPLORE_MENU":
                                return EXPLORE_MENU;
                        case "BEST_SELLERS":
                                return BEST_SELLERS;
                        case "BANNER_MEDIUM":
                                return BANNER_MEDIUM;
                        case "WHATS_NEW":
                                return WHATS_NEW;
                        case "BANNER_SMALL":
                                return BANNER_SMALL;
                        case "BANNER_VIDEO":
                                return BANNER_VIDEO;
                        case "HOME_TRACKORDER_BASIC":
                                return HOME_TRACKORDER_BASIC;
                        case "CONTACTLESS_DELIVERY":
                                return CONTACTLESS_DELIVERY;
                        case "REORDER_BASIC":
                                return REORDER_BASIC;
                        case "BANNER_LARGE_305x158":
                                return BANNER_LARGE_305x158;
                        case "BEST_SELLERS_WITHOUT_PRICE":
                                return BEST_SELLER_SMALL_COLUMN;
                        case "WHATS_NEW_WITHOUT_PRICE":
                                return WHATS_NEW_SMALL_COLUMN;
                        default:
                                return 8;
                }


        }

        /**
         * Clears the pending order on every HOME_TRACKORDER_BASIC widget by changing those objects
         * inside the given list, then returns that same list; nothing is submitted or notified
         * here.
         */
        public List<HomeWidgets> clearTrackOrderWidgets(List<HomeWidgets> list) {
                for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getJsonData().getWidgetType().equalsIgnoreCase("HOME_TRACKORDER_BASIC")) {
                                list.get(i).setPendingOrder(null);
                        }
                }
                return list;
        }

        /**
         * Set this before holders are created so WhatsNew holders receive it, and before
         * refreshVisibleHolders, which needs it.
         */
        public void setListLayoutManager(LinearLayoutManager layoutManager) {
                this.layoutManager = layoutManager;
        }

        /**
         * Rebinds the first BANNER_LARGE_305x158 row with no payload, and does nothing when there
         * is none.
         */
        public void refreshLargeBanner() {
                List<HomeWidgets> homeWidgets = getCurrentList();
                for (int i = 0; i < homeWidgets.size(); i++) {
                        if (homeWidgets.get(i).getJsonData().getWidgetType().equalsIgnoreCase("BANNER_LARGE_305x158")) {
                                notifyItemChanged(i);
                                break;
                        }
                }
        }

        @Override
        public List<HomeWidgets> getCurrentList() {
                return super.getCurrentList();
        }


        /**
         * One sink for all holder events; the adapter maps several holder callbacks onto the same
         * method here, for example onProductAdded and onCustomizeItem both arrive as onProduct.
         */
        public interface HomeWidgetListener {
                void onText(String deeplink);
                void onCta(CtaAction ctaAction);
                void onItemsLoaded(List<ProductItem> productItem,HomeJsonData jsonData);
                void onProduct(ProductItem productItem, HomeJsonData jsonData);
                void onMediumOnly(Medium medium);
                void onMediumPreview(Medium medium);
                void onMediumWidget(Medium medium, HomeWidgets widgets);
                void onOrderInfo(OrderInfo orderInfo);
                void onMediumDetail(Medium medium,HomeJsonData jsonData);
                void onCtaList(List<CtaAction> list);
                void onProductSelected(ProductItem productItem,HomeJsonData jsonData);
                void onMedium(Medium medium, HomeJsonData jsonData);
                void onCtaSimple(CtaAction actionModel);
                void onCtaWithData(CtaAction ctaAction, HomeJsonData jsonData);
                void onRefresh();
        }
}
