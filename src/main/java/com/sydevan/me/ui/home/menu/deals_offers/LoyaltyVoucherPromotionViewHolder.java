/*
 * Shows one loyalty voucher as a RecyclerView row and marks it as applied when its coupon code
 * matches the deal stored in PrefManager. The constructor binds the views with ButterKnife and
 * wires the apply and terms taps once. Each bindVoucher call then refreshes the voucher and deal,
 * fills the texts, sets the apply button state and logs a view event to two analytics trackers.
 * Taps are forwarded to VoucherActionListener with the current adapter position, and the caller
 * maps that position back to a voucher.
 */
package com.sydevan.me.ui.home.menu.deals_offers;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.CartSpanUtils;
import com.hardees.uae.R;
import com.pelrolia.sdk.common.events.FirebaseLoyaltyEvents;
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataEvents;
import com.pelrolia.sdk.domain.model.reward_history.Voucher;
import com.sydevan.me.data.model.promotions.Deal;

import app.shared.AppResources;

public class LoyaltyVoucherPromotionViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.tv_offer_header) AppCompatTextView tvOfferHeader;

  @BindView(R.id.tv_offer_desc) AppCompatTextView tvOfferDesc;

  @BindView(R.id.v_divider) View vDivider;

  @BindView(R.id.tv_offer_apply) protected AppCompatTextView tvOfferApply;

  @BindView(R.id.tv_offer_tc) AppCompatTextView tvOfferTc;

  @BindView(R.id.tv_coupon_code) protected AppCompatTextView tvCouponCode;

  @BindView(R.id.tv_offers_label) AppCompatTextView tvOffersLabel;

  @BindView(R.id.cvTimer) CardView cvTimer;

  @BindView(R.id.tvAdditionalItemMessage) AppCompatTextView tvAdditionalItemMessage;

  @BindView(R.id.tvOfferError) AppCompatTextView tvOfferError;
  public Voucher voucher;
  public Deal deal;

  public LoyaltyVoucherPromotionViewHolder(
      View itemView, VoucherActionListener actionListener) {
    super(itemView);
    // This must run before the listeners are set, because it fills tvOfferApply and tvOfferTc.
    // Without it they would still be null.
    ButterKnife.bind(this, itemView);

    // The deal is read here and read again on every bind, so a deal stored later is seen.
    this.deal = PrefManager.getInstance().getDeal();
    tvOfferApply.setOnClickListener(v -> onApplyClicked(actionListener, v));
    tvOfferTc.setOnClickListener(v -> onTermsClicked(actionListener, v));
  }

  public void bindVoucher(Voucher voucher, boolean showTnC) {
    this.voucher = voucher;
    this.deal = PrefManager.getInstance().getDeal();

    // Only the row at adapter position 0 shows the section label. While the position is unknown,
    // getAdapterPosition returns -1 and the label stays hidden.
    if (getAdapterPosition() == 0) {
      tvOffersLabel.setVisibility(View.VISIBLE);
      tvOffersLabel.setText(
          tvOffersLabel.getContext().getString(R.string.unlocked_hardees_reward_vouchers));
    } else tvOffersLabel.setVisibility(View.GONE);
    // These views are hidden on every bind because holders are recycled and this row type never
    // uses them.
    cvTimer.setVisibility(View.GONE);
    tvAdditionalItemMessage.setVisibility(View.GONE);
    tvOfferError.setVisibility(View.GONE);

    // A null reward info yields an empty description. Otherwise the description is trimmed, which
    // expects it to be non-null.
    tvOfferDesc.setText(
        voucher.getRewardInfo() == null ? "" : voucher.getRewardInfo().getDescription().trim());
    // The header is shown only when the reward info carries extra JSON, even though the text comes
    // from getLabel.
    if (voucher.getRewardInfo() != null && voucher.getRewardInfo().getExtraJson() != null) {
      tvOfferHeader.setVisibility(View.VISIBLE);
      tvOfferHeader.setText(voucher.getRewardInfo().getLabel());

    } else {
      tvOfferHeader.setVisibility(View.GONE);
    }

    tvCouponCode.setText(voucher.getCouponCode());

    // For example, a stored deal code of "A1" and a voucher code of "A1" show Applied and disable
    // the button. A blank or missing deal code always leaves Apply enabled.
    if (deal != null
        && !CartSpanUtils.isNullOrBlank(deal.getCouponCode())
        && deal.getCouponCode().equals(voucher.getCouponCode())) {
      tvOfferApply.setText(tvOfferApply.getContext().getString(R.string.applied));
      setApplyState(false);
    } else {
      tvOfferApply.setText(tvOfferApply.getContext().getString(R.string.apply));
      setApplyState(true);
    }
    // Both trackers fire on every bind, so a row that scrolls back into view is logged again. The
    // code sent is the text just set on tvCouponCode.
    if(voucher.getRewardInfo()!=null){
      FirebaseLoyaltyEvents.INSTANCE.loyaltyVouchersViewed(voucher.getRewardInfo().getLocalizedHeading(PrefManager.getInstance().getRegion()), tvCouponCode.getText().toString());
      LoyaltyTreasureDataEvents.INSTANCE.trackLoyaltyApplyCouponEvent("ViewCouponInApplyCouponScreen", voucher.getRewardInfo().getLocalizedHeading(PrefManager.getInstance().getRegion()), tvCouponCode.getText().toString());
    }
  }

  /**
   * Disabled state is shown as half opacity in addition to turning off enabled and clickable.
   */
  public final void setApplyState(boolean enable) {
    tvOfferApply.setEnabled(enable);
    tvOfferApply.setClickable(enable);
    tvOfferApply.setAlpha(enable ? 1.0f : 0.5f);
  }

  public final void onApplyClicked(VoucherActionListener actionListener, View v) {
    // The position is read at tap time, so it reflects moves since the last bind. It is -1 if the
    // row has left the adapter.
    actionListener.onApplyClick(getAdapterPosition());
  }

  public final void onTermsClicked(VoucherActionListener actionListener, View v) {

    String okLabel = AppResources.Companion.getInstance(App.getContext()).getString(R.string.ok);
    // The dialog title falls back to an empty string when no voucher has been bound yet or it has
    // no reward info. The enable flag is always false and the description always empty.
    String value = voucher!=null && voucher.getRewardInfo()!=null?voucher.getRewardInfo().getLabel():"";
    actionListener.onTermsClick(getAdapterPosition(), false, okLabel, value, "");
  }

  /**
   * Implemented by whoever builds these holders. It receives positions, not vouchers, so it must
   * look the item up itself.
   */
  public interface VoucherActionListener {
    void onApplyClick(int position);

    void onTermsClick(
            int position, boolean enable, String okLabel, String title, String description);
  }
}
