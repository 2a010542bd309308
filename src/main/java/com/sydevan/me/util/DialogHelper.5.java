package com.sydevan.me.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.adapter.AddOnItemsAdapter;
import com.sydevan.me.ui.feedback.PaymentOptionAdapter;
import com.sydevan.me.ui.feedback.SaveCardsAdapter;
import com.sydevan.me.ui.home.menu.cart.viewholders.LoyaltyPotentialEarningWidgetViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hardees.uae.R;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Attributes;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.cartModel.FreeItems;
import com.torlevex.api.model.checkoutapi.MethodsData;
import com.torlevex.api.model.checkoutapi.PaymentOption;
import com.torlevex.api.model.menu.BundleProductOptions;
import com.torlevex.api.model.menu.ProductLinks;
import com.torlevex.api.model.others.Identifier;
import com.torlevex.api.model.promotions.Deal;
import com.torlevex.api.model.savedcards.SavedCard;
import java.util.HashMap;
import java.util.List;
import t.tc.mtm.slky.cegcp.inappui.AndroidUtils;
import t.tc.mtm.slky.cegcp.inappui.AnalyticsEvents;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import t.tc.mtm.slky.cegcp.inappui.LocaleManager;
import t.tc.mtm.slky.cegcp.inappui.ScreenWidthDialog;
import t.tc.mtm.slky.cegcp.inappui.SpacingItemDecoration2;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;

/**
 * Static fields keep the most recently shown dialogs and add-on answers between calls; each show
 * method decides whether to replace, reuse or skip them.
 */
public class DialogHelper
 {
    public static Dialog pendingDialog;
    public static Dialog currentDialog;
    public static FreeItems freeItems;
    public static Dialog currentDialog2;

     // Implements disable coupon logic.
     public static void disableCoupon(final CouponListener callback, final String couponId, final AppCompatTextView txtLightningPay, final Dialog currentDialog3, final View v) {
            if (callback!= null) {
               callback.onStringSelected("DISABLE");
               }
            // The don't-ask flag is stored whether or not a callback is given.
            PrefManager.getInstance().setDontAskSelectedLightning(true);
            AnalyticsEvents.logLightningPayDrawerClick(couponId, txtLightningPay.getText().toString());
            currentDialog3.dismiss();
          }

    public static ScreenWidthDialog cancelListener;
    public static boolean addOnsAccepted;
    public static boolean addOnsDeclined;

    /**
     * onLinksLoaded gets the chosen add-on links or null; onLoadStarted runs whenever the add-on
     * sheet is dismissed.
     */
    public interface ProductCallback {
        void onLinksLoaded(HashMap<Integer, ProductLinks> productLinks, boolean state);

        void onLoadStarted();

        void onLoadFinished();

    }

     // Implements show location sheet logic.
     public static void showLocationSheet(Context context, ConfirmListener callback) {
           // A sheet is built only while currentDialog is null, so further calls show nothing
           // while it still holds a dialog.
           if( DialogHelper.currentDialog == null) {
         DialogHelper.currentDialog = new BottomSheetDialog(context);
        DialogHelper.currentDialog.setCanceledOnTouchOutside(false);
        DialogHelper.currentDialog.setContentView(R.layout.bottomsheet_location);
        DialogHelper.currentDialog.findViewById(R.id.btn_not_sure).setOnClickListener(view ->
             dismissCurrentNegative(callback, view));
        DialogHelper.currentDialog.findViewById(R.id.btn_ok).setOnClickListener(view ->
             dismissCurrentPositive(callback, view));
        DialogHelper.currentDialog.show();
        }
          }

    public static Dialog showOfferAppliedDialog(Context context) {
        if (context == null)
            return null;
        // Only a showing offer dialog is dismissed before being replaced; a hidden one is simply
        // overwritten.
        if(pendingDialog != null && pendingDialog.isShowing()){
            pendingDialog.dismiss();
            pendingDialog = null;
        }
        pendingDialog = new Dialog(context);

        pendingDialog.setContentView(R.layout.dialog_offer_applied);

        final Window window = pendingDialog.getWindow();

        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        wlp.dimAmount = 0.5f;
        // The dialog takes 90% of the screen width, e.g. 1080px gives 972px.
        wlp.width = (int) (AndroidUtils.getScreenWidth() * 0.9);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

        // With no stored deal the coupon counts as valid and the success texts are shown.
        boolean validCoupon = true;
        Deal deal = PrefManager.getInstance().getDeal();

        String errorTitle = context.getString(R.string.offer_applied_label);
        String errorMessage = context.getString(R.string.congratulations_complete_your_order_to_avail_this_offer);
        if (deal != null ) {
            validCoupon = deal.isValidCoupon();
            if (!validCoupon ) {
                errorTitle = context.getString(R.string.offer_not_applied);
                errorMessage = AppUtils.getPromotionError(deal.getCouponErrorCode());
            }
        }
        AppCompatTextView tvGotIt = pendingDialog.findViewById(R.id.tv_got_it);
        ImageView imgView = pendingDialog.findViewById(R.id.ivOfferNotValidIcon);
        AppCompatTextView tvLabel  = pendingDialog.findViewById(R.id.tv_offer_applied_label);
        AppCompatTextView tvMessage = pendingDialog.findViewById(R.id.tvMessage);
        ImageView imgViewRibbon = pendingDialog.findViewById(R.id.iv_ribbon);
        ImageView imgViewCross = pendingDialog.findViewById(R.id.ivCrossIcon);
        // A valid coupon shows the ribbon and "got it"; an invalid one shows the error icon, the
        // cross, the error code message and a red title.
        tvGotIt.setText(context.getString(validCoupon ? R.string.got_it : R.string.okay));
        tvLabel.setText(errorTitle);
        imgView.setVisibility(validCoupon  ? View.GONE : View.VISIBLE);
        tvMessage.setText(errorMessage);
        imgViewRibbon.setVisibility(validCoupon  ? View.VISIBLE : View.GONE);
        imgViewCross.setVisibility(validCoupon  ? View.GONE : View.VISIBLE);

        tvLabel.setTextColor(context.getColor(validCoupon ?
                R.color.colorOfferAppliedText : com.solmeno.R.color.red));
        tvGotIt.setOnClickListener(DialogHelper::onDismissPopupClick);
        pendingDialog.show();
        return pendingDialog;
    }

    public interface AddOnSelectionListener {
        void onResult(boolean isAccepted);

    }

     // Confirms store selection for the order.
     public static void confirmStoreSelection(ConfirmListener callback, Store store, Dialog currentDialog, View v) {
        if (callback != null) {
         // The callback runs before the dialog is dismissed.
         callback.onPositiveBtnClick();
        }

        // Always logged as a successful QR-code store selection with an empty second field.
        AnalyticsEvents.logAreaSelection(
             store.getLocalizedAddress(),
             "",
             "StoreSelection_Success",
             "QR-Code",
             "true");
        currentDialog.dismiss();
    }

     // Runs the dismiss dialog step of the current flow.
     public static void dismissDialog(Dialog currentDialog, View v) {
        currentDialog.dismiss();
     }

     // Shows showAddOnsSheet UI.
     public static BottomSheetDialog showAddOnsSheet(String headerText, String subHeaderText,
                                                                                    Context context, List<BundleProductOptions> bundleProductOptions, ProductCallback callback) {
      BottomSheetDialog
              sheet = new BottomSheetDialog(context);
      sheet.setContentView(R.layout.bottomsheet_add_on);
      // The static accept/decline flags are reset for each new sheet so an earlier sheet's answer
      // does not carry over.
      addOnsAccepted = false;
      addOnsDeclined = false;
         RecyclerView rvAddOns = sheet.findViewById(R.id.rv_add_ons);
         AppCompatButton btnProceed = sheet.findViewById(R.id.btn_proceed);
        AppCompatTextView txtHeader = sheet.findViewById(R.id.tv_dialog_header);
        AppCompatTextView txtSubHeader = sheet.findViewById(R.id.tv_dialog_sub_header);
        CompoundButton compoundButton = sheet.findViewById(R.id.cb_do_not_ask);
        txtHeader.setText(headerText);
        txtSubHeader.setText(subHeaderText);
        sheet.setDismissWithAnimation(true);
        sheet.setOnShowListener(DialogHelper::setSheetFullHeight);
        AddOnItemsAdapter addOnItemsAdapter = new AddOnItemsAdapter(flattenProductLinks(bundleProductOptions), new AddOnSelectionListener() {
         @Override
         public void onResult(boolean isAccepted) {
          // The button's label and style follow the latest answer: "done" in black when add-ons
          // are accepted, "no thanks" in grey otherwise.
          if (btnProceed != null) {
           DialogHelper.setAddOnsSelected(isAccepted);
           if (isAccepted) {
            btnProceed.setText(ThemeResources.Companion.getInstance(App.getContext()).getString(R.string.done));
            btnProceed.setBackground(context.getDrawable(R.drawable.bg_black));
            btnProceed.setTextColor(context.getColor(R.color.white));
           } else {
            btnProceed.setText(ThemeResources.Companion.getInstance(App.getContext()).getString(R.string.no_thanks));
            btnProceed.setBackground(context.getDrawable(R.drawable.shape_ractangle_grey_boarder));
            btnProceed.setTextColor(context.getColor(R.color.colorGray97));
           }
          }
         }
        });

      if (rvAddOns != null) {
         rvAddOns.setLayoutManager(new LinearLayoutManager(App.getContext(), RecyclerView.VERTICAL, false));
       rvAddOns.setAdapter(addOnItemsAdapter);
      }
      btnProceed.setOnClickListener(new View.OnClickListener() {
       @Override
       public void onClick(View view) {
        if (callback != null) {
         // Selected links are passed only when isRefreshing() returns true; otherwise null is
         // passed. The second argument always comes from isPopupVisible().
         callback
              .onLinksLoaded(DialogHelper.isRefreshing() ? addOnItemsAdapter.getSelectedLinks()
                    : null, DialogHelper.isPopupVisible());
        }
        // Cancelling also dismisses the sheet, so onLoadStarted in the dismiss listener runs after
        // onLinksLoaded.
        sheet.cancel();
       }
      });
      // Runs on every way out of the sheet, including back and swipe-down, not only through the
      // buttons.
      sheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
       @Override
       public void onDismiss(DialogInterface dialog) {
        callback.onLoadStarted();
       }
      });
         // Any change to the do-not-ask box closes the sheet after onLoadFinished, and
         // onLinksLoaded is not called.
         compoundButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
             @Override
             public void onCheckedChanged(android.widget.CompoundButton compoundButton, boolean b) {
                callback.onLoadFinished();
                sheet.cancel();
            }
        });

      sheet.show();
      return sheet;
     }

     // Renders show minimum amount dialog UI.
     public static void showMinimumAmountDialog(Context context, String title, String msg, String btnText) {
        // Each call replaces currentDialog2 without dismissing the dialog it held before.
        currentDialog2 = new Dialog(context);
        currentDialog2.setContentView(R.layout.dialog_minimum_amount_cart);
        final Window window = currentDialog2.getWindow();
        //noinspection ConstantConditions
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = (int) (AndroidUtils.getScreenWidth() * 0.9);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

        AppCompatTextView tvMsg = currentDialog2.findViewById(R.id.tv_msg);
        AppCompatButton btnOkay = currentDialog2.findViewById(R.id.btn_explore_menu);
        AppCompatTextView tvDismiss = currentDialog2.findViewById(R.id.tv_dismiss);
        AppCompatTextView tv_header = currentDialog2.findViewById(com.pelrolia.sdk.R.id.tv_header);
        tv_header.setText(title);
        tvMsg.setText(msg);
        tvDismiss.setVisibility(View.GONE);
        btnOkay.setText(btnText);
        btnOkay.setOnClickListener(view ->
                DialogHelper.dismissActiveOnClick(view));
        // Neither back nor an outside touch closes this dialog; only the button does.
        currentDialog2.setCancelable(false);
        currentDialog2.setCanceledOnTouchOutside(false);
        currentDialog2.show();
     }


     // Processes confirm and dismiss dialog.
     public static void confirmAndDismissDialog(ConfirmListener callback, Dialog dialog, View view) {
        if (callback != null) {
         callback.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

     // Processes open terms and dismiss.
     public static void openTermsAndDismiss(LoyaltyPotentialEarningWidgetViewHolder.termsAndConditionSelectListener termsListener, PopupWindow termsPopupWindow, View view) {
        termsListener.termsConditionClicked();
        termsPopupWindow.dismiss();
    }

     // Processes confirm and dismiss.
     public static void confirmAndDismiss(ConfirmListener callback, Dialog dialog, View view) {
        if (callback != null) {
         callback.onPositiveBtnClick();
        }
        dialog.dismiss();
     }

     // Processes cancel sheet.
     public static void cancelSheet(BottomSheetDialog sheet, View
            view) {
        // The cancel click is logged before the sheet is dismissed.
        AnalyticsEvents.logLightningPayTimer("click", "Cancel");
        sheet.dismiss();
     }

     // Shows show CTA sheet UI.
     public static void showCtaSheet(FailureResponse failureResponse, Context context,
                                     AttributesListener listener) {
        if (context != null) {
         BottomSheetDialog sheet = new BottomSheetDialog(context);
         sheet.setContentView(R.layout.bottomsheet_cta);
         AppCompatTextView tvMsg = sheet.findViewById(R.id.tv_msg);
         AppCompatButton btnPositive = sheet.findViewById(R.id.btn_positive);
         AppCompatTextView txt_negative = sheet.findViewById(R.id.tv_negative);
            AppCompatTextView tv_header = sheet.findViewById(com.pelrolia.sdk.R.id.tv_header);
            AppCompatTextView tv_note = sheet.findViewById(R.id.tv_note);
         // The English text is used when the selected language equals the LocaleManager language
         // code, otherwise the Arabic text; the note and button labels follow the same rule.
         if (failureResponse.getHeading() != null)
           tv_header.setText(AppSession.getInstance().getPrefManager().getSelectedLanguage().equalsIgnoreCase(LocaleManager
              .Companion.getInstance().getLanguageCode()) ?
          failureResponse.getHeading().getEnglishHeader() : failureResponse.getHeading().getArabicHeader());
         tvMsg.setText(failureResponse.getMessage());
            if (!CartSpanUtils.isNullOrBlank(failureResponse.getNote().getNote())){
                tv_note.setVisibility(View.VISIBLE);
                tv_note.setText(AppSession.getInstance().getPrefManager().getSelectedLanguage().equalsIgnoreCase(LocaleManager
                        .Companion.getInstance().getLanguageCode()) ?
                        failureResponse.getNote().getEnglishNote() : failureResponse.getNote().getArabicNote());
            }

            // The first attribute labels the positive button and the second the negative link.
            // With fewer than two attributes the negative link is hidden and gets no click
            // listener.
            if (failureResponse.getAttributesList() != null && failureResponse.getAttributesList().size() > 0) {
             btnPositive.setText(AppSession.getInstance().getPrefManager().getSelectedLanguage().equalsIgnoreCase(LocaleManager
              .Companion.getInstance().getLanguageCode()) ? failureResponse.getAttributesList().get(0).getEn()
                    : failureResponse.getAttributesList().get(0).getAr());
            }

         btnPositive.setOnClickListener(view ->
            confirmWithIdentifier(listener, failureResponse, sheet, view));
          if (failureResponse.getAttributesList() != null && failureResponse.getAttributesList().size() > 1) {
         txt_negative.setText(AppSession.getInstance().getPrefManager().getSelectedLanguage().equalsIgnoreCase(LocaleManager
            .Companion.getInstance().getLanguageCode()) ?
            failureResponse.getAttributesList().get(1).getEn() :
            failureResponse.getAttributesList().get(1).getAr());
         txt_negative.setOnClickListener(view ->
            declineWithIdentifier(listener, failureResponse, sheet, view));
         } else {
            txt_negative.setVisibility(View.GONE);
        }
         sheet.show();
         // The popup view is logged only after the sheet is shown, and nothing is logged when the
         // context is null.
         AnalyticsEvents.reorderPopupView();
      }
    }

    // Shows the payment sheet with saved cards and the available payment methods.
    public static BottomSheetDialog showPaymentOptionsSheet(Context context, int cardPosition, PaymentOption paymentOption,
                                                            boolean clearDefaults, boolean paymentAdapterFlag, String verifyLabel,
                                                            boolean savedCardsFlag, PaymentSelectionListener listener) {
        // Selections live in one-element arrays so the card and method listeners below can
        // reassign them; a plain local would have to be effectively final. A card and a method can
        // be chosen together, but each listener clears the other adapter's highlight, and choosing
        // a method sets the card back to null.
        MethodsData[] selectedMethod = new MethodsData[1];
        SavedCard[] selectedCard = new SavedCard[1];
        BottomSheetDialog sheet = new BottomSheetDialog(context);
        sheet.setContentView(R.layout.layout_bottomsheet_payment);
        AppCompatCheckBox cbSavePayment = sheet.findViewById(R.id.cb_save_payment);
        AppCompatButton btnVerifyNumber = sheet.findViewById(R.id.btn_verify_number);
        ((AppCompatButton) sheet.findViewById(R.id.btn_cancel)).setOnClickListener(view ->
                cancelPaymentSheet(sheet, view));
        AppCompatButton btnPayment = sheet.findViewById(R.id.btn_payment);
        btnPayment.setOnClickListener(view ->
                proceedWithPayment(selectedMethod, selectedCard, listener, cbSavePayment, sheet, view));
        btnVerifyNumber.setOnClickListener(view ->
                verifyNumberAndDismiss(listener, sheet, view));
        AppCompatTextView tvSaveCardTitle = sheet.findViewById(R.id.tv_save_card_title);
        ViewPager2 vpSaveCards = sheet.findViewById(R.id.rv_save_cards);
        RecyclerView rvPayments = sheet.findViewById(R.id.rv_payments);
        View saveCartDivider = sheet.findViewById(R.id.save_cart_divider);
        AppCompatTextView tvOtherPayment = sheet.findViewById(R.id.tv_other_payment);
        TextView tvCongratsTitle = sheet.findViewById(R.id.tv_congrats_title);
        ConstraintSet constraintSet = new ConstraintSet();
        LinearLayout llSaveCardError = sheet.findViewById(R.id.ll_save_card_error);
        ConstraintLayout bottomSheet = sheet.findViewById(R.id.bottom_sheet);
        ((AppCompatTextView) sheet.findViewById(R.id.tv_verify_label)).setText(verifyLabel);
        boolean noSavedCards;
        if (paymentOption.getUserCards() != null && paymentOption.getUserCards().size() > 0) {
            tvCongratsTitle.setText(ThemeResources.Companion.getInstance(App.getContext()).getString(R.string.other_payment_option));
            // One card uses the singular string and more use the plural, e.g. 3 cards gives "3 "
            // followed by the save_cards text.
            if (paymentOption.getUserCards().size() == 1) {
                tvSaveCardTitle.setText(String.format("%d %s", paymentOption.getUserCards().size(),
                        context.getString(R.string.save_card)));
            } else {
                tvSaveCardTitle.setText(String.format("%d %s", paymentOption.getUserCards().size(),
                        context.getString(R.string.save_cards)));
            }
            noSavedCards = false;
        } else {
            noSavedCards = true;
        }
        // A save-card config of 1 hides the option to save the payment method.
        if (PrefManager.getInstance().getSaveCardConfig() == 1) {
            cbSavePayment.setVisibility(View.GONE);
        }
        // Each adapter's listener clears the other adapter, so both are held in arrays created
        // before either adapter exists. Either slot can stay null: no saved cards leaves the card
        // slot empty, and null available methods leaves the method slot empty, which is why both
        // listeners check for null.
        SaveCardsAdapter[] saveCardsAdapter = new SaveCardsAdapter[1];
        PaymentOptionAdapter[] paymentOptionAdapter = new PaymentOptionAdapter[1];
        if (noSavedCards) {
            setSavedCardsVisibility(View.GONE, tvSaveCardTitle, vpSaveCards, saveCartDivider);
            tvOtherPayment.setVisibility(View.GONE);
        } else {
            // When saved cards exist, tvOtherPayment is re-anchored 22dp below the divider if the
            // cards are shown. Otherwise it sits below the save-card error block. Both branches
            // rebuild the constraints from the current layout.
            if (paymentOption.isShowSavedCards()) {
                setSavedCardsVisibility(View.VISIBLE, tvSaveCardTitle, vpSaveCards, saveCartDivider);
                llSaveCardError.setVisibility(View.GONE);
                constraintSet.clone(bottomSheet);
                constraintSet.connect(tvOtherPayment.getId(), ConstraintSet.TOP, R.id.save_cart_divider,
                        ConstraintSet.BOTTOM, AndroidUtils.dpToPx(22, App.getContext()));
                constraintSet.applyTo(bottomSheet);
            } else {
                setSavedCardsVisibility(View.GONE, tvSaveCardTitle, vpSaveCards, saveCartDivider);
                tvOtherPayment.setVisibility(View.VISIBLE);
                llSaveCardError.setVisibility(View.VISIBLE);
                constraintSet.clone(bottomSheet);
                constraintSet.connect(tvOtherPayment.getId(), ConstraintSet.TOP, R.id.ll_save_card_error,
                        ConstraintSet.BOTTOM, AndroidUtils.dpToPx(22, App.getContext()));
                constraintSet.applyTo(bottomSheet);
            }
            List<SavedCard> userCards = paymentOption.getUserCards();
            saveCardsAdapter[0] = new SaveCardsAdapter(userCards, clearDefaults, cardPosition, savedCardsFlag,
                    new SaveCardsAdapter.CardListener() {
                @Override
                public void onCardSelected(SavedCard card) {
                    selectedCard[0] = card;
                    // Pick the method matching the stored default payment method id
                    for (int i = 0; i < paymentOption.getAvailableMethods().size(); i++) {
                        if (paymentOption.getAvailableMethods().get(i).getId().intValue()
                                == PrefManager.getInstance().getDefaultPaymentMethodId()) {
                            selectedMethod[0] = paymentOption.getAvailableMethods().get(i);
                            btnPayment.setEnabled(true);
                            break;
                        }
                    }
                    PaymentOptionAdapter adapter = paymentOptionAdapter[0];
                    if (adapter != null) {
                        adapter.clearSelection();
                    }
                }

                @Override
                public void onDismissRequested() {
                    // The sheet is dismissed before the listener is told, and only when a listener
                    // is given.
                    sheet.dismiss();
                    if (listener != null) {
                        listener.onSheetDismissed();
                    }
                }

                @Override
                public void onCardAction(int action, SavedCard card) {
                    AnalyticsEvents.logSavedCardAction(action == 1, "Checkout");
                    // Action 1 dismisses the sheet and pays at once with the card and the matched
                    // method. Every other action is passed on with only the card token.
                    if (action == 1) {
                        sheet.dismiss();
                        selectedCard[0] = card;
                        for (int i = 0; i < paymentOption.getAvailableMethods().size(); i++) {
                            if (paymentOption.getAvailableMethods().get(i).getId().intValue()
                                    == PrefManager.getInstance().getDefaultPaymentMethodId()) {
                                selectedMethod[0] = paymentOption.getAvailableMethods().get(i);
                                btnPayment.setEnabled(true);
                                break;
                            }
                        }
                        // selectedMethod[0] can still be a method chosen earlier, or null, when no
                        // available method matches the default id.
                        listener.onSavedCardPayment(action, card.getToken(), selectedMethod[0],
                                cbSavePayment.isChecked(), selectedCard[0]);
                        return;
                    }
                    listener.onSavedCardAction(action, card.getToken());
                }
            });
        }
        // Keeps one neighbouring card laid out on each side, so the transformer can show it beside
        // the current card.
        vpSaveCards.setOffscreenPageLimit(1);
        // Pages slide, shrink and fade by their offset from the centre. At offset 0.5 a page moves
        // -175px (+175px when the language is "Ar"), scales to 0.875 and gets alpha 0.75. At
        // offset 1 it moves -350px, scales to 0.75 and gets alpha 0.25.
        ViewPager2.PageTransformer pageTransformer = new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(View page, float offset) {
                page.setTranslationX((PrefManager.getInstance().getSelectedLanguage().equalsIgnoreCase("Ar") ? -1 : 1)
                        * (-350.0F * offset));
                page.setScaleY(1.0F - Math.abs(offset) * 0.25F);
                page.setScaleX(1.0F - Math.abs(offset) * 0.25F);
                page.setAlpha(1.0F - Math.abs(offset) + 0.25F);
            }
        };
        vpSaveCards.a(new SpacingItemDecoration2(false, PrefManager.getInstance().getSelectedLanguage().equalsIgnoreCase("Ar")));
        vpSaveCards.setPageTransformer(pageTransformer);
        // The adapter is null when there are no saved cards, so the pager is left without an
        // adapter.
        vpSaveCards.setAdapter(saveCardsAdapter[0]);
        rvPayments.setLayoutManager(new LinearLayoutManager(context));
        if (paymentOption.getAvailableMethods() != null) {
            // Defaults are reset on the method objects before the adapter is built, so the adapter
            // is handed methods whose default value is 0.
            if (clearDefaults) {
                for (int i = 0; i < paymentOption.getAvailableMethods().size(); i++) {
                    paymentOption.getAvailableMethods().get(i).setDefaultValue(0);
                }
            }
            rvPayments.setVisibility(View.VISIBLE);
            rvPayments.setAdapter(paymentOptionAdapter[0] = new PaymentOptionAdapter(paymentOption.getAvailableMethods(),
                    paymentAdapterFlag, new PaymentOptionAdapter.PaymentListener() {
                @Override
                public void onMethodSelected(List<MethodsData> methods, MethodsData method) {
                    btnPayment.setEnabled(true);
                    selectedMethod[0] = method;
                    selectedCard[0] = null;
                    SaveCardsAdapter adapter = saveCardsAdapter[0];
                    if (adapter != null) {
                        adapter.clearSelection();
                    }
                }

                @Override
                public void onCashOnDeliveryClicked() {
                    // Cash on delivery reports the code "COD" and closes the sheet straight away,
                    // without going through the pay button.
                    listener.onPaymentCodeSelected("COD");
                    sheet.dismiss();
                }
            }));
        } else {
            rvPayments.setVisibility(View.GONE);
        }
        sheet.show();
        // 3 is BottomSheetBehavior.STATE_EXPANDED. It is set after show() so the sheet opens fully
        // expanded instead of peeking.
        sheet.getBehavior().setState(3);
        return sheet;
    }

    // Shows showCountryChangeDialog UI.
    public static void showCountryChangeDialog(Context context, ConfirmListener callback) {
        if (context == null)
            return;
        // Reuses the minimum-amount layout with the dismiss link visible as "no". The dialog is
        // kept only by its own listeners, not in a static field.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_minimum_amount_cart);
        final Window window = dialog.getWindow();
        //noinspection ConstantConditions
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = (int) (AndroidUtils.getScreenWidth() * 0.9);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

        AppCompatTextView tvHeader = dialog.findViewById(com.pelrolia.sdk.R.id.tv_header);
        AppCompatTextView tvMsg = dialog.findViewById(R.id.tv_msg);
        AppCompatButton btnConfirm = dialog.findViewById(R.id.btn_explore_menu);
        AppCompatTextView tvDismiss = dialog.findViewById(R.id.tv_dismiss);
        tvDismiss.setText(R.string.no);
        btnConfirm.setText(R.string.confirm);
        tvHeader.setText(com.pelrolia.sdk.R.string.oops);
        tvMsg.setText(R.string.change_country_confirmation);
        tvDismiss.setOnClickListener(view -> cancelCountryChange(callback, dialog, view));
        btnConfirm.setOnClickListener(view -> confirmCountryChange(callback, dialog, view));
        dialog.show();
    }

    public interface ConfirmListener {
        void onNegativeBtnClick();

        void onPositiveBtnClick();
    }

    public interface AttributesListener {
        void onAttributeSelected(Attributes attributes, boolean showLoader,
                                 List<Identifier> identifierList);

    }

    /**
     * The payment sheet reports either a saved-card action by token, a chosen method code, or the
     * sheet being closed.
     */
    public interface PaymentSelectionListener {
        void onSheetDismissed();

        void onPaymentCodeSelected(String methodCode);

        void onSavedCardPayment(int action, String token, MethodsData method, boolean saveCard, SavedCard card);

        void onPaymentConfirmed(MethodsData method, boolean saveCard, SavedCard card);

        void onSavedCardAction(int action, String token);
    }

    public interface CouponListener {
         void onStringSelected(String value);

         void onNegativeBtnClick();
     }
}
