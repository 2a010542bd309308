/*
 * Feeds loyalty vouchers into a list of deal cards and turns card clicks back into voucher or deal
 * callbacks for the screen. Each row is a LoyaltyVoucherPromotionViewHolder created with this
 * adapter as its action listener. An apply click returns the voucher at that position, and a terms
 * click first converts the voucher into a Deal with toDeal. The list only grows: addVouchers
 * appends the new items and then redraws every row.
 */
package com.sydevan.me.ui.home.menu.deals_offers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.data.preference.PrefManager;
import com.hardees.uae.R;
import com.pelrolia.sdk.domain.model.reward_history.Voucher;
import com.sydevan.me.data.model.promotions.Deal;

import java.util.ArrayList;
import java.util.List;

public class VoucherPromotionAdapter extends RecyclerView.Adapter implements LoyaltyVoucherPromotionViewHolder.VoucherActionListener {
    public final boolean loyaltyMode;
    /**
     * Positions handed back by the holders index into this list, so they refer to whatever voucher
     * sits there at click time.
     */
    public List<Voucher> vouchers = new ArrayList<>();
    public final VoucherPromotionListener listener;

    public VoucherPromotionAdapter(boolean loyaltyMode, VoucherPromotionListener listener) {
        this.loyaltyMode = loyaltyMode;
        this.listener = listener;
    }

    public void addVouchers(List<Voucher> vouchers) {
        this.vouchers.addAll(vouchers);
        notifyDataSetChanged();
    }

    /**
     * Joins terms lines with HTML line breaks, so ["a", "b"] becomes "a<br>b"; a null or empty
     * list gives an empty string.
     */
    public final String joinHtmlList(List<String> list) {
        if (list == null || list.isEmpty()) return "";

        return String.join("<br>", list);
    }

    /**
     * Builds a Deal holding only display fields: the coupon code, headings and sub-headings for
     * the stored region and for En and Ar, loyalty status 1, and the region's terms. A null
     * voucher or missing reward info gives an otherwise empty Deal. The region's terms go to the
     * Arabic field when the region is Ar (any case) and to the English field otherwise.
     */
    public final Deal toDeal(Voucher voucher) {

        Deal deal = new Deal();

        if (voucher != null) {
            deal.setCouponCode(voucher.getCouponCode());
            if (voucher.getRewardInfo() != null) {
                deal.setRuleName(voucher.getRewardInfo().getLocalizedHeading(PrefManager.getInstance().getRegion()));
                deal.setRuleNameEn(voucher.getRewardInfo().getLocalizedHeading("En"));
                deal.setRuleNameAr(voucher.getRewardInfo().getLocalizedHeading("Ar"));
                deal.setShortDesc((voucher.getRewardInfo().getLocalizedSubHeading(PrefManager.getInstance().getRegion())));
                deal.setShortDescEn((voucher.getRewardInfo().getLocalizedSubHeading("En")));
                deal.setShortDescAr((voucher.getRewardInfo().getLocalizedSubHeading("Ar")));
                deal.setLoyaltyStatus(1);
                if (voucher.getRewardInfo().getExtraJson() != null) {
                    List<String> localizedTnc = voucher.getRewardInfo().getExtraJson().getLocalizedTnc(PrefManager.getInstance().getRegion());
                    if (localizedTnc != null) {
                        deal.setTemsAndConds(joinHtmlList(localizedTnc));
                        if (PrefManager.getInstance().getRegion().equalsIgnoreCase("Ar")) {
                            deal.setTncAr(joinHtmlList(localizedTnc));
                        } else {
                            deal.setTncEn(joinHtmlList(localizedTnc));
                        }
                    }
                }
            }
        }

        return deal;
    }


    @Override
    public void onApplyClick(int selectedPosition) {
        listener.onVoucherChosen(vouchers.get(selectedPosition));
    }

    @Override
    public int getItemCount() {
        return vouchers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only LoyaltyVoucherPromotionViewHolder rows are filled, and onCreateViewHolder makes
        // only that kind for every view type.
        if (holder instanceof LoyaltyVoucherPromotionViewHolder) {
            ((LoyaltyVoucherPromotionViewHolder) holder).bindVoucher(vouchers.get(position), loyaltyMode);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_deals_offers, parent, false);
        return new LoyaltyVoucherPromotionViewHolder(view, this);
    }

    @Override
    public void onTermsClick(int pos, boolean isShowInfo, String positiveBtnStr, String title, String body) {
        listener.onDealAction(toDeal(vouchers.get(pos)), isShowInfo, positiveBtnStr, title, body);
    }

    public interface VoucherPromotionListener {
        void onDealAction(Deal deal, boolean isShowInfo, String positiveBtnStr, String title, CharSequence body);

        void onVoucherChosen(Voucher voucher);
    }
}
