package com.sydevan.me.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hardees.uae.R;
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager;
import com.pelrolia.sdk.databinding.BottomsheetWalaaProfileBinding;
import com.pelrolia.sdk.domain.model.config.SolmeNoPopupData;
import com.torlevex.api.model.Amount;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.cartModel.FreeItems;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.countrymanager.model.CountriesData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.shared.core.support.common.inappui.CountrySelectionCallback;
import t.tc.mtm.slky.cegcp.inappui.LocaleManager;
import t.tc.mtm.slky.cegcp.inappui.LogEventSink;
import app.shared.core.support.common.inappui.CountryPickerManager;
import t.tc.mtm.slky.cegcp.inappui.AndroidUtils;
import t.tc.mtm.slky.cegcp.inappui.AnalyticsEvents;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;
import t.tc.mtm.slky.cegcp.inappui.ScreenWidthDialog;

public class DialogHelper {

    public interface InputListener {
        void onInputSubmitted(String input);
    }

    /**
     * Width wraps content here, unlike the other dialogs, which take 90% of the screen width.
     */
    public static void showSelectStoreDialog(Context context, ConfirmListener listener) {
        Dialog myDialog = new Dialog(context);
        myDialog.setContentView(R.layout.dialog_minimum_amount_cart);
        Window window = myDialog.getWindow();
        // Transparent window background so only the layout's own shaped card is drawn.
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // The modified attributes are applied only through setAttributes.
        window.setAttributes(layoutParams);

        AppCompatTextView tv_msg = myDialog.findViewById(R.id.tv_msg);
        AppCompatButton btn_explore_menu = myDialog.findViewById(R.id.btn_explore_menu);
        btn_explore_menu.setText(R.string.ok);
        AppCompatTextView tv_dismiss = myDialog.findViewById(R.id.tv_dismiss);
        AppCompatTextView tv_header = myDialog.findViewById(com.pelrolia.sdk.R.id.tv_header);
        tv_header.setText(App.getContext().getString(R.string.select_store));
        tv_msg.setText(R.string.select_store_msg);

        tv_dismiss.setOnClickListener((v) -> handleDialogNegativeClick(listener, myDialog, v));
        btn_explore_menu.setOnClickListener((v) -> handleDialogPositiveClick(listener, myDialog, v));

        // Back and outside taps are ignored, so only the two buttons close the dialog.
        myDialog.setCancelable(false);
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.show();
    }

    /**
     * The listener is optional; it runs before dismiss, while the dialog is still showing.
     */
    public static void onScreenDialogPositiveClick(ConfirmListener listener, ScreenWidthDialog dialog, View view) {
        if (listener != null) {
            listener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

    /**
     * The listener is optional; the dialog is always dismissed afterwards.
     */
    public static void dismissOnNegativeClick(ConfirmListener listener, Dialog dialog, View view) {
        if (listener != null) {
            listener.onNegativeBtnClick();
        }
        dialog.dismiss();
    }

    /**
     * A null context shows nothing.
     */
    public static void showQrAlert(Context context, String title, String store) {
        if (context != null) {
            Dialog myDialog = new Dialog(context);
            myDialog.setContentView(R.layout.dialog_qr_alert);
            Window window = myDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            // 90% of the screen width, e.g. 972 px on a 1080 px wide screen.
            layoutParams.width = (int) (0.9 * AndroidUtils.getScreenWidth());
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(layoutParams);

            AppCompatTextView tv_header = myDialog.findViewById(com.pelrolia.sdk.R.id.tv_header);
            TextView tv_msg = myDialog.findViewById(R.id.tv_msg);
            Button btn_select_store = myDialog.findViewById(R.id.btn_select_store);
            Button btn_cacel = myDialog.findViewById(R.id.btn_cacel);


            myDialog.setCancelable(false);
            myDialog.setCanceledOnTouchOutside(false);
            tv_header.setText(title);
            // Joins the two themed strings around the store name with single spaces.
            tv_msg.setText(String.format("%s %s %s", ThemeResources.Companion.getOrCreate(App.getContext()).getString(com.pelrolia.sdk.R.string.we_are_operational_for), store, ThemeResources.Companion.getOrCreate(App.getContext()).getString(com.pelrolia.sdk.R.string.services_at_moment)));
            // A single acknowledgement button; it only dismisses and reports nothing.
            btn_cacel.setVisibility(View.GONE);
            btn_select_store.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.got_it));
            btn_select_store.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.dismiss();
                }
            });
            myDialog.show();
        }
    }

    public static boolean isRefreshing() {
        return addOnsDeclined;
    }

    /**
     * The listener is optional; the dialog is always dismissed afterwards.
     */
    public static void onScreenDialogNegativeClick(ConfirmListener listener, ScreenWidthDialog dialog, View view) {
        if (listener != null) {
            listener.onNegativeBtnClick();
        }
        dialog.dismiss();
    }

    /**
     * The listener is optional; it runs before dismiss, while the dialog is still showing.
     */
    public static void dismissOnPositiveClick(ConfirmListener listener, Dialog dialog, View view) {
        if (listener != null) {
            listener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

    public static boolean isAddOnsAccepted() {
        return addOnsAccepted;
    }

    /**
     * Unlike the other handlers, the dialog stays open when no listener is given.
     */
    public static void dismissOnNegativeClickIfListener(ConfirmListener listener, Dialog dialog, View view) {
        if (listener != null) {
            listener.onNegativeBtnClick();
            dialog.dismiss();
        }
    }


    public static Dialog currentDialog2;

    /**
     * Only one dialog built here is tracked at a time: a still-showing earlier one is dismissed
     * and replaced, so callers that kept the previous return value hold a closed dialog. A dialog
     * that is no longer showing is simply overwritten.
     */
    public static Dialog showDialog(Context context, String title, String body, String cta, String dismiss, boolean showDismiss, ConfirmListener listener) {
        if (currentDialog2 != null && currentDialog2.isShowing()) {
            currentDialog2.dismiss();
            currentDialog2 = null;
        }
        currentDialog2 = new Dialog(context);
        currentDialog2.setContentView(R.layout.dialog_minimum_amount_cart);
        Window window = currentDialog2.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = (int) (0.9 * AndroidUtils.getScreenWidth());
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(layoutParams);

        AppCompatTextView tv_msg = currentDialog2.findViewById(R.id.tv_msg);
        AppCompatButton btn_explore_menu = currentDialog2.findViewById(R.id.btn_explore_menu);
        AppCompatTextView tv_dismiss = currentDialog2.findViewById(R.id.tv_dismiss);
        AppCompatTextView tv_header = currentDialog2.findViewById(com.pelrolia.sdk.R.id.tv_header);
        tv_header.setText(title);
        tv_msg.setText(body);
        // When hidden, the dismiss text is still set but cannot be tapped.
        if (showDismiss) {
            tv_dismiss.setVisibility(View.VISIBLE);
        } else {
            tv_dismiss.setVisibility(View.GONE);
        }
        btn_explore_menu.setText(cta);
        tv_dismiss.setText(dismiss);

        btn_explore_menu.setOnClickListener((v) -> onPositiveClickDismiss(listener, v));
        tv_dismiss.setOnClickListener((v) -> onNegativeClickDismiss(listener, v));

        // Back and outside taps are ignored, so only the buttons close this dialog.
        currentDialog2.setCancelable(false);
        currentDialog2.setCanceledOnTouchOutside(false);
        currentDialog2.show();

        return currentDialog2;
    }

    /**
     * Not marked non-cancelable, so back or an outside tap closes it without reaching the
     * listener.
     */
    public static void showExploreMenuDialog(Context context, String message, ConfirmListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_minimum_amount_cart);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = (int) (0.9 * AndroidUtils.getScreenWidth());
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(layoutParams);

        TextView tv_msg = dialog.findViewById(R.id.tv_msg);
        AppCompatButton btn_explore_menu = dialog.findViewById(R.id.btn_explore_menu);
        AppCompatTextView tv_dismiss = dialog.findViewById(R.id.tv_dismiss);
        AppCompatTextView tv_header = dialog.findViewById(com.pelrolia.sdk.R.id.tv_header);
        tv_header.setText(context.getString(com.pelrolia.sdk.R.string.oops));
        // A null or blank message falls back to the default explore-menu text.
        if (CartSpanUtils.isNullOrBlank(message)) {
            tv_msg.setText(context.getString(R.string.feel_free_to_explore_menu));
        } else {
            tv_msg.setText(message);
        }
        tv_dismiss.setVisibility(View.GONE);

        btn_explore_menu.setOnClickListener(v -> handleExploreMenuClick(listener, dialog, v));

        dialog.show();
    }

    public static BottomSheetDialog bottomSheetDialog;

    /**
     * Returns the local sheet; the static bottomSheetDialog field read by getBottomSheetDialog()
     * is never assigned here, so callers must keep this return value. store and its address type
     * must be non-null, since both are dereferenced without checks.
     */
    public static BottomSheetDialog showCarhopBottomSheet(Context context, Store store, String dineInTableNumber, InputListener listener) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialogStyle);
        bottomSheetDialog.setContentView(R.layout.bottomsheet_carhop);

        // A one-element array lets validateInstructionInput set the flag and the watcher below
        // clear it, because lambdas and anonymous classes can only capture effectively final
        // locals.
        final boolean[] hasError = {false};

        TextView tv_store_name = bottomSheetDialog.findViewById(R.id.tv_store_name);
        AppCompatTextView tv_heading = bottomSheetDialog.findViewById(R.id.tv_heading);
        AppCompatEditText et_carhop = bottomSheetDialog.findViewById(R.id.et_carhop);
        TextView tv_hint = bottomSheetDialog.findViewById(R.id.tv_hint_bottom);
        AppCompatTextView tv_max_cars = bottomSheetDialog.findViewById(R.id.tv_max_char);
        AppCompatButton btn_proceed = bottomSheetDialog.findViewById(R.id.btn_proceed);
        AppCompatImageView ivCar = bottomSheetDialog.findViewById(R.id.iv_car);
        btn_proceed.setBackgroundDrawable(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.select_background));
        btn_proceed.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.login_select_text_color));

        tv_hint.setText(PrefManager.getInstance().getCarhopNote());
        et_carhop.setHint(PrefManager.getInstance().getCarhopPlaceholder());
        tv_store_name.setText(store.getLocalizedName());
        AndroidUtils.disableTextSelection(et_carhop);


        // Dine-in takes a numeric table number of at most 3 digits, and the button gets the active
        // style at once, even while the field is empty.
        if (store.getAddressType().equalsIgnoreCase("DINEIN")) {
            et_carhop.setInputType(InputType.TYPE_CLASS_NUMBER);
            tv_heading.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.dine_in_header_text));
            et_carhop.setHint(PrefManager.getInstance().getDineInPlaceholder());
            tv_hint.setText(PrefManager.getInstance().getDineInNote());
            tv_max_cars.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.max_characters_dinein));
            tv_max_cars.setVisibility(View.VISIBLE);
            btn_proceed.setEnabled(true);
            if (ivCar != null) {
                ivCar.setImageResource(R.drawable.ic_dinning_table);
            }
            et_carhop.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(3)
            });
            // Prefills only when the table number is not blank after trimming, so "  " leaves the
            // hint visible.
            if (dineInTableNumber != null && !CartSpanUtils.isNullOrBlank(dineInTableNumber.trim())) {
                et_carhop.setText(dineInTableNumber);
            }
            btn_proceed.setBackgroundDrawable(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.customize_btn_cont_bg));
            btn_proceed.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.white));
        } else {
            // Carhop text allows 20 characters when the stored region equals the current language
            // code, otherwise 10.
            et_carhop.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(PrefManager.getInstance().getRegion().equals(LocaleManager.Companion.getInstance().getLanguageCode()) ? 20 : 10)
            });
        }


        et_carhop.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Dine-in keeps the active style whatever is typed, including an empty field.
                if (store.getAddressType().equalsIgnoreCase("DINEIN")) {
                    btn_proceed.setBackgroundDrawable(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.customize_btn_cont_bg));
                    btn_proceed.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.white));
                } else if (count > 0 && !store.getAddressType().equalsIgnoreCase("DINEIN")) {
                    btn_proceed.setBackgroundDrawable(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.customize_btn_cont_bg));
                    btn_proceed.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.white));
                } else {
                    btn_proceed.setBackgroundDrawable(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.select_background));
                    btn_proceed.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.login_select_text_color));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Restores the heading colour only on the first edit after a failed validation;
                // later edits skip the lookup.
                if (hasError[0]) {
                    hasError[0] = false;
                    tv_heading.setTextColor(context.getColor(R.color.carhopHeading));
                }
            }
        });


        btn_proceed.setOnClickListener(v1 -> {
            validateInstructionInput(et_carhop, store, hasError, tv_heading, context, listener, bottomSheetDialog, v1);

        });

        // The carhop sheet can be closed by back or an outside tap without the listener being
        // called.
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.show();

        return bottomSheetDialog;
    }

    public static void showLoginBottomSheet(Context context, String phoneNUmber, ConfirmListener listener) {
        if (context != null) {

            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
            BottomsheetWalaaProfileBinding binding = BottomsheetWalaaProfileBinding.inflate(LayoutInflater.from(context));

            bottomSheetDialog.setContentView(binding.getRoot());
            // The default bottom-sheet container is made transparent so the layout's own
            // background shape shows, and it is forced expanded so the whole content is visible
            // instead of opening half-collapsed.
            View bottomSheet = bottomSheetDialog.getWindow().findViewById(com.solmeno.R.id.design_bottom_sheet); // Get the bottom sheet view
            bottomSheet.setBackgroundResource(android.R.color.transparent);
            BottomSheetBehavior.from(bottomSheetDialog.findViewById(com.solmeno.R.id.design_bottom_sheet)).setState(BottomSheetBehavior.STATE_EXPANDED);
            binding.ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetDialog.dismiss();
                }
            });
            binding.tvPhn.setText(phoneNUmber);
            SolmeNoPopupData data = LoyaltyPrefManager.Instance.instance.getSolmeNoPopupData();
            // Without popup config, the layout's own title, description and button text stay in
            // place.
            if (data != null && data.getLoginPopup() != null) {
                binding.tvTitle.setText(data.getLoginPopup().getTitle());
                binding.tvReedemText.setText(data.getLoginPopup().getDesc());
                binding.btnContinue.setText(data.getLoginPopup().getCta());
            }
            binding.btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetDialog.dismiss();
                }
            });


            // Continue does not dismiss the sheet; the listener must be non-null and closes it if
            // needed.
            binding.btnContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPositiveBtnClick();
                }
            });
            bottomSheetDialog.show();
        }
    }

    /**
     * Cancelable by default, so the listener is reached only through the single button.
     */
    public static void showOopsDialog(Context context, String title, ConfirmListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_minimum_amount_cart);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        int dpValue = (int) (0.9 * AndroidUtils.getScreenWidth());
        layoutParams.width = dpValue;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(layoutParams);

        TextView tv_msg = dialog.findViewById(R.id.tv_msg);
        AppCompatButton btn_explore_menu = dialog.findViewById(R.id.btn_explore_menu);
        AppCompatTextView tv_dismiss = dialog.findViewById(R.id.tv_dismiss);
        AppCompatTextView tv_header = dialog.findViewById(com.pelrolia.sdk.R.id.tv_header);
        tv_header.setText(context.getString(com.pelrolia.sdk.R.string.oops));
        tv_msg.setText(title);
        tv_dismiss.setVisibility(View.GONE);
        btn_explore_menu.setText(context.getString(R.string.change));

        btn_explore_menu.setOnClickListener(v -> {
            handleConfirmClick(listener, dialog, v);
        });

        dialog.show();
    }

    /**
     * The listener is optional; the dialog is always dismissed afterwards.
     */
    public static void onScreenDialogConfirmClick(ConfirmListener listener, ScreenWidthDialog dialog, View view) {
        if (listener != null) {
            listener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

    public static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Both popups share the static popupWindow: each call replaces the reference, so the cross
     * button and dismissPopupWindow act on the most recently shown popup.
     */
    public static void showCategoryPopup(View anchorView, String title) {
        LayoutInflater layoutInflater = (LayoutInflater)
                anchorView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.layout_catergory_popup_window, null, false);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable plus focusable and outside-touchable lets a tap outside or the
        // back key close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        AppCompatTextView tv_item_info = popupView.findViewById(R.id.tv_item_info);
        tv_item_info.setText(title);
        tv_item_info.setVisibility(View.VISIBLE);
        RelativeLayout rl_container = popupView.findViewById(R.id.rl_container);
        // In Arabic the container gets a 60 px end margin and the popup anchors at END, mirroring
        // the left-to-right layout.
        if (PrefManager.getInstance().isArabic()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                    rl_container.getLayoutParams();
            params.setMargins(0, 0, 60, 0);
            rl_container.setLayoutParams(params);
        }
        AppCompatImageView iv_cross = popupView.findViewById(R.id.iv_cross);
        iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.getPopupWindow().dismiss();
            }
        });
        popupWindow.showAsDropDown(anchorView, -8, -dpToPixels(1, anchorView.getContext()), PrefManager.getInstance().isArabic() ? Gravity.END : Gravity.START);
    }

    public static void showTaxesPopup(View anchorView, List<Amount> taxes, HashMap<String, String> data, String title, boolean isClickFromTaxation) {
        LayoutInflater layoutInflater = (LayoutInflater)
                anchorView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.layout_taxes_popup_window, null, false);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // PopupWindow focusable behavior
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        AppCompatTextView tv_item_info = popupView.findViewById(R.id.tv_item_info);
        tv_item_info.setText(title);
        LinearLayout ll_container = popupView.findViewById(R.id.ll_container);
        RelativeLayout rl_container = popupView.findViewById(R.id.rl_container);
        // Clears the container first, so only one row per entry in taxes is shown.
        ll_container.removeAllViews();
        for (Amount taxation : taxes) {
            View customView = LayoutInflater.from(anchorView.getContext()).inflate(R.layout.layout_taxes_sub_view, ll_container, false);
            AppCompatTextView tv_taxes_info = customView.findViewById(R.id.tv_taxes_info);
            tv_taxes_info.setText(DialogHelper.resolveMappedText(data, taxation.getType()));
            AppCompatTextView tv_taxes_amount = customView.findViewById(R.id.tv_taxes_info_charge);
            tv_taxes_amount.setText(String.format("%s %s", CartSpanUtils.formatPriceFloat(taxation.getAmount()),
                    CurrencyFormatter.Companion.buildCurrencySpan()));
            ll_container.addView(customView);
        }

        if (isClickFromTaxation)
            AnalyticsEvents.logTaxationClick();

        if (PrefManager.getInstance().isArabic()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                    rl_container.getLayoutParams();
            params.setMargins(0, 0, 60, 0);
            rl_container.setLayoutParams(params);
        }
        AppCompatImageView iv_cross = popupView.findViewById(R.id.iv_cross);
        iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.getPopupWindow().dismiss();
            }
        });
        // The upward offset grows with the number of tax rows; an empty list gives 0 and only the
        // header appears.
        popupWindow.showAsDropDown(anchorView, -8, -dpToPixels(taxes.size(), anchorView.getContext()), PrefManager.getInstance().isArabic() ? Gravity.END : Gravity.START);
    }

    public static BottomSheetDialog getBottomSheetDialog() {
        return bottomSheetDialog;
    }

    /**
     * The listener is optional; the dialog is always dismissed afterwards.
     */
    public static void onScreenDialogCancelClick(ConfirmListener listener, ScreenWidthDialog dialog, View view) {
        if (listener != null) {
            listener.onNegativeBtnClick();
        }
        dialog.dismiss();
    }

    // Moves focus back to the previous field when backspace is pressed on an empty field.
    public static boolean onBackspaceMoveFocus(AppCompatEditText currentField, AppCompatEditText previousField, View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && currentField.getText().toString().isEmpty()) {
            previousField.requestFocus();
        }
        // Always returns false, so the key event still reaches the field's default handling after
        // focus moves.
        return false;
    }

    public static void showChangeCountryBottomSheet(Context context, String title, String description, String buttonText,
            List<CountrySpecificValidation> validations, boolean resetOnChange, boolean pickerFlag, boolean forceSelect,
            boolean notifyOnSameCountry, boolean extraFlag, CountrySelectListener listener) {
        // A null list shows nothing and never calls the listener.
        if (validations != null) {
            new ArrayList<>(validations);
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, com.pelrolia.sdk.R.style.BottomSheetDialog);
            bottomSheetDialog.setContentView(R.layout.bottomsheet_change_country);
            CountryPickerManager.Companion.getInstance()
                    .showCountryPicker((RelativeLayout) bottomSheetDialog.findViewById(com.pelrolia.sdk.R.id.cl_container),
                            title, description, buttonText, resetOnChange, pickerFlag, forceSelect, "",
                            PrefManager.getInstance().getRegion(), false, true, false, getCountryIconMap(false),
                            PrefManager.getInstance().getCountriesConfig(), new CountrySelectionCallback() {
                @Override
                public void onCountrySelected(CountriesData data) {
                    bottomSheetDialog.dismiss();
                    // && binds tighter than ||, so forceSelect proceeds even when data is null or
                    // the country is unchanged; then the time is still recorded but the listener
                    // is not called.
                    if (data != null && !PrefManager.getInstance().getSelectedCountryCode().equalsIgnoreCase(data.getCountryCode()) || forceSelect) {
                        if (resetOnChange) {
                            // Pending log events are flushed before the country change is
                            // recorded.
                            LogEventSink.INSTANCE.flush();
                        }
                        PrefManager.getInstance().setCountryChangeTime(System.currentTimeMillis());
                        if (data != null && data.getCountryCode() != null) {
                            listener.onValidation(CountryValidationUtils.findValidation(data.getCountryCode()));
                        }
                    } else if (notifyOnSameCountry) {
                        listener.onValidation(null);
                    }
                }

                @Override
                public void dismiss() {}
            });
            bottomSheetDialog.show();
        }
    }

    public static void dismissPopupWindow(View view) {
        popupWindow.dismiss();
    }

    /**
     * Shared by both popup builders; null until one of them has run, so dismissPopupWindow before
     * that would throw.
     */
    public static PopupWindow popupWindow;

    public static PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public static boolean addOnsAccepted;
    public static boolean addOnsDeclined;


    public static FreeItems selectedFreeItems;
    public static FreeItems freeItems;

    /**
     * Positive and negative callbacks for the two-button dialogs.
     */
    public interface ConfirmListener {
        void onPositiveBtnClick();
        void onNegativeBtnClick();

    }

    public interface CouponListener {
        void onStringSelected(String string);
        void onNegativeBtnClick();
    }

    /**
     * Receives the validation for a newly chosen country, or null when the same country was picked
     * and the caller asked to be told.
     */
    public interface CountrySelectListener {
        void onValidation(CountrySpecificValidation countrySpecificValidation);
    }

}
