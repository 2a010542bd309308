/*
 * Feeds a RecyclerView with deal cards and a page-loader row. deals is the displayed list.
 * setDeals stores the list it is given as sourceDeals and, when that list is non-empty, replaces
 * deals with PersonalizationUtils.INSTANCE.mergeDeals of the two. Promotion view holders call back
 * with a position, and the adapter forwards the matching Deal to the DealListener. All holders
 * share one timer map, which cancelTimers stops and empties.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.ui.home.menu.deals_offers.PromotionViewHolder;
import com.hardees.uae.R;
import app.shared.CartItem;
import com.sydevan.me.data.model.promotions.Deal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DealsAdapter extends RecyclerView.Adapter implements PromotionViewHolder.PromotionActionListener {
    public List<CartItem> cartItems = new ArrayList<>();
    public List<Deal> deals = new ArrayList<>();
    public List<Deal> sourceDeals = new ArrayList<>();
    /**
     * Passed to every PromotionViewHolder.bind; in the code shown, cancelTimers is what stops
     * these timers.
     */
    public final HashMap<Integer, CountDownTimer> timers = new HashMap<>();
    public final boolean showTimers;
    public String sectionTitle;
    public final DealListener listener;
    public float scaleFactor;
    public int viewMode;

    public interface DealListener {
        void onDealAction(Deal deal, boolean payNow, String productName, String uniqueCode, CharSequence termsAndConditions);
        void onDealSelected(Deal deal, int position);
    }

    public DealsAdapter(boolean showTimers, DealListener listener) {
        this.showTimers = showTimers;
        this.listener = listener;
    }

    /**
     * The argument's deals are added to deals. setDeals then gets the field sourceDeals, not the
     * argument, so the earlier source list is merged again over the grown list.
     */
    public void appendDeals(List<Deal> sourceDeals, String sectionTitle) {
        this.sectionTitle = sectionTitle;
        deals.addAll(sourceDeals);
        setDeals(this.sourceDeals);
        notifyDataSetChanged();
    }

    /**
     * Each timer is cancelled before the map is cleared; clearing alone would drop the references
     * while the timers kept running.
     */
    public void cancelTimers() {
        if (timers.isEmpty()) {
            return;
        }
        for (CountDownTimer countDownTimer : timers.values()) {
            countDownTimer.cancel();
        }
        timers.clear();
    }

    public boolean hasSourceDeals() {
        return this.sourceDeals != null && !this.sourceDeals.isEmpty();
    }

    /**
     * Needs at least one deal; on an empty list the index is −1 and remove throws.
     */
    public void removeLastDeal() {
        int index = deals.size() - 1;
        deals.remove(index);
        notifyItemRemoved(index);
    }

    public void setScaleAndMode(float scaleFactor, int mode) {
        this.scaleFactor = scaleFactor;
        this.viewMode = mode;
    }

    public void setDeals(List<Deal> deals) {
        this.sourceDeals = deals;
        if (deals != null && !deals.isEmpty()) {
            // Runs only for a non-empty list, so null or empty leaves deals as it was while
            // sourceDeals still takes the new value.
            this.deals = PersonalizationUtils.INSTANCE.mergeDeals(this.deals, this.sourceDeals);
        }
        notifyItemRangeChanged(0, this.deals.size());
    }

    public void setCartItems(List<CartItem> cartItems) {
        this.cartItems = cartItems;
        notifyDataSetChanged();
    }

    @Override
    public void onApplyRequested(int position) {
        // Any position outside deals, including −1, is dropped without calling the listener.
        if (position == -1 || deals == null || deals.isEmpty() || position < 0 || position >= deals.size()) {
            return;
        }
        listener.onDealSelected(deals.get(position), position);
    }

    @Override
    public int getItemCount() {
        return deals.size();
    }

    @Override
    public int getItemViewType(int position) {
        return deals.get(position).getViewType();
    }

    @Override
    public void onOfferDetailsRequested(int position, boolean payNow, String productName, String uniqueCode, CharSequence termsAndConditions) {
        // No bounds check is made here, so position must lie within deals.
        listener.onDealAction(deals.get(position), payNow, productName, uniqueCode, termsAndConditions);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String bucketName = "";
        // Other holders, such as the loader row, are left unbound.
        if (holder instanceof PromotionViewHolder) {
            Deal deal = deals.get(position);
            if (deal != null && deal.getBucketName() != null) {
                // A bucket heading is passed only at the first row, or where the bucket name
                // differs, ignoring case, from the previous deal's. Buckets "Hot", "hot", "New"
                // give headings at rows 0 and 2 only. A previous deal that is null or has no
                // bucket name also gives no heading.
                if (position <= 0) {
                    bucketName = deal.getBucketName();
                } else if (deals.get(position - 1) == null || deals.get(position - 1).getBucketName() == null || deals.get(position - 1).getBucketName().equalsIgnoreCase(deal.getBucketName())) {
                } else {
                    bucketName = deal.getBucketName();
                }
                ((PromotionViewHolder) holder).bind(deal, showTimers, scaleFactor, viewMode, bucketName, timers, sectionTitle, cartItems);
                return;
            }
            ((PromotionViewHolder) holder).bind(deal, showTimers, scaleFactor, viewMode, "", timers, sectionTitle, cartItems);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // View type 1 gets the loader row; every other type gets a deal card.
        if(viewType != 1) {
            return new PromotionViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_deals_offers, viewGroup, false), this);
        }else {
            return new LoaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_page_loader, viewGroup, false));
        }
    }
}
