/*
 * Builds and shows the checkout dialogs and popups. createPaymentSheet fills a bottom sheet with
 * two lists, one of saved cards and one of payment methods, and keeps the chosen card and method
 * in single-element arrays. Both adapters' callbacks and the pay button share those arrays.
 * Selecting in one list clears the other, so at most one kind of choice is active when
 * submitPayment passes it to the listener. Other helpers show a rate prompt dialog, a localized
 * amount-info popup anchored to an icon, and small click handlers that notify a listener and
 * dismiss.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.feedback.PaymentOptionAdapter;
import com.sydevan.me.ui.feedback.SaveCardsAdapter;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.CartSpanUtils;
import com.sydevan.me.util.DialogHelper;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hardees.uae.R;
import com.sydevan.me.data.model.MethodsData;
import com.sydevan.me.data.model.PaymentOption;
import com.torlevex.api.model.config.AmountInfoPopUpDetail;
import com.sydevan.me.data.model.savedcards.SavedCard;

import java.util.List;

public class TooltipHelper {

    /**
     * Returns the sheet already shown and expanded. The chosen method, card and save-card state
     * reach the caller only through listener callbacks.
     */
    public static BottomSheetDialog createPaymentSheet(boolean bShouldSelectDefaultCard, Context context, int gridSpan, PaymentOption optionModel, boolean bSelected, boolean showContinue, String buttonText, SavedCard selectedCard, boolean allowDeleteCard, DialogHelper.PaymentMethodListener listener) {
        // Lambdas and anonymous classes can only capture effectively final locals, so the current
        // choice lives in slot 0 of these arrays, which every callback mutates.
        final MethodsData[] method = new MethodsData[1];
        final SavedCard[] cards = new SavedCard[1];
        boolean hasSavedCards;

        // Marks only an active method named "Card" (case-insensitive) as default and clears the
        // flag on every other method. For example, active Card plus COD gives Card 1 and COD 0,
        // while an inactive Card gives 0 for both.
        if (bShouldSelectDefaultCard) {

            List<MethodsData> methodsData = optionModel.getAvailableMethods();

            for (MethodsData data : methodsData) {
                if (data.getName().equalsIgnoreCase("Card") && data.getActive() == 1) {
                    data.setDefaultValue(1);
                } else {
                    data.setDefaultValue(0);
                }
            }

        }
        BottomSheetDialog mCheckOutBottomFragment = new BottomSheetDialog(context);
        mCheckOutBottomFragment.setContentView(R.layout.layout_bottomsheet_payment_new);
        AppCompatCheckBox mSaveCartCheck = mCheckOutBottomFragment.findViewById(R.id.cb_save_payment);
        AppCompatButton btnVerifyPayment = mCheckOutBottomFragment.findViewById(R.id.btn_verify_number);
        AppCompatButton btnCancel = mCheckOutBottomFragment.findViewById(R.id.btn_cancel);
        // Cancel only dismisses; no listener method is called.
        btnCancel.setOnClickListener(view -> mCheckOutBottomFragment.dismiss());
        AppCompatButton mPaymentBottomMakePayment = mCheckOutBottomFragment.findViewById(R.id.btn_payment);
        // The pay button submits the current array contents; the submit does nothing while neither
        // a method nor a card has been chosen.
        mPaymentBottomMakePayment.setOnClickListener(v -> submitSelection(method, cards, listener, mSaveCartCheck, mCheckOutBottomFragment, v));
        btnVerifyPayment.setOnClickListener(view -> openSavedCards(listener, mCheckOutBottomFragment, view));
        //payment options

        AppCompatTextView mTitleSaveCart =  mCheckOutBottomFragment.findViewById(R.id.tv_save_card_title);
        RecyclerView mRecyclerSaveCart =  mCheckOutBottomFragment.findViewById(R.id.rv_save_cards);

        RecyclerView mRecyclerAvailableMethods =  mCheckOutBottomFragment.findViewById(R.id.rv_payments);
        AppCompatTextView tvOtherPayments = mCheckOutBottomFragment.findViewById(R.id.tv_other_payment);
        AppCompatTextView tvCongratulationTitle = mCheckOutBottomFragment.findViewById(R.id.tv_congrats_title);
        ConstraintSet constraintSet = new ConstraintSet();
        LinearLayout mLinearSaveCardError = mCheckOutBottomFragment.findViewById(R.id.ll_save_card_error);
        ConstraintLayout mConstraintBottomSheet =  mCheckOutBottomFragment.findViewById(R.id.bottom_sheet);
        AppCompatTextView tvVerifyPayment = mCheckOutBottomFragment.findViewById(R.id.tv_verify_label);
        // buttonText labels the verify-label text view, not the verify button itself.
        tvVerifyPayment.setText(buttonText);

        // With no saved cards, the card title, the card list and the "other payments" label are
        // all hidden.
        if (optionModel.getUserCards() == null || optionModel.getUserCards().size() <= 0) {
            setVisibilities(View.GONE, mTitleSaveCart, mRecyclerSaveCart);
            hasSavedCards = false;
            tvOtherPayments.setVisibility(View.GONE);
        }
        else {
            // Picks the singular or plural string by count; for example, 3 cards gives "3 "
            // followed by the save_cards text.
            if(optionModel.getUserCards().size()==1)
                mTitleSaveCart.setText(String.format("%d %s", optionModel.getUserCards().size(), context.getString(R.string.save_card)));
            else
                mTitleSaveCart.setText(String.format("%d %s", optionModel.getUserCards().size(), context.getString(R.string.save_cards)));
            hasSavedCards = true;
            if (optionModel.isShowSavedCards()) {
                setVisibilities(View.VISIBLE, mTitleSaveCart, mRecyclerSaveCart);
                mLinearSaveCardError.setVisibility(View.GONE);
                // Clones the current constraints, pins the top of tvOtherPayments 10
                // density-scaled units below the bottom of the saved-card divider, and reapplies
                // them. Without the clone, applyTo would only hold this one connection.
                constraintSet.clone(mConstraintBottomSheet);
                constraintSet.connect(tvOtherPayments.getId(), 3, R.id.save_cart_divider, 4, AppUtils.scaleByDensity(10));
                constraintSet.applyTo(mConstraintBottomSheet);

            } else {
                setVisibilities(View.GONE, mTitleSaveCart, mRecyclerSaveCart);
                tvOtherPayments.setVisibility(View.VISIBLE);
                mLinearSaveCardError.setVisibility(View.VISIBLE);
                // When saved cards exist but are not shown, the error row appears, and the label
                // is anchored below it instead of the divider.
                constraintSet.clone(mConstraintBottomSheet);
                constraintSet.connect(tvOtherPayments.getId(), 3, R.id.ll_save_card_error, 4, AppUtils.scaleByDensity(10));
                constraintSet.applyTo(mConstraintBottomSheet);
            }
        }

        // Guests (flag value 1) get no save-card checkbox; submit still reads its checked state.
        if(PrefManager.getInstance().getGuestFlagOrDefault() == 1)
            mSaveCartCheck.setVisibility(View.GONE);

        // Each adapter is held in an array so the other adapter's listener can reach it and clear
        // its selection, even though it is built later.
        final SaveCardsAdapter[] saveCardsAdapter = new SaveCardsAdapter[1];
        final PaymentOptionAdapter[] paymentOptionAdapter = new PaymentOptionAdapter[1];
        if (hasSavedCards) {
            List<SavedCard> cardList = optionModel.getUserCards();

            if(selectedCard!=null) {
                for (int i = 0; i < cardList.size(); i++) {
                    // Matches the preselected card to a saved card by card number, ignoring case;
                    // a blank number never matches. Only the first match gets default 1.
                    if (!CartSpanUtils.isNullOrBlank(selectedCard.getCardNo()) && selectedCard.getCardNo().equalsIgnoreCase(cardList.get(i).getCardNo())) {
                        cardList.get(i).setDefaultValue(1);
                        // Reassigning the parameter here makes the method list below clear all its
                        // defaults, so a preselected card wins over a default method.
                        bSelected = true;
                        break;
                    }
                }
            }

            saveCardsAdapter[0] = new SaveCardsAdapter(cardList, bSelected, gridSpan, allowDeleteCard, new SaveCardsAdapter.CardActionListener() {
                @Override
                public void onCardSelected(SavedCard card) {
                    cards[0] = card;
                    // Choosing a card also picks the method whose id equals the stored
                    // card-payment id; if none matches, method[0] keeps its previous value and the
                    // pay button is not enabled here.
                    for (int i = 0; i < optionModel.getAvailableMethods().size(); i++) {
                        if(optionModel.getAvailableMethods().get(i).getId() == PrefManager.getInstance().getCardPaymentId()) {
                            method[0] = optionModel.getAvailableMethods().get(i);
                            mPaymentBottomMakePayment.setEnabled(true);
                            break;
                        }
                    }

                    // Clears the method list's selection so a card and a separately picked method
                    // are never shown as selected together.
                    if(paymentOptionAdapter[0] !=null)
                        paymentOptionAdapter[0].clearSelection();
                }

                @Override
                public void onPayTermsClick() {
                    // Dismisses the sheet, then reports a cancel; this is the only callback that
                    // checks listener for null.
                    mCheckOutBottomFragment.dismiss();
                    if (listener != null)
                        listener.onCancel();
                }

                @Override
                public void onLightningPayChanged(int adapterPosition, SavedCard card) {
                    // Position 1 completes immediately: dismiss, resolve the card method as in
                    // onCardSelected, and report the card with its token. Any other position is
                    // reported to onFailure with the token.
                    if (adapterPosition == 1) {
                        mCheckOutBottomFragment.dismiss();
                        cards[0] = card;
                        for (int i = 0; i < optionModel.getAvailableMethods().size(); i++) {
                            if(optionModel.getAvailableMethods().get(i).getId() == PrefManager.getInstance().getCardPaymentId()) {
                                method[0] = optionModel.getAvailableMethods().get(i);
                                mPaymentBottomMakePayment.setEnabled(true);
                                break;
                            }
                        }
                        listener.onCardSelected(adapterPosition, card.getToken(), method[0], mSaveCartCheck.isChecked(), cards[0]);
                    } else {
                        listener.onFailure(adapterPosition, card.getToken());
                    }
                }
            });
        }

        // Paging snap and a horizontal layout are set up even with no saved cards; the adapter is
        // then null and the list is already hidden.
        androidx.recyclerview.widget.PagerSnapHelper snapHelper = new androidx.recyclerview.widget.PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerSaveCart);
        mRecyclerSaveCart.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerSaveCart.setAdapter(saveCardsAdapter[0]);
        mRecyclerAvailableMethods.setLayoutManager(new LinearLayoutManager(context));
        //set available methods
        if (optionModel.getAvailableMethods() != null) {
            // When a card is preselected, every method default is cleared so the method list
            // starts with nothing selected.
            if (bSelected) {
                for (int i = 0; i < optionModel.getAvailableMethods().size(); i++) {
                    optionModel.getAvailableMethods().get(i).setDefaultValue(0);
                }
            }
            mRecyclerAvailableMethods.setVisibility(View.VISIBLE);
            paymentOptionAdapter[0] = new PaymentOptionAdapter(optionModel.getAvailableMethods(), showContinue, new PaymentOptionAdapter.PaymentSelectionListener() {
                @Override
                public void onMethodSelected(List<MethodsData> data, MethodsData methodsData) {

                    // Choosing a method drops any card choice and clears the card list's
                    // highlight, so submit sends the method with a null card.
                    mPaymentBottomMakePayment.setEnabled(true);
                    method[0] = methodsData;
                    cards[0] = null;
                    if(saveCardsAdapter[0]!=null)
                        saveCardsAdapter[0].clearSelection();
                }
                @Override
                public void onVerifyRequested() {
                    // Reports "COD" through onError, then dismisses; the chosen-method arrays are
                    // not used on this path.
                    listener.onError("COD");
                    mCheckOutBottomFragment.dismiss();
                }
            });
            mRecyclerAvailableMethods.setAdapter(paymentOptionAdapter[0]);
        } else mRecyclerAvailableMethods.setVisibility(View.GONE);

        // The sheet is shown before its behavior state is set to expanded, so it opens fully
        // instead of at its peek height.
        mCheckOutBottomFragment.show();
        mCheckOutBottomFragment.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        return mCheckOutBottomFragment;
    }

    public static void setVisibilities(int visible, AppCompatTextView title, RecyclerView paymentList) {
        title.setVisibility(visible);
        paymentList.setVisibility(visible);
    }

    /**
     * Turns a size index into pixels as round(sizeForIndex(index) × density); for index 2 on a
     * density-2.0 screen that is round(136 × 2.0) = 272.
     */
    public static int dpToPx(int gridSpan, Context context) {
        Resources r = context.getResources();
        int pixelGridSpan = sizeForIndex(gridSpan);
        float dpiRatio = r.getDisplayMetrics().density;
        return Math.round(pixelGridSpan * dpiRatio);
    }

    /**
     * Maps an index to a fixed size: 1→90, 2→136, 3→165, 4→196, 5→100; any other value, including
     * 0 or negatives, gives 50.
     */
    public static int sizeForIndex(int size) {
        switch (size) {
            case 1:
                return 90;
            case 2:
                return 68 * 2;
            case 3:
                return 165;
            case 4:
                return 196;
            case 5:
                return 100;
            default:
                return 50;
        }
    }

    /**
     * Shows a modal dialog that neither back press nor an outside touch can close, so it ends only
     * through one of the two buttons.
     */
    public static void showRatePrompt(Context context, DialogHelper.ConfirmListener confirmListener, boolean skip) {
        Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.bottomsheet_rate_on_playstore);
        dialog.getWindow().setDimAmount(0.75f);
        AppCompatTextView tvDesc = dialog.findViewById(R.id.tv_desc);
        AppCompatButton btnLater = dialog.findViewById(R.id.btn_later);
        AppCompatButton btnSure = dialog.findViewById(R.id.btn_sure);
        // When skip is false, only the positive button remains, relabelled "got it", with the
        // feedback text. When skip is true, both buttons keep the layout's own texts.
        if (!skip) {
            btnLater.setVisibility(View.GONE);
            btnSure.setText(R.string.got_it);
            tvDesc.setText(R.string.we_value_feedback);
        }
        // Each button notifies the listener before dismissing, so the callback runs while the
        // dialog is still showing.
        btnLater.setOnClickListener(v -> {
            confirmListener.onNegativeBtnClick();
            dialog.dismiss();
        });
        btnSure.setOnClickListener(v -> {
            confirmListener.onPositiveBtnClick();
            dialog.dismiss();
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void showAmountInfo(AppCompatImageView ivInfo, AmountInfoPopUpDetail infoPopUpDetail) {

        LayoutInflater inflater = (LayoutInflater) ivInfo.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.layout_info_popup, null, false);

        // A wrap-content popup with a transparent background. Being focusable and
        // outside-touchable, it closes on an outside tap as well as through the cross icon.
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);


        ConstraintLayout clContainer = popupView.findViewById(com.pelrolia.sdk.R.id.cl_container);

        boolean isArabic = PrefManager.getInstance().isArabic();

        if(isArabic){
            // The container's parent must give it RelativeLayout params, or this cast fails. In
            // Arabic it gets a right margin of the dp_70 dimension.
            final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) clContainer.getLayoutParams();
            params.setMargins(0,0,popupView.getContext().getResources().getDimensionPixelSize(com.solmeno.R.dimen.dp_70),0);
            clContainer.setLayoutParams(params);
        }

        // Title and description come from the Arabic or English text by the same language flag; a
        // null or blank result hides its view instead of showing empty text.
        String title = isArabic ? infoPopUpDetail.getTitle().getAr() : infoPopUpDetail.getTitle().getEn();
        String desc = isArabic ? infoPopUpDetail.getDescription().getAr() : infoPopUpDetail.getDescription().getEn();

        if (!CartSpanUtils.isNullOrBlank(title))
            ((AppCompatTextView) popupView.findViewById(R.id.tv_title)).setText(title);
        else
            ((AppCompatTextView) popupView.findViewById(R.id.tv_title)).setVisibility(View.GONE);

        if (!CartSpanUtils.isNullOrBlank(desc))
            ((AppCompatTextView) popupView.findViewById(R.id.tv_description)).setText(desc);
        else
            ((AppCompatTextView) popupView.findViewById(R.id.tv_description)).setVisibility(View.GONE);
        popupView.findViewById(R.id.iv_cross).setOnClickListener(v -> popupWindow.dismiss());
        // Anchors below the icon, shifted 68 px left and raised by dpToPx(2), which is 272 px at
        // density 2.0. Gravity is END in Arabic and START otherwise, and the language flag is read
        // again here.
        popupWindow.showAsDropDown(ivInfo, -68, -dpToPx(2, ivInfo.getContext()), PrefManager.getInstance().isArabic() ? Gravity.END : Gravity.START);
    }

    /**
     * Reports "Saved Cards" through onError and then dismisses the sheet; the view argument is not
     * read.
     */
    public static void openSavedCards(DialogHelper.PaymentMethodListener listener, BottomSheetDialog mCheckOutBottomFragment, View view) {
        listener.onError("Saved Cards");
        mCheckOutBottomFragment.dismiss();

    }

    /**
     * Delegates straight to submitPayment with the same arguments.
     */
    public static void submitSelection(MethodsData[] data, SavedCard[] cards, DialogHelper.PaymentMethodListener listener, AppCompatCheckBox mSaveCartCheck, BottomSheetDialog mCheckOutBottomFragment, View v) {
        submitPayment(data, cards, listener, mSaveCartCheck, mCheckOutBottomFragment, v);

    }

    public static void submitPayment(MethodsData[] method, SavedCard[] cards, DialogHelper.PaymentMethodListener listener, AppCompatCheckBox mSaveCartCheck, BottomSheetDialog mCheckOutBottomFragment, View v) {
        // Sends the choice only when a method or a card is set; either slot may still be null in
        // the callback. With neither set, the sheet stays open and nothing is reported.
        if (method[0] != null || cards[0] != null) {
            listener.onMethodSelected(method[0], mSaveCartCheck.isChecked(), cards[0]);
            mCheckOutBottomFragment.dismiss();
        }
    }

    /**
     * Dismisses the sheet without notifying any listener.
     */
    public static void dismissSheet(BottomSheetDialog mCheckOutBottomFragment, View view) {
        mCheckOutBottomFragment.dismiss();
    }

    /**
     * Closes the popup; the view argument is not read.
     */
    public static void dismissPopup(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
    }

    /**
     * Same order as the rate prompt's positive button: notify first, then dismiss.
     */
    public static void onPositiveClick(DialogHelper.ConfirmListener confirmListener, Dialog dialog, View v) {
        confirmListener.onPositiveBtnClick();
        dialog.dismiss();
    }

    /**
     * Same order as the rate prompt's negative button: notify first, then dismiss.
     */
    public static void onNegativeClick(DialogHelper.ConfirmListener confirmListener, Dialog dialog, View v) {
        confirmListener.onNegativeBtnClick();
        dialog.dismiss();
    }
}
