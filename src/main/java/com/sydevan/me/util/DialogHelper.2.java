package com.sydevan.me.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hardees.uae.R;
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataEvents;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.DiscountItemPopup;
import com.torlevex.api.model.FreeItemsPopup;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Attributes;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.cartModel.FreeItems;
import com.torlevex.api.model.menu.BundleProductOptions;
import com.torlevex.api.model.menu.ProductLinks;
import com.torlevex.api.model.others.Identifier;
import com.torlevex.api.model.promotions.Deal;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import t.tc.mtm.slky.cegcp.inappui.AndroidUtils;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import t.tc.mtm.slky.cegcp.inappui.LocaleManager;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;

// Dialog and bottom sheet builders for the cart: minimum amount, dine-in, free items,
// non-serviceable location and confirmation dialogs, plus their click handlers.
public class DialogHelper {


    public static FreeItems selectedFreeItems;
    public static FreeItems freeItems;
    public static BottomSheetDialog bottomSheetDialog;
    public static Dialog currentDialog2;


    /**
     * Receives the outcome of the two-button dialogs and sheets.
     */
    public interface ConfirmListener{
        void onPositiveBtnClick();
        void onNegativeBtnClick();
    }

    /**
     * Callbacks for the free-items sheet: closing it, and picking or updating a free item.
     */
    public interface FreeItemListener {
        void onCancel();
        void onDismiss();
        void onFreeItemSelected(FreeItems items);
        void onFreeItemUpdated(FreeItems items);
    }

    public interface AttributesListener {
        void onAttributeSelected(Attributes attributes, boolean selected, List<Identifier> identifiers);
    }

    public interface InputListener {
        void onInputSubmitted(String input);
    }

    public static void showMinimumAmountDialog(
            final FailureResponse failureResponse,
            Context context,
            final ConfirmListener confirmListener){
        // A null context shows nothing and never reaches the listener.
        if(context==null) return;
        final Dialog dialog=new Dialog(context);
        dialog.setContentView(R.layout.dialog_minimum_amount_cart);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width= ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        AppCompatTextView textViewMsg=dialog.findViewById(R.id.tv_msg);
        AppCompatButton textViewBtn=dialog.findViewById(R.id.btn_explore_menu);
        AppCompatTextView textViewHeading=dialog.findViewById(com.pelrolia.sdk.R.id.tv_header);
        AppCompatTextView tvDismiss= dialog.findViewById(R.id.tv_dismiss);
        tvDismiss.setVisibility(View.INVISIBLE);
        tvDismiss.setOnClickListener(view -> dismissDialogOnly(dialog, view));
        List<Attributes> attributes=failureResponse.getAttributesList();
        if (failureResponse.getHeading() != null) {
            // Uses the English header when the region equals the current language code, ignoring
            // case, and the Arabic header otherwise.
            textViewHeading.setText(AppSession.getInstance().getPrefManager().getRegion().equalsIgnoreCase(LocaleManager.Companion.getInstance().getLanguageCode())?
                    failureResponse.getHeading().getEnglishHeader():failureResponse.getHeading().getArabicHeader());
        }
        else {
            textViewHeading.setText("Oops \ud83d\ude22");
        }



        if (failureResponse.getMessage()!= null) {
            textViewMsg.setText(failureResponse.getMessage());
        }
        else {
            textViewMsg.setText("Unable to cancel the order, as payment is already processed");
        }

        if (attributes!= null && attributes.size()>0) {
            // The button label comes from the first attribute, with the same language rule as the
            // heading.
            textViewBtn.setText(
                    AppSession.getInstance().getPrefManager().getRegion().equalsIgnoreCase(LocaleManager.Companion.getInstance().getLanguageCode())?
                    attributes.get(0).getEn():attributes.get(0).getAr());
        }
        else {
            textViewBtn.setText("Ok");
        }
        // The click handler receives the same attribute list, so the first attribute decides where
        // the button leads.
        textViewBtn.setOnClickListener(view-> handleOrderHistoryRedirect(attributes,confirmListener,dialog,view));


        dialog.show();
    }
    /**
     * Keeps option order and each option's link order. An empty input gives an empty list, and
     * optionsList must not be null.
     */
    public static List<ProductLinks> flattenProductLinks(List<BundleProductOptions> optionsList) {
        List<ProductLinks> result = new ArrayList<>();
        for (BundleProductOptions option : optionsList) {
            result.addAll(option.getProductLinksList());
        }
        return result;
    }

    /// Free Items
    public interface ProductCallback {
        void onAddStarted();
        void onAddFinished();
        void onProductAdded(ProductDbDto product);
    }




    public static BottomSheetDialog showFreeItemSheet(Context context,List<ProductDbDto> productDbDtoList, Deal deal, ProductCallback callback) {

        if (context == null) return null;
        // The discount amount is unboxed for arithmetic below, so a missing amount ends here with
        // no sheet.
        if (deal == null ||
                deal.getDiscountAmount() == null ||
                productDbDtoList == null
        ) {
            return null;
        }
        // An empty list also returns null, because the default selection needs a first element.
        if (productDbDtoList.size()==0)return null;


        // A one-element array lets the row click handlers change the selection that the confirm
        // button later reads. It starts on the first product, which the size check above
        // guarantees exists.
        ProductDbDto[] selectedProduct = {productDbDtoList.get(0)};

        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.n().Y0(3);
        dialog.setContentView(R.layout.bottomsheet_free_item);

        View bottomSheet = dialog.getWindow().findViewById(com.solmeno.R.id.design_bottom_sheet);
        bottomSheet.setBackgroundResource(android.R.color.transparent);

        AppCompatButton btnCancel=dialog.findViewById(R.id.btn_cancel);
        AppCompatButton btnConfirm=dialog.findViewById(com.pelrolia.sdk.R.id.btn_confirm);
        AppCompatImageView ivCross =  dialog.findViewById(R.id.iv_cross);
        TextView tvCongratsDes=dialog.findViewById(R.id.tv_congrats_des);
        TextView tvTitle=dialog.findViewById(R.id.tv_title);
        btnCancel.setOnClickListener(v -> handleRemoveClick(dialog, callback, deal, v));
        btnConfirm.setOnClickListener(v -> handleAddToCartClick(dialog, callback, selectedProduct, deal, v));
        // Fires on every close, whether by either button, swipe or back, so onAddStarted runs once
        // per close.
        dialog.setOnDismissListener(dialogInterface -> onSheetDismissed(callback, dialogInterface));

        LinearLayout container = (LinearLayout) dialog.findViewById(R.id.ll_free_item);
        // Clears any children already in the container, so only the rows built here are shown.
        int childCount = container != null ? container.getChildCount() : 0;
        if (childCount > 0) {
            container.removeAllViews();
        }
        // Stays true only while every flat-amount row works out free. Percent deals never clear
        // it, so they always get the free-item message below.
        boolean isDiscountedItems = true;
        List<View> viewList = new ArrayList<>();
        for (int i = 0; i < productDbDtoList.size(); i++) {
            ProductDbDto productDbDto = productDbDtoList.get(i);


            View freeItemView = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_free_item_new, container, false);

            View divider = freeItemView.findViewById(R.id.view_divider);
            TextView tvName=freeItemView.findViewById(R.id.tv_name);
            AppCompatTextView tvPriwas= freeItemView.findViewById(R.id.tv_price);
            TextView tvFree=freeItemView.findViewById(R.id.tv_free);
            AppCompatTextView tvPercentageOff=freeItemView.findViewById(R.id.tv_percentage_off);
            AppCompatImageView ivImage = freeItemView.findViewById(com.pelrolia.sdk.R.id.iv_image);
            // The last row hides its divider, so no line appears under the list.
            if(i==productDbDtoList.size()-1){
                divider.setVisibility(View.GONE);
            }
            else {
                divider.setVisibility(View.VISIBLE);
            }
            if (deal.getLoyaltyStatus() == 1) {
                LoyaltyTreasureDataEvents.INSTANCE.trackLoyaltyViewCartEvent(String.valueOf(productDbDto.getId()),
                        deal.getCouponCode(),deal.getRuleNameEn());
            }
            Glide.with(ivImage.getContext().getApplicationContext())
                    .load(productDbDto.getImage())
                    .placeholder(R.drawable.placeholder_bg)
                    .into(ivImage);
            tvName.setText(productDbDto.getName());

            if (productDbDto.getSpecialOriginalPrice() > 0) {
                tvPriwas.setBackgroundResource(R.drawable.strikethru_transp);
                tvPriwas.setText(CurrencyFormatter.Companion.formatWithCurrency(CartSpansUtil.formatPriceFloat(productDbDto.getSpecialOriginalPrice())));
                tvPriwas.setVisibility(View.VISIBLE);
            } else {
                tvPriwas.setVisibility(View.GONE);
            }

            // For flat-amount deals, a result of zero or less marks the row as free. Example:
            // price 20 with a discount of 20 gives 0.
            double discountedPrice = productDbDto.getOriginalPrice() - deal.getDiscountAmount();
            if (AppUtils.isPercentDiscount(deal.getPromotionType())) {
                BigDecimal prceoriginal = BigDecimal.valueOf(productDbDto.getSpecialOriginalPrice());
                BigDecimal percentage = BigDecimal.valueOf(deal.getDiscountAmount());
                // Dividing by 100 always gives a terminating decimal, so this divide without a
                // scale cannot throw. Example: special original price 40 at 25 percent gives 40 -
                // 10 = 30. At 100 percent or more the result is zero or less and the row shows
                // "free".
                BigDecimal discountedPriceS = prceoriginal.subtract(prceoriginal.multiply(percentage).divide(BigDecimal.valueOf(100)));
                if (discountedPriceS.compareTo(BigDecimal.ZERO) <= 0) {
                    tvFree.setText(context.getString(com.pelrolia.sdk.R.string.free));
                } else {
                    // The same reduction again in double, used for the displayed price. Example:
                    // 40 * 25 / 100 = 10, so 30 is shown.
                    double discountPercentage = (productDbDto.getSpecialOriginalPrice() * deal.getDiscountAmount()) / 100.0;
                    if (discountPercentage <= 0) {
                        tvFree.setText(context.getString(com.pelrolia.sdk.R.string.free));
                    } else {

                        tvFree.setText(CurrencyFormatter.Companion.formatWithCurrency(CartSpansUtil.formatPrice(productDbDto.getSpecialOriginalPrice() - discountPercentage)));
                    }

                }
            } else {
                String percentageText = null;
                if (productDbDto.getOriginalPrice() > 0) {
                    // The flat discount as a share of the original price. Example: discount 5 on a
                    // price of 20 gives 25. The guard above keeps the divisor above zero.
                    float percemtage = deal.getDiscountAmount() / productDbDto.getOriginalPrice() * 100;

                    percentageText = String.format(context.getString(R.string.discounted_percentage), CartSpansUtil.formatPriceFloat(percemtage));
                    tvPercentageOff.setText(percentageText);
                }
                if (discountedPrice <= 0) {
                    tvFree.setText(context.getString(com.pelrolia.sdk.R.string.free));
                    tvFree.setTextColor(ThemeResources.companion.getOrCreate(context).getColor(R.color.frog_green));
                    tvPercentageOff.setVisibility(View.GONE);
                } else {
                    // One paid row is enough to switch the whole sheet to the discount wording.
                    isDiscountedItems = false;
                    String mainText = String.format(ThemeResources.companion.getOrCreate(App.getContext()).getString(R.string.txt_product_price), CartSpansUtil.formatPriceFloat(productDbDto.getSpecialOriginalPrice() - deal.getDiscountAmount().floatValue()), CurrencyFormatter.Companion.getCurrencySymbol());

                    tvFree.setText(mainText);
                    tvFree.setTextColor(ThemeResources.companion.getOrCreate(context).getColor(R.color.color_303030));
                    tvPercentageOff.setVisibility(View.VISIBLE);

                }
            }


            freeItemView.setOnClickListener(v -> selectDiscountedItem(productDbDtoList, viewList, selectedProduct, btnConfirm, v));
            // The tag holds the product id. The selection handler casts it back to int to find the
            // matching row.
            freeItemView.setTag(productDbDto.getId());

            viewList.add(freeItemView);
            container.addView(freeItemView);


        }
        // Free-item wording highlights the localized "free" word. The server message is used when
        // it is not blank, and the bundled string otherwise.
        if (isDiscountedItems) {
            FreeItemsPopup freeItemsPopup = PrefManager.getInstance().getFreeItemsPopup();
            if (freeItemsPopup != null) {
                tvCongratsDes.setText(highlightText(!CartSpansUtil.isNullOrBlank(freeItemsPopup.getMessage().getLocalizeMessage(PrefManager.getInstance().getRegion())) ? freeItemsPopup.getMessage().getLocalizeMessage(PrefManager.getInstance().getRegion()) : context.getString(R.string.free_item_congrats_des), context.getString(com.pelrolia.sdk.R.string.free)));
            } else {
                tvCongratsDes.setText(highlightText(context.getString(R.string.free_item_congrats_des), context.getString(com.pelrolia.sdk.R.string.free)));

            }
        } else {
            // Discount wording is shown without highlighting.
            DiscountItemPopup discountItemsPopup = PrefManager.getInstance().getDiscountItemPopup();
            if (discountItemsPopup  != null) {
                tvCongratsDes.setText(!CartSpansUtil.isNullOrBlank(discountItemsPopup.getMessage().getLocalizeMessage(PrefManager.getInstance().getRegion())) ? discountItemsPopup.getMessage().getLocalizeMessage(PrefManager.getInstance().getRegion()) : context.getString(R.string.discount_item_congrats_des));
            } else {
                tvCongratsDes.setText(context.getString(R.string.discount_item_congrats_des));
            }

        }
        tvTitle.setText(context.getString(R.string.discount_item_title));

        // The button is styled for the default selection before any tap.
        styleProductButton(btnConfirm, selectedProduct[0]);
        // Checks the radio button of the default product, matching by id rather than position.
        if (selectedProduct[0] != null) {
            for (int i = 0; i < productDbDtoList.size(); i++) {
                if (selectedProduct[0].getId() == productDbDtoList.get(i).getId()) {
                    View view = viewList.get(i);
                    RadioButton rbFreeItem = view.findViewById(R.id.rb_free_item);
                    rbFreeItem.setChecked(true);
                    break;
                }
            }
        }
        dialog.show();
        return dialog;
    }

    public static void handleRemoveClick(final BottomSheetDialog bottomSheet,
                                          final ProductCallback callback,
                                          final Deal deal,
                                          View v) {
        // Both buttons close the sheet before notifying, so the dismiss listener above also fires.
        bottomSheet.cancel();
        callback.onAddFinished();
        LoyaltyTreasureDataEvents.INSTANCE.trackLoyaltyClickedCartEvent("Remove",deal.getCouponCode(),deal.getRuleNameEn());
    }

    public static void handleAddToCartClick(final BottomSheetDialog bottomSheet,
                                          final ProductCallback callback,
                                          final ProductDbDto[] selectedProduct,
                                          final Deal deal,
                                          View v) {
        bottomSheet.cancel();
        callback.onProductAdded(selectedProduct[0]);
        LoyaltyTreasureDataEvents.INSTANCE.trackLoyaltyClickedCartEvent("AddToCart",deal.getCouponCode(),deal.getRuleNameEn());
    }

    public static void onSheetDismissed(final ProductCallback callback, final DialogInterface dialogInterface) {
        callback.onAddStarted();
    }

    // Checks the tapped item's radio button, unchecks the others and keeps the selection in selectedProduct[0].
    public static void selectDiscountedItem(List productDbDtoList, List viewList, ProductDbDto[] selectedProduct,
                                            AppCompatButton btnConfirm, View v) {
        for (int j = 0; j < productDbDtoList.size(); j++) {
            View view = (View) viewList.get(j);
            RadioButton rbFreeItem = view.findViewById(R.id.rb_free_item);
            // Rows are matched by the id tag set when the sheet was built. viewList and the
            // product list must share the same order.
            if (((ProductDbDto) productDbDtoList.get(j)).getId() == (int) v.getTag()) {
                // Tapping the row that is already selected leaves the selection as it is. The
                // button is restyled in either case.
                if (!rbFreeItem.isChecked()) {
                    rbFreeItem.setChecked(true);
                    selectedProduct[0] = (ProductDbDto) productDbDtoList.get(j);
                }
                styleProductButton(btnConfirm, selectedProduct[0]);
            } else {
                rbFreeItem.setChecked(false);
            }
        }
    }

    public static void showLocationNonServiceable(Context context, String selectedCountry,String changeCountry,boolean isAllowedChangeCountry,boolean isUpdatedCart, ConfirmListener confirmListener) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, com.pelrolia.sdk.R.style.BottomSheetDialog
        );

        bottomSheetDialog.setContentView(R.layout.bottomsheet_location_dragging_non_serviceable);
        AppCompatTextView tv_dropCartMsg = bottomSheetDialog.findViewById(R.id.tv_drop_cart_msg);
        AppCompatTextView tvDescription = bottomSheetDialog.findViewById(R.id.tv_description);
        AppCompatButton changeCountryBtn = bottomSheetDialog.findViewById(R.id.btn_change_country);
        // The cart-drop note appears only when the cart was changed and switching country is
        // allowed.
        tv_dropCartMsg.setVisibility(isUpdatedCart&&isAllowedChangeCountry ? View.VISIBLE:View.GONE);
        // The first format takes the default country and the target country. The second takes only
        // the default country.
        tvDescription.setText(isAllowedChangeCountry?String.format(ThemeResources.companion.getOrCreate(App.getContext()).getString(R.string.this_location_is_outside_uae_would_you_like_to_change_your_country_to_kuwait), PrefManager.getInstance().getDefaultCountryName(),changeCountry): String.format(
                ThemeResources.companion.getOrCreate(App.getContext()).getString(R.string.the_location_that_you_are_looking_for_seems_outside_uae_do_you_want_to_change_country), PrefManager.getInstance().getDefaultCountryName()));
        changeCountryBtn.setOnClickListener((view)-> handleSheetPositiveClick(bottomSheetDialog, confirmListener, view));
        bottomSheetDialog.show();
    }
    /**
     * The listener is optional, and the dialog is dismissed after it runs.
     */
    public static void handleDialogNegativeClick(ConfirmListener listener, Dialog d, View view) {
        if(listener!=null){
            listener.onNegativeBtnClick();
        }
        d.dismiss();
    }

    /**
     * True when no sheet is stored in the static field or the stored one is not showing.
     */
    public static boolean isDialogNotShowing() {
        return bottomSheetDialog == null || !bottomSheetDialog.isShowing();
    }

    public static void dismissPopup(View v) {
        popupWindow.dismiss();
    }

    public static PopupWindow popupWindow;

    public static void handleFirstAttributeClick(AttributesListener listener, FailureResponse failureResponse, Dialog d, View view) {
        // The listener gets the first attribute only when the list has at least one entry. The
        // dialog closes either way.
        if(listener!=null && failureResponse.getAttributesList()!=null && failureResponse.getAttributesList().size()>0){
            listener.onAttributeSelected(failureResponse.getAttributesList().get(0),false,null);
        }
        d.dismiss();
    }

    /**
     * Reads the second attribute without a size check, so the list must hold at least two entries.
     */
    public static void handleSecondAttributeClick(AttributesListener attributesListener, FailureResponse failureResponse, Dialog d, View view) {
        if(attributesListener!=null){
            attributesListener.onAttributeSelected(failureResponse.getAttributesList().get(1),false,null);
        }
        d.dismiss();
    }



    public static BottomSheetDialog showDineInSheet(final Context context,
                                                    final Store store,
                                                    final String carhop,
                                                    final InputListener inputListener) {
        BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.BottomSheetDialogStyle);
        dialog.setContentView(R.layout.bottomsheet_dinein);
        TextView tvStoreName = dialog.findViewById(R.id.tv_store_name);
        TextView tvStoreAddress = dialog.findViewById(R.id.tv_store_address);
        AppCompatEditText etCarhop = dialog.findViewById(R.id.et_carhop);
        AppCompatButton btnProceed = dialog.findViewById(R.id.btn_proceed);
        AppCompatImageView ivCross = dialog.findViewById(R.id.iv_cross);
        // The cross only closes the sheet. Input is submitted only through the proceed button.
        ivCross.setOnClickListener((v) -> dismissBottomSheetAction(dialog, v));
        tvStoreName.setText(store.getLocalizedName());
        tvStoreAddress.setText(store.getLocalizedAddress());
        AndroidUtils.disableTextSelection(etCarhop);
        btnProceed.setEnabled(true);
        // A carhop value passed in is shown and locked, so the user cannot edit it.
        if (!CartSpansUtil.isNullOrBlank(carhop)) {
            etCarhop.setEnabled(false);
            etCarhop.setText(carhop);
        }
        btnProceed.setOnClickListener((view) -> submitTextInput(inputListener, etCarhop, dialog, view));
        dialog.n().Y0(3);
        dialog.n().L0(false);
        dialog.show();
        return dialog;
    }







    public static BottomSheetDialog showFreeItemsSheet(Context context, FreeItems selectedFreeItems, FreeItems freeItems,
                                                       boolean isUpdateCart, String text,FreeItemListener freeItemListener) {
        if (context == null) {
            return null;
        }

        if (freeItems == null || freeItems.getEnFreeItemDbDtoList() == null) return null;

        // With no prior choice, the first free item becomes the selection.
        if (selectedFreeItems == null) {
            selectedFreeItems = new FreeItems(freeItems.getFreeItemDbDtoList().get(0));
        }
        // These static fields keep the current choice available to the row and button handlers
        // after this method returns.
        DialogHelper.selectedFreeItems = selectedFreeItems;
        DialogHelper.freeItems = selectedFreeItems;
        // Set to 1 when the region matches the app language code, and 0 otherwise.
        freeItems.setEng(PrefManager.getInstance().getRegion().equals(LocaleManager.Companion.getInstance().getLanguageCode()) ? 1 : 0);


        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(R.layout.bottomsheet_free_item);


        AppCompatButton btnCancel = dialog.findViewById(R.id.btn_cancel);
        AppCompatButton btnConfirm = dialog.findViewById(com.pelrolia.sdk.R.id.btn_confirm);
        AppCompatTextView textViewDesc = dialog.findViewById(R.id.tv_congrats_des);


        FreeItemsPopup freeItemsPopup = PrefManager.getInstance().getFreeItemsPopup();
        if (textViewDesc != null) {
            if (freeItemsPopup != null) {
                textViewDesc.setText(highlightText(!CartSpansUtil.isNullOrBlank(freeItemsPopup.getMessage().getLocalizeMessage(PrefManager.getInstance().getRegion())) ? freeItemsPopup.getMessage().getLocalizeMessage(PrefManager.getInstance().getRegion()) : textViewDesc.getText().toString(), context.getString(com.pelrolia.sdk.R.string.free)));
            } else {
                textViewDesc.setText(highlightText(textViewDesc.getText().toString(), context.getString(com.pelrolia.sdk.R.string.free)));
            }
        }

        // Only the update flow relabels the confirm button. Cancel gets the same label in both
        // flows.
        if (isUpdateCart) {
            btnConfirm.setText(context.getString(R.string.update_cart));
            btnCancel.setText(context.getString(com.pelrolia.sdk.R.string.cancel));
        } else {
            btnCancel.setText(context.getString(com.pelrolia.sdk.R.string.cancel));
        }
        btnCancel.setOnClickListener((v) -> cancelAndNotify(dialog,isUpdateCart,freeItemListener, v));
        btnConfirm.setOnClickListener((v) -> confirmFreeItemChange(dialog,isUpdateCart,freeItemListener, v));
        dialog.setOnDismissListener((dlgSheet) -> notifySheetDismissed(freeItemListener,dlgSheet));

        NestedScrollView scrollView = dialog.findViewById(R.id.scroll_view);
        LinearLayout container = (LinearLayout) dialog.findViewById(R.id.ll_free_item);
        int childCount = container != null ? container.getChildCount() : 0;
        if (childCount > 0) {
            container.removeAllViews();
        }
        List<View> viewList = new ArrayList<>();

        if (freeItems.getFreeItemDbDtoList() != null && scrollView != null) {
            // Caps the list height at three rows of 85dp each. Example: five items at density 2.0
            // give 3 * 170 = 510 px. The params are changed before show, so the first layout picks
            // up the new height.
            int itemHeight = 85;
            float itemHeightPx = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, itemHeight, scrollView.getResources().getDisplayMetrics());
            int numberOfItemsToShow = Math.min(freeItems.getFreeItemDbDtoList().size(), 3);

            // Set the height of the ScrollView
            ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
            layoutParams.height = (int) (numberOfItemsToShow * itemHeightPx);
        }

        for (int i = 0; i < freeItems.getFreeItemDbDtoList().size(); i++) {
            ProductDbDto productDbDto = freeItems.getFreeItemDbDtoList().get(i);
            // Every offered free item is reset to a quantity of one.
            productDbDto.setQty(1);
            View freeItemView = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_free_item_new, container, false);
            TextView tvName = freeItemView.findViewById(R.id.tv_name);
            TextView tvPrice = freeItemView.findViewById(R.id.tv_price);
            AppCompatImageView ivImage = freeItemView.findViewById(com.pelrolia.sdk.R.id.iv_image);
            View divider = freeItemView.findViewById(R.id.view_divider);
            if (i == freeItems.getFreeItemDbDtoList().size()-1) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }

            Glide.with(ivImage)
                    .load(productDbDto.getImage())
                    .placeholder(R.drawable.placeholder_bg)
                    .into(ivImage);
            tvName.setText(productDbDto.getName());
            tvPrice.setText(CurrencyFormatter.Companion.formatWithCurrency(CartSpansUtil.formatPriceFloat(productDbDto.getFinalPrice())));

            freeItemView.setOnClickListener((view) -> selectFreeItem(freeItems, viewList, btnConfirm,  view));

            freeItemView.setTag(productDbDto.getId());

            viewList.add(freeItemView);
            container.addView(freeItemView);
        }

        styleFreeItemsButton(btnConfirm, DialogHelper.selectedFreeItems);
        // Preselects the row whose id matches the first selected free item.
        if (DialogHelper.selectedFreeItems != null && DialogHelper.selectedFreeItems.getFreeItemDbDtoList().size() > 0) {
            for (int i = 0; i < freeItems.getFreeItemDbDtoList().size(); i++) {
                if (DialogHelper.selectedFreeItems.getFreeItemDbDtoList().get(0).getId() == freeItems.getFreeItemDbDtoList().get(i).getId()) {
                    View view1 = viewList.get(i);
                    RadioButton rbFreeItem = view1.findViewById(R.id.rb_free_item);
                    rbFreeItem.setChecked(true);
                    break;
                }
            }
        }
        dialog.show();
        return dialog;
    }

    public static void handleSheetPositiveClick(final BottomSheetDialog bottomSheetDialog,
                                                    final ConfirmListener confirmListener,
                                                    final View view) {
        // The sheet closes before the callback runs, and confirmListener must not be null.
        bottomSheetDialog.dismiss();
        confirmListener.onPositiveBtnClick();

    }
    public static void handleSheetNegativeClick(final BottomSheetDialog bottomSheetDialog,
                                                final ConfirmListener confirmListener,
                                                final View view) {
       // The sheet closes before the negative callback, and confirmListener must not be null.
       bottomSheetDialog.dismiss();
       confirmListener.onNegativeBtnClick();
    }

    /**
     * The listener is optional, and the dialog is dismissed after the positive callback.
     */
    public static void handleConfirmClick(ConfirmListener listener, android.app.Dialog d, View view) {
        if(listener!=null){
            listener.onPositiveBtnClick();
        }
        d.dismiss();
    }

    public static void handleDialogPositiveClick(ConfirmListener listener, Dialog d, View view) {
        if(listener!=null){
            listener.onPositiveBtnClick();
        }
        d.dismiss();
    }

}
