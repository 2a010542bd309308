package app.shared;

import t.tc.mtm.slky.cegcp.inappui.AddressSelectionListener;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.App;
import com.sydevan.me.data.model.AddressSubType;
import com.sydevan.me.data.model.AddressTypeConfig;
import com.sydevan.me.data.model.Location;
import com.sydevan.me.data.model.Store;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hardees.uae.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.text.StringsKt;

/**
 * Displays available order modes and returns the selected mode with optional extra detail.
 */
public final class OrderModeDialog extends BaseBottomSheetDialogFragment implements AddressSelectionListener,View.OnClickListener {

    /**
     * Static, so it is shared by every instance. Each newInstance call replaces it, and the last
     * dialog created receives all results and direction requests.
     */
    public static AddressSelectionListener listener; // Holds the reference to handle selection actions

    public static final Companion Companion = new Companion();

    public static void setListener(AddressSelectionListener l) {
        listener = l;
    }

    public DialogOrderModeBinding binding; // View binding for layout
    public AddressSubTypeAdapter adapter; // RecyclerView adapter for address subtypes
    public ArrayList<AddressSubType> subTypes; // List of address subtypes
    public AddressSubType selectedSubType; // Currently selected subtype
    public Store  store;
    public Integer orderMode;

    public String serviceLabel = "";

    public static final class Companion {
        public Companion() {}

        /**
         * @param orderMode initial order mode id passed from the dialog caller.
         * @param store selected store context used to decide which modes can be shown.
         * @param listener callback that receives the selected order mode and optional extra detail.
         * @return configured dialog instance ready to be shown.
         */
        public final OrderModeDialog newInstance(int orderMode, Store store, AddressSelectionListener listener) {
            // The listener is stored statically instead of in the Bundle, so it is not restored
            // with the arguments after the fragment is recreated.
            OrderModeDialog.setListener(listener); // Set the listener to handle result
            OrderModeDialog dialog = new OrderModeDialog();

            // Pass arguments to the dialog
            Bundle bundle = new Bundle();
            bundle.putInt("selectedOrderMode", orderMode);
            bundle.putParcelable("store", store);

            dialog.setArguments(bundle); // Attach arguments
            return dialog;
        }
    }


    /**
     * @param savedInstanceState previously saved state, if any.
     */
    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // Retrieve selected order mode and store if available
        if (arguments != null) {
            // A missing key gives -1, which matches no mode, so isModeAvailable offers every
            // service the store supports. With no arguments at all, orderMode stays null and
            // behaves the same way.
            orderMode = arguments.getInt("selectedOrderMode", -1);
            if (arguments.containsKey("store")) {
                store = arguments.getParcelable("store");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
    }

    /**
     * @param inflater      inflater used to create the dialog layout.
     * @param container     optional parent view group.
     * @param savedInstance bundle with previous UI state when available.
     * @return root view for the order-mode selection dialog.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstance) {
        binding = DialogOrderModeBinding.inflate(inflater, container, false); // Inflate dialog layout

        // Must run after the binding exists, because it writes tvTitle. It must also run after
        // onCreate, because isModeAvailable reads orderMode and store. The adapter it builds is
        // only attached in onViewCreated.
        loadAddressTypes(); // Load subtypes from preferences

        return binding == null ? null : binding.getRoot();
    }


    /**
     * @return comma separated list of available service types, used by analytics.
     */

    public final String buildServiceLabel() {
        // Each entry is followed by " , ", and the last two characters are then cut. For STORE and
        // dinein this gives "Pickup , dinein , ", which becomes "Pickup , dinein ". An empty list
        // gives "".
        StringBuffer buffer = new StringBuffer();

        // Loop through available subtypes and append their names
        for (AddressSubType addressSubType : subTypes) {
            // The comparison ignores case, so "store" and "STORE" are both reported as Pickup.
            if (StringsKt.equals(addressSubType.getType(), "STORE", true)) {
                buffer.append("Pickup");
            } else {
                buffer.append(addressSubType.getType());
            }

            buffer.append(" , ");
        }
        String service;
        if (buffer.toString().contains(",")) {
            // Remove trailing comma
            service = buffer.toString().substring(0, buffer.toString().length() - 2);
        } else {
            service = buffer.toString();
        }
        return service;
    }

    /**
     * @param view               root dialog view.
     * @param savedInstanceState bundle containing previous UI state when available.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.rvServices.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        // The adapter was created in loadAddressTypes during onCreateView, so it is non-null here.
        binding.rvServices.setAdapter(adapter);
        bindStoreDetail();

        binding.btnProceed.setOnClickListener(this);
        binding.storeDetail.txtDirection.setOnClickListener(this);

        binding.edtDetail.addTextChangedListener(detailWatcher);
        String selectedOrder = StoreOrderUtils.Companion.getModeName(
                orderMode,
                requireContext()
        );

        AnalyticsEvents.trackOrderModeAction(
                "choose_a_service_view",
                "map_page",
                selectedOrder,
                "view",
                serviceLabel,
                selectedOrder
        );

        // With a single service there is no user click, so the selection event is logged here on
        // behalf of the auto-selected entry.
        if (subTypes.size() == 1) {

            String selectedOrderType;

            if (StringsKt.equals(subTypes.get(0).getType(), "STORE", true)) {
                selectedOrderType = "Pickup";
            } else {
                selectedOrderType = subTypes.get(0).getType();
            }

            AnalyticsEvents.trackOrderModeSelection(
                    "change_service_click",
                    "map_page",
                    serviceLabel,
                    StoreOrderUtils.Companion.getOrderModeName(orderMode),
                    selectedOrderType,
                    "drawer",
                    String.valueOf(binding.btnProceed.getText()).trim()
            );
        }


        if (serviceLabel != null) {
            if (subTypes.size() == 1)
                updateDetailVisibility();
        }
    }

    /**
     * Collects the sub types the store supports outside delivery and prepares the adapter.
     */
    public final void loadAddressTypes() {
        // Only non-delivery configs are used. A subtype is listed only if the store offers it, it
        // is not the current mode, it is enabled, and it is not marked coming soon.
        List<AddressTypeConfig> addressTypes = AppPreferences.getInstance().getAddressTypeConfigs();
        subTypes = new ArrayList<>();

        // If available, populate the list
        if (addressTypes != null) {
            for (AddressTypeConfig typeConfig : addressTypes) {
                if (!StringsKt.equals(typeConfig.getType(), "DELIVERY", true)) {
                    if (typeConfig.getSubType() != null && typeConfig.getSubType().size() > 0) {
                        for (AddressSubType addressSubType : typeConfig.getSubType()) {
                            // Add only valid subtypes
                            if (isModeAvailable(addressSubType.getType()) && addressSubType.isEnable() && !addressSubType.isComingSoon()) {
                                subTypes.add(addressSubType);
                            }
                        }
                    }
                }
            }
        }

        String label = buildServiceLabel();
        serviceLabel = label;
        // Handle UI logic based on number of subtypes available
        if (subTypes.size() == 1) {
            binding.tvTitle.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.s_confirm_and_proceed));
            selectedSubType = subTypes.get(0);
            subTypes.get(0).setSelected(true);
            refreshViewState();
        } else {
            binding.tvTitle.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.choose_a_service));
        }

        // Initialize adapter with available subtypes
        adapter = new AddressSubTypeAdapter(subTypes, this);
    }


    /**
     * @param context context used to load the labels.
     * @param type    store status type; 2 means open.
     * @return open or closed label followed by a space.
     */
    public final String getStatusText(Context context, int type) {
        // Only 2 yields the open label. Every other value, including 3, yields the closed label.
        // The trailing space separates the label from the following text.
        return type == 2
                ? context.getString(R.string.open) + " "
                : context.getString(R.string.closed) + " ";
    }


    /**
     * Resolves the selected order mode based on the selected address type.
     */
    public final void resolveOrderMode() {
        // With no selection, orderMode keeps its previous value.
        if (selectedSubType == null) {
            return;
        }
        // Maps the storage type to a mode id: store=1, dinein=5, carhop=2, drivethru=3. Any other
        // type leaves orderMode unchanged.
        if (StringsKt.equals(selectedSubType.getType(), "store", true)) {
            orderMode = 1;
        } else if (StringsKt.equals(selectedSubType.getType(), "dinein", true)) {
            orderMode = 5;
        } else if (StringsKt.equals(selectedSubType.getType(), "carhop", true)) {
            orderMode = 2;
        } else if (StringsKt.equals(selectedSubType.getType(), "drivethru", true)) {
            orderMode = 3;
        }
    }
    /**
     * @param type service type in storage format, such as "store" or "dinein".
     * @return true when the store offers the service and it is not the current order mode.
     */
    public final boolean isModeAvailable(String type) {
        // The service matching the current mode is skipped, so the dialog only offers a switch to
        // a different mode. A service flag must equal exactly 1 to count as offered.
        if (orderMode == null || orderMode != 1) {
            if (StringsKt.equals(type, "store", true)
                    && store != null
                    && store.getServices() != null
                    && store.getServices().getTak() == 1) {
                return true;
            }
        }
        if (orderMode == null || orderMode != 5) {
            if (StringsKt.equals(type, "dinein", true)
                    && store != null
                    && store.getServices() != null
                    && store.getServices().getDin() == 1) {
                return true;
            }
        }

        if (orderMode == null || orderMode != 2) {
            if (StringsKt.equals(type, "carhop", true)
                    && store != null
                    && store.getServices() != null
                    && store.getServices().getCarHop() == 1) {
                return true;
            }
        }
        if (orderMode == null || orderMode != 3) {
            if (StringsKt.equals(type, "drivethru", true)
                    && store != null
                    && store.getServices() != null
                    && store.getServices().getDriveThru() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Updates enabled state and dependent views after the selected service changes.
     */
    public final void refreshViewState() {
        updateConfirmButton();
    }

    public final void updateSelection() {
        // Do nothing if there's only one subtype
        if (subTypes.size() == 1) {
            return;
        }

        // Update selection state for each subtype
        for (AddressSubType addressSubType : subTypes) {
            String currentType = addressSubType.getType();
            // This is an exact, case-sensitive match on type. selectedSubType must be non-null
            // before this loop runs.
            addressSubType.setSelected(Objects.equals(currentType, selectedSubType.getType()));
        }

        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * Binds the store name, address, direction link and status.
     */
    public final void bindStoreDetail() {
        if (binding != null && binding.storeDetail != null) {
            // The background is applied even when no store is present. Only the text fields depend
            // on the store.
            binding.storeDetail.layStoreDetail.setBackgroundResource(R.drawable.map_store_selector_yellow_7corner);
        }

        // Store details are only shown once a store is available.
        if (store == null) {
            return;
        }

        boolean isArabic = AppPreferences.getInstance().isArabicLocale();
        boolean isDirectionEnabled = AppPreferences.getInstance().isMapShowDirectionEnabled();

        binding.storeDetail.tvStoreName.setText(isArabic ? store.getNameAr() : store.getNameEn());

        binding.storeDetail.tvStoreAddress.setText(isArabic ? store.getAddressAr() : store.getAddressEn());
        // The checkbox only shows that this store is the chosen one; it is not clickable, so the
        // user cannot untick it.
        binding.storeDetail.cbStore.setChecked(true);
        binding.storeDetail.cbStore.setClickable(false);

        binding.storeDetail.txtDirection.setVisibility(isDirectionEnabled ? View.VISIBLE : View.GONE);

        AppCompatTextView tvStoreStatus = binding.storeDetail.tvStoreStatus;
        AppCompatTextView tvStoreTiming = binding.storeDetail.tvStoreTiming;

        applyStoreStatus(tvStoreStatus, tvStoreTiming, store);
    }

    /**
     * Shows note/description text and tailors the detail field for dine-in or carhop.
     */
    public final void configureDetailInput() {
        // Reached only for modes 2 and 5. The else branch therefore configures carhop, and dine-in
        // takes a numeric table input.
        if (orderMode != null) {
            int mode = orderMode;
            AppPreferences appPreferences = AppPreferences.getInstance();
            if (mode == 5) {
                binding.edtDetail.setInputType(InputType.TYPE_CLASS_NUMBER);
                binding.edtDetail.setHint(appPreferences.getDineInPlaceholder());
                binding.tvDetailTitle.setText(appPreferences.getDineInNote());
                binding.tvDetailDescription.setText(getString(R.string.tabel_desc_dialog));
                binding.edtDetail.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dinning_table, 0, 0, 0);
                binding.tvDetailHelper.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.max_characters_dinein));

                // Special characters that may not be entered in the detail field.
                AppUtils.setBlockedCharsFilter(binding.edtDetail, "\u00a3\u20a9\u00a4\u2661\u300a\u300b\u00a1\u00bf\u00a6\u00ac\u00a7\u20b9\u2022\u221a\u03c0\u00f7\u00d7\u00b6\u2206\u20ac\u00a5\u00a2\u00b0\u00a9\u00ae\u2122\u2713[`~!@#_$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014+-|{}\u3010\u3011[]\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]\"", 3);
            } else {
                binding.edtDetail.setInputType(InputType.TYPE_CLASS_TEXT);
                binding.tvDetailHelper.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.txt_helper_pickup_delivery_instructions_max_counter));
                binding.edtDetail.setHint(appPreferences.getCarhopPlaceholder());
                binding.tvDetailTitle.setText(appPreferences.getCarhopNote());
                binding.tvDetailDescription.setText(getString(R.string.please_enter_your_vehicle_details_for_in_car_delivery));
                binding.edtDetail.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checkout_carhop, 0, 0, 0);
                // Special characters that may not be entered in the detail field.
                AppUtils.setBlockedCharsFilter(binding.edtDetail, "\u00a3\u20a9\u00a4\u2661\u300a\u300b\u00a1\u00bf\u00a6\u00ac\u00a7\u20b9\u2022\u221a\u03c0\u00f7\u00d7\u00b6\u2206\u20ac\u00a5\u00a2\u00b0\u00a9\u00ae\u2122\u2713[`~!@#_$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014+-|{}\u3010\u3011[]\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]\"", 20);
            }

            AppUtils.disableTextSelectionMenus(binding.edtDetail);
        }


        // The sheet is expanded so the newly shown detail field is on screen. This happens only
        // when the dialog is a BottomSheetDialog; otherwise the sheet state is left as is.
        Dialog dialog = getDialog();
        BottomSheetBehavior<FrameLayout> bsb = (dialog instanceof BottomSheetDialog) ? ((BottomSheetDialog) dialog).getBehavior() : null;
        if (bsb != null)
            bsb.setState(BottomSheetBehavior.STATE_EXPANDED);// maximize dialog
    }



    /**
     * Re-evaluates extra-detail visibility based on the selected mode.
     */
    public final void updateDetailVisibility() {
        // Resolves the mode first, so visibility follows the subtype that was just selected rather
        // than the mode the dialog opened with.
        resolveOrderMode();

        if ((orderMode != null && orderMode == 2)
                || (orderMode != null && orderMode == 5)) {
            binding.groupDetail.setVisibility(View.VISIBLE);
            configureDetailInput();
            updateConfirmButton();
        } else {

            binding.groupDetail.setVisibility(View.GONE);
            updateConfirmButton();
        }
    }
    /**
     * Enables the confirm button only when the current service requirements are satisfied.
     */
    public final void updateConfirmButton() {
        // Without a store, the button keeps whatever enabled state it already had.
        if (store == null) {
            return;
        }

        // The store must be open (status type 2). For carhop or dine-in with the detail group
        // visible, at least one character of detail is also required. For example, an open store,
        // mode 5 and empty text leaves the button disabled.
        binding.btnProceed.setEnabled(
                ((orderMode != null && orderMode == 2)
                        || (orderMode != null && orderMode == 5))
                        && (binding.groupDetail.getVisibility() == View.VISIBLE)
                        ? store.getStoreStatusType() == 2 && (String.valueOf(binding.edtDetail.getText()).length() > 0)
                        : store.getStoreStatusType() == 2);

    }

    /**
     * Re-evaluates the confirm button whenever the detail text changes.
     */
    public final TextWatcher detailWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable clickedText) {
            if (clickedText != null) {
                // Re-checks the button after every edit, so clearing the field disables it again.
                updateConfirmButton();
            }
        }
    };


    /**
     * @param clickedText      address sub type chosen in the adapter.
     * @param extraInstruction optional customer instruction entered for the service.
     */
    @Override
    public void onAddressTypeSelected(AddressSubType clickedText, String extraInstruction) {

        // Read before selectedSubType and orderMode are updated, so the event records the mode
        // that was active before this click.
        String selectedOrder = StoreOrderUtils.Companion.getOrderModeName(orderMode);


        String mappedOrderType;

        if (StringsKt.equals(
                clickedText.getType(),
                "STORE",
                true
        )) {
            mappedOrderType = "Pickup";
        } else {
            mappedOrderType = clickedText.getType();
        }

        AnalyticsEvents.trackOrderModeSelection(
                "change_service_click",
                "map_page",
                serviceLabel,
                selectedOrder,
                mappedOrderType,
                "drawer",
                String.valueOf(binding.btnProceed.getText()).trim()
        );
        // Must be assigned before updateSelection, which compares every entry against it.
        // updateDetailVisibility then resolves the new mode from it.
        selectedSubType = clickedText;
        updateSelection();
        updateDetailVisibility();
    }

    @Override
    public void onLocationSelected(Location location) {
        // Forward the direction request to the listener
        if (listener != null){
            listener.onLocationSelected(location);

        }
    }

    @Override
    public void onCloseRequested(String text) {
        // Not used here but required by interface
    }


    @Override
    public void onClick(View clickedText) {
        // A null view gives a null id and matches neither branch, so the click is ignored.
        Integer id = (clickedText == null) ? null : clickedText.getId();
        if (id != null && id == R.id.txtDirection) {
            StoreOrderUtils.Companion orderUtils =
                    StoreOrderUtils.Companion;

            String selectedOrder =
                    orderUtils.getModeName(
                            orderMode,
                            requireContext()
                    );

            AnalyticsEvents.trackOrderStoreEvent(
                    "get_direction_click",
                    "map_page",
                    selectedOrder,
                    store == null ? -1 : store.getStoreId(),
                    store == null || store.getNameEn() == null ? "" : store.getNameEn()
            );
            if (listener != null) {
                // Passes null when no store was supplied; the listener must accept that.
                listener.onLocationSelected(store == null ? null : store.getLocation());

            }

        } else if (id != null && id == R.id.btnProceed) {
            if (listener != null) {
                // Complete selection process
                listener.onAddressTypeSelected(selectedSubType, ((binding != null && binding.edtDetail != null && binding.edtDetail.getText() != null) ? binding.edtDetail.getText().toString() : ""));
            }
            // Close dialog
            Dialog dialog = getDialog();
            // The dialog is dismissed only after the listener has been called, so the listener
            // still sees a live fragment.
            if (dialog != null) dialog.dismiss();
        }
    }

    /**
     * Sets store status text/icon and styles the timing text for each availability state.
     */

    public final void applyStoreStatus(
            AppCompatTextView tvStoreStatus,
            AppCompatTextView tvStoreTiming,
            Store store
    ) {

        // Only status types 1, 2 and 3 are handled. Any other value leaves both text views as they
        // were.
        switch (store.getStoreStatusType()) {

            // Status 3 uses getStatusText, which returns the closed label for any value other than
            // 2. The store message goes into the timing line.
            case 3:
                tvStoreStatus.setText(
                        getStatusText(
                                tvStoreStatus.getContext(),
                                store.getStoreStatusType()
                        )
                );
                tvStoreTiming.setText(store.getStoreStatusMessage());
                tvStoreStatus.setTextColor(
                        tvStoreStatus.getContext().getColor(
                                R.color.cursor_color
                        )
                );
                tvStoreStatus.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        null,
                        null
                );
                break;

            case 1:
                // For status 1, the store message replaces the status label and the timing line is
                // cleared.
                tvStoreStatus.setText(store.getStoreStatusMessage());
                tvStoreTiming.setText("");

                Drawable tempCloseIcon = ContextCompat.getDrawable(
                        tvStoreStatus.getContext(),
                        R.drawable.ic_map_error_small
                );

                // Throws NullPointerException when tempCloseIcon is null instead of showing the
                // status without an icon.
                Objects.requireNonNull(tempCloseIcon);

                tvStoreStatus.setTextColor(
                        tvStoreStatus.getContext().getColor(
                                R.color.color_orange_add_number
                        )
                );

                tvStoreStatus.setCompoundDrawablesWithIntrinsicBounds(
                        tempCloseIcon,
                        null,
                        null,
                        null
                );
                break;

            case 2:
                tvStoreStatus.setText(
                        getStatusText(
                                tvStoreStatus.getContext(),
                                store.getStoreStatusType()
                        )
                );
                tvStoreTiming.setText(store.getStoreStatusMessage());

                tvStoreStatus.setTextColor(
                        tvStoreStatus.getContext().getColor(
                                R.color.map_green
                        )
                );

                tvStoreStatus.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        null,
                        null
                );
                break;
        }
    }



}
