/*
 * Bottom sheet that collects delivery details for an already chosen address line: street or area,
 * one of three unit layouts (building with flat and floor, villa, or compound), delivery
 * instructions and a home, office, other or hotel tag. onCreate reads the address text, a
 * location-valid flag and an optional saved Address from the arguments. onViewCreated then makes
 * every field unfocusable until tapped and attaches text watchers; if the address text is blank it
 * dismisses, otherwise it wires the activity-scoped StoreViewModel and fills the form. Each edit,
 * tag tap or radio change reruns updateContinueButton, which enables Continue only when the
 * checked layout's fields are filled. Continue logs the details through AnalyticsTracker and, when
 * online, passes them to the LocationAddressListener.
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.CartSpanUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.hardees.uae.R;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.Event;

import t.tc.mtm.slky.cegcp.inappui.AnalyticsTracker;
import t.tc.mtm.slky.cegcp.inappui.AppComponent;
import t.tc.mtm.slky.cegcp.inappui.LocaleManager;
import app.client.shared.core.common.inappui.StoreViewModel;
import app.shared.NetworkUtils;

/**
 * Create it through newInstance so the arguments read in onCreate exist; without a non-blank
 * address argument the sheet dismisses itself as soon as its view is created.
 */
public class LocationAddressBottomSheet extends BottomSheetDialogFragment {
    @BindView(R.id.tv_address)
    AppCompatEditText tvAddress;
    @BindView(R.id.tv_change_location)
    AppCompatButton tvChangeLocation;
    @BindView(R.id.tv_complete_addrss_label)
    AppCompatTextView tvCompleteAddrssLabel;

    @BindView(R.id.ll_home)
    LinearLayout llHome;
    @BindView(R.id.ll_hotel)
    LinearLayout llHotel;
    @BindView(R.id.ll_office)
    LinearLayout llOffice;
    @BindView(R.id.ll_other)
    LinearLayout llOther;
    @BindView(R.id.tv_tag_label)
    AppCompatTextView tvTagLabel;
    @BindView(R.id.tv_home)
    AppCompatTextView tvHome;
    @BindView(R.id.tv_hotel)
    AppCompatTextView tvHotel;
    @BindView(R.id.tv_office)
    AppCompatTextView tvOffice;
    @BindView(R.id.tv_other)
    AppCompatTextView tvOther;
    @BindView(R.id.iv_tick_hotel)
    ImageView ivTickHotel;

    /**
     * Hidden in setupViews once the view model is present, and initViewModel always assigns it
     * before setupViews runs.
     */
    @BindView(R.id.iv_ribbon)
    View ivRibbon;

    @BindView(R.id.iv_tick_home)
    ImageView ivTickHome;

    @BindView(R.id.iv_tick_office)
    ImageView ivTickOffice;

    @BindView(R.id.iv_tick_other)
    ImageView ivTickOther;

    @BindView(R.id.tag_scroll_view)
    HorizontalScrollView tagScrollView;
/**
 * Only updateContinueButton changes its enabled state.
 */
@BindView(R.id.btn_continue)
AppCompatButton btnContinue;

    @BindView(R.id.et_street_area)
    AppCompatEditText etStreetArea;

    @BindView(R.id.et_building_name)
    AppCompatEditText etBuildingName;

    @BindView(R.id.et_flat_no)
    AppCompatEditText etFlatNo;

    @BindView(R.id.et_floor_number)
    AppCompatEditText etFloorNumber;

    @BindView(R.id.et_reach)
    AppCompatEditText etDeliveryInstructions;

    @BindView(R.id.et_villa_name)
    AppCompatEditText etVillaName;

    @BindView(R.id.et_compound_name)
    AppCompatEditText etCompoundName;

    /**
     * Every visibility change made in this class hides the group. Its checked id decides which
     * fields updateContinueButton, submitAddress and onConfirm use.
     */
    @BindView(R.id.buildingAndVillaRadioGroup)
    RadioGroup buildingAndVillaRadioGroup;

    @BindView(R.id.til_street_area)
    TextInputLayout tilStreetArea;

    @BindView(R.id.til_building_name)
    TextInputLayout tilBuildingName;

    @BindView(R.id.til_flat_number)
    TextInputLayout tilFlatNumber;

    @BindView(R.id.til_floor_number)
    TextInputLayout tilFloorNumber;

    @BindView(R.id.til_address)
    TextInputLayout tilAddress;

    @BindView(R.id.til_reach)
    TextInputLayout tilReach;

    @BindView(R.id.til_compound_name)
    TextInputLayout tilCompoundName;

    @BindView(R.id.til_villa_name)
    TextInputLayout tilVillaName;

    @BindView(R.id.compoundRadio)
    RadioButton compoundRadio;
    @BindView(R.id.villaRadio)
    RadioButton villaRadio;
    @BindView(R.id.buildingRadio)
    RadioButton buildingRadio;
    @BindView(R.id.nested_scroll)
    NestedScrollView nestedScroll;

    /**
     * Set through setListener. Every call site checks it for null, so a sheet without a listener
     * still works but reports nothing.
     */
    public LocationAddressBottomSheet.LocationAddressListener listener;

    /**
     * Address text from the arguments; a null or blank value makes onViewCreated dismiss the
     * sheet.
     */
    public String currentAddress;
    /**
     * From the isLocValid argument, read only when the current_address key is present. It is a
     * required term in every branch of updateContinueButton, so false keeps Continue disabled.
     */
    public boolean isLocationValid;
    /**
     * Activity-scoped and assigned in initViewModel, so methods that can run earlier check it for
     * null.
     */
    public StoreViewModel viewModel;
    /**
     * Tag code written by updateContinueButton from the selected tab. It starts null and keeps its
     * last value when no tab is selected.
     */
    public String addressType;
    /**
     * Saved address from the arguments, or null for a new one; fillAddressFields copies its
     * non-blank parts into the form.
     */
    public Address selectedAddress;
    /**
     * Starts false and is not assigned anywhere in this class; it is read only in the home-tab
     * condition of updateBuildingRadioVisibility and the tab-tap guard.
     */
    public boolean isCompoundVisible;

    /**
     * Set in bindAddressData from the villa entry of the first address subtype; stays false when
     * that entry is absent.
     */
    public boolean isVillaVisible;

    /**
     * Defaults to true, so without configuration bindAddressData checks the building radio.
     */
    public boolean isBuildingVisible = true;


    /**
     * Runs for each value on the building-name error LiveData. It skips null or already-handled
     * events, shows the view model's empty-building message and moves focus and the keyboard to
     * the field through focusEditText.
     */
    private void showBuildingNameError(Event<?> event) {
        if (event == null || event.isAlreadyHandled()) return;
        tilBuildingName.setError(viewModel.getEmptyBuildNameMessage());
        focusEditText(etBuildingName);
    }

    /**
     * Wired to the street error LiveData in initViewModel. It puts the empty-flat message on the
     * flat-number layout and focuses the flat field, with the same null and handled checks as
     * showBuildingNameError.
     */
    private void showFlatNumberError(Event<?> event) {
        if (event == null || event.isAlreadyHandled()) return;
        tilFlatNumber.setError(viewModel.getEmptyFlatNameMessage());
        focusEditText(etFlatNo);

    }

    /**
     * The current city becomes the building field's placeholder. bindAddressData replaces it when
     * the configuration has building hints, and setDefaultHints fills it only if it is still
     * blank.
     */
    private void updateBuildingHint() {
        if (viewModel != null) {
            etBuildingName.setHint(viewModel.getCurrentCity());
        }
    }

    /**
     * Copies each non-blank part of the saved address into its field, and the order matters.
     * Checking a radio fires the listener set in bindAddressData, which empties the other layouts'
     * fields. A saved villa name checks villa and so clears the building, flat and floor text set
     * just above. A saved compound name then checks compound and clears the villa text. Each name
     * is set after its own check so that check does not wipe it.
     */
    private void fillAddressFields() {
        if(selectedAddress == null) return;
        if (!CartSpanUtils.isNullOrBlank(selectedAddress.getBuildingName()))
            etBuildingName.setText(selectedAddress.getBuildingName());
        if (!CartSpanUtils.isNullOrBlank(selectedAddress.getFlatNum()))
            etFlatNo.setText(selectedAddress.getFlatNum());
        if (!CartSpanUtils.isNullOrBlank(selectedAddress.getFloorNum()))
            etFloorNumber.setText(selectedAddress.getFloorNum());
        if (!CartSpanUtils.isNullOrBlank(selectedAddress.getStreetName()))
            etStreetArea.setText(selectedAddress.getStreetName());
        if (!CartSpanUtils.isNullOrBlank(selectedAddress.getVillaName())) {
            buildingAndVillaRadioGroup.check(R.id.villaRadio);
            etVillaName.setText(selectedAddress.getVillaName());
        }
        if (!CartSpanUtils.isNullOrBlank(selectedAddress.getCompoundName())) {
            buildingAndVillaRadioGroup.check(R.id.compoundRadio);
            etCompoundName.setText(selectedAddress.getCompoundName());
        }
        if (!CartSpanUtils.isNullOrBlank(selectedAddress.getHowToReach()))
            etDeliveryInstructions.setText(selectedAddress.getHowToReach());
        // The tag is matched case-sensitively against four codes; any other value leaves the Home
        // tab chosen by setupViews. When the configuration is present, OFFICE, OTHER and HOTEL
        // make updateBuildingRadioVisibility move a villa or compound choice back to building,
        // which empties the villa and compound fields just filled.
        if(selectedAddress.getTag()!=null){
            switch (selectedAddress.getTag()){
                case "HOME":
                    selectAddressType(llHome, ivTickHome, tvHome);
                    updateBuildingRadioVisibility(llHome);
                    break;
                case "OFFICE":
                    selectAddressType(llOffice, ivTickOffice, tvOffice);
                    updateBuildingRadioVisibility(llOffice);
                    break;
                case "OTHER":
                    selectAddressType(llOther, ivTickOther, tvOther);
                    updateBuildingRadioVisibility(llOther);
                    break;
                case "HOTEL":
                    selectAddressType(llHotel, ivTickHotel, tvHotel);
                    updateBuildingRadioVisibility(llHotel);
                    break;
            }
        }
    }

    /**
     * Picks length limits by comparing the view model's language with the locale manager's
     * language code: a match allows 50 characters for the building and 12 for the flat, otherwise
     * 25 and 6. setFilters replaces the field's whole filter array. A LengthFilter drops typed
     * characters past the limit, so a seventh character in a 6-limited flat field is ignored.
     */
    private void applyInputFilters() {
        // Set character limits for EditText fields

        if(viewModel.getLanguage().equalsIgnoreCase(LocaleManager.Companion.getInstance().getLanguageCode())) {
            etBuildingName.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(50) // Building name: max 50 characters
            });

            etFlatNo.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(12) // Flat number: max 12 characters
            });
        }else{
            etBuildingName.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(25) // Building name: max 25 characters
            });

            etFlatNo.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(6) // Flat number: max 6 characters
            });

        }

    }


    /**
     * Home is preselected before bindAddressData and fillAddressFields so a saved tag can replace
     * it. Filters are applied after filling. Hints are disabled again and the defaults applied
     * last, so the defaults fill only what the configuration left blank.
     */
    private void setupViews() {

        // Because llHome is already selected when selectAddressType runs, that call skips its
        // posted selectTab and selectTabText. It only deselects the other tabs and stores the Home
        // label as the selected tag.
        llHome.setSelected(true);
        selectAddressType(llHome, ivTickHome, tvHome);
        // Runs before bindAddressData has chosen a layout; the second call after the fields are
        // filled gives the real state.
        updateContinueButton();
        hideInputLayoutHints();

        if(viewModel!=null)
            etDeliveryInstructions.setHint(viewModel.getDefaultCountryName());

        // bindAddressData installs the radio listener, so it must run before fillAddressFields for
        // a saved villa or compound name to reset the other fields.
        if(viewModel!=null){
            bindAddressData();
            ivRibbon.setVisibility(View.GONE);
        }
        fillAddressFields();
        updateContinueButton();
        applyInputFilters();

        hideInputLayoutHints();

        // Set up hints for all EditText fields
        setDefaultHints();

        // Clear any residual focus
        clearEditFocus();
        // The posted call repeats the clearing after the view work already queued has run, so
        // focus taken during that work is also cleared.
        if (getView() != null) {
            getView().post(() -> clearEditFocus());
        }
    }

    /**
     * The checked radio chooses the required fields. Building needs the address, building, flat,
     * street and floor; villa needs the address, villa and street. Any other id, including none
     * checked, needs the address, compound and street. Every branch also needs isLocationValid and
     * a selected tag. For example, building checked with the floor blank keeps Continue disabled
     * even when everything else is filled.
     */
    private synchronized void updateContinueButton() {
        // The guard matters for the delayed call from onResume and for posted tab updates, which
        // can run after the view is gone.
        if (!isAdded() || getView() == null || btnContinue == null) return;
        if (buildingAndVillaRadioGroup.getCheckedRadioButtonId() == R.id.buildingRadio) {
            boolean valid = isLocationValid &&
                    !CartSpanUtils.isNullOrBlank(tvAddress.getText().toString().trim()) &&
                    !CartSpanUtils.isNullOrBlank(etBuildingName.getText().toString().trim()) &&
                    !CartSpanUtils.isNullOrBlank(etFlatNo.getText().toString().trim()) &&
                    !CartSpanUtils.isNullOrBlank(etStreetArea.getText().toString().trim()) &&
                    !CartSpanUtils.isNullOrBlank(etFloorNumber.getText().toString().trim()) &&
                    hasAddressTypeSelected();
            if (valid)
                btnContinue.setEnabled(true);
            else
                btnContinue.setEnabled(false);
        } else if (buildingAndVillaRadioGroup.getCheckedRadioButtonId() == R.id.villaRadio) {
            boolean valid = isLocationValid &&
                    !CartSpanUtils.isNullOrBlank(tvAddress.getText().toString().trim()) &&
                    !CartSpanUtils.isNullOrBlank(etVillaName.getText().toString().trim()) &&
                    !CartSpanUtils.isNullOrBlank(etStreetArea.getText().toString().trim()) &&
                    hasAddressTypeSelected();
            if (valid)
                btnContinue.setEnabled(true);
            else
                btnContinue.setEnabled(false);
        } else {
            boolean valid = isLocationValid &&
                    !CartSpanUtils.isNullOrBlank(tvAddress.getText().toString().trim()) &&
                    !CartSpanUtils.isNullOrBlank(etCompoundName.getText().toString().trim()) &&
                    !CartSpanUtils.isNullOrBlank(etStreetArea.getText().toString().trim()) &&
                    hasAddressTypeSelected();
            if (valid)
                btnContinue.setEnabled(true);
            else
                btnContinue.setEnabled(false);
        }
        // Tabs are checked in the order home, office, hotel, other. With none selected,
        // addressType keeps its previous value, which may still be null.
        if(llHome.isSelected()){
            addressType="HOME";
        }else if(llOffice.isSelected()){
            addressType="OFFICE";
        }else if(llHotel.isSelected()){
            addressType="HOTEL";
        }else if(llOther.isSelected()){
            addressType="OTHER";
        }
    }

    /**
     * With the activity as owner, the StoreViewModel is shared with anything else scoped to that
     * activity. The observers are tied to getViewLifecycleOwner, so this must run after the view
     * exists, as it does from onViewCreated.
     */
    private void initViewModel() {
        viewModel = new ViewModelProvider(getActivity(), AppComponent.getInstance().getViewModelFactory())
                .get(StoreViewModel.class);

        // Observe the LiveData for error handling
        viewModel.getBuildingNameErrorLiveData().observe(getViewLifecycleOwner(), event -> {
            showBuildingNameError(event);
        });

        viewModel.getStreetErrorLiveData().observe(getViewLifecycleOwner(), event -> {
            showFlatNumberError(event);
        });

        updateBuildingHint();
    }



    /**
     * Each watcher reruns updateContinueButton after every change, including setText from
     * fillAddressFields and the clearing in updateAddressFieldVisibility. Each one also removes
     * its layout's error once the field has text; emptying the field does not bring the error
     * back.
     */
    private void addTextWatchers() {
        // Update button state when any field changes
        etBuildingName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateContinueButton();
                if (s.length() > 0) {
                    tilBuildingName.setError(null);
                }
            }
        });

        etFlatNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateContinueButton();
                if (s.length() > 0) {
                    tilFlatNumber.setError(null);
                }
            }
        });

        etFloorNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateContinueButton();
                if (s.length() > 0) {
                    tilFloorNumber.setError(null);
                }
            }
        });

        etStreetArea.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateContinueButton();
                if (s.length() > 0) {
                    tilStreetArea.setError(null);
                }
            }
        });


        etVillaName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateContinueButton();
                if (s.length() > 0) {
                    tilVillaName.setError(null);
                }
            }
        });

        etCompoundName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateContinueButton();
                if (s.length() > 0) {
                    tilCompoundName.setError(null);
                }
            }
        });
    }


    /**
     * The current_address key is always put, even for a null title, so onCreate also reads
     * isLocValid. selected_address is added only for a non-null address, which is why onCreate
     * checks for that key.
     */
    public static LocationAddressBottomSheet newInstance(String addressTitle, boolean isLocValid, Address selectedAddress) {
        Bundle args = new Bundle();
        args.putString("current_address", addressTitle);
        if(selectedAddress!=null) args.putParcelable("selected_address",selectedAddress);
        args.putBoolean("isLocValid", isLocValid);
        LocationAddressBottomSheet fragment = new LocationAddressBottomSheet();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Marks the container selected, clears the other three tabs and re-evaluates Continue. It is
     * reached through the post in selectAddressType, so it runs after the tap handler returns.
     */
    public final void selectTab(LinearLayout linearLayout) {
        linearLayout.setSelected(true);
        if (llHome != linearLayout) {
            deselectTab(llHome, tvHome, ivTickHome);
        }
        if (llHotel != linearLayout) {
            deselectTab(llHotel, tvHotel, ivTickHotel);
        }
        if (llOffice != linearLayout) {
            deselectTab(llOffice, tvOffice, ivTickOffice);
        }
        if (llOther != linearLayout) {
            deselectTab(llOther, tvOther, ivTickOther);
        }
        updateContinueButton();
    }

    /**
     * Only the label's selected state changes; selectTab handles the container.
     */
    public final void selectTabText(TextView textView) {
        textView.setSelected(true);
        updateContinueButton();
    }

    /**
     * Shows only the chosen layout's input layouts and empties the fields of the others. onConfirm
     * passes every field, so this leaves only the chosen layout's values non-empty. Hidden layouts
     * use INVISIBLE and keep their space, except the floor layout, which uses GONE for villa and
     * compound. Each setText fires that field's watcher, and the final call rechecks Continue for
     * the new layout.
     */
    public final void updateAddressFieldVisibility(RadioGroup group) {
        if (group.getCheckedRadioButtonId() == R.id.buildingRadio) {
            // Building: building fields are visible, villa and compound fields are nullified
            tilVillaName.setVisibility(View.INVISIBLE);
            tilCompoundName.setVisibility(View.INVISIBLE);
            tilBuildingName.setVisibility(View.VISIBLE);
            tilFlatNumber.setVisibility(View.VISIBLE);
            tilFloorNumber.setVisibility(View.VISIBLE);
            etVillaName.setText(""); // Nullify villa name
            etCompoundName.setText(""); // Nullify compound name

        } else if (group.getCheckedRadioButtonId() == R.id.villaRadio) {
            // Villa: Only villa field is visible, building fields are nullified
            tilVillaName.setVisibility(View.VISIBLE);
            tilCompoundName.setVisibility(View.INVISIBLE);
            tilBuildingName.setVisibility(View.INVISIBLE);
            tilFlatNumber.setVisibility(View.INVISIBLE);
            tilFloorNumber.setVisibility(View.GONE);
            etBuildingName.setText(""); // Nullify building name
            etFlatNo.setText(""); // Nullify flat number
            etFloorNumber.setText(""); // Nullify floor number
            etCompoundName.setText(""); // Nullify compound name

        }else {
            // Compound: Only compound field is visible, building and villa fields are nullified
            tilCompoundName.setVisibility(View.VISIBLE);
            tilVillaName.setVisibility(View.INVISIBLE);
            tilBuildingName.setVisibility(View.INVISIBLE);
            tilFlatNumber.setVisibility(View.INVISIBLE);
            tilFloorNumber.setVisibility(View.GONE);
            etBuildingName.setText(""); // Nullify building name
            etFlatNo.setText(""); // Nullify flat number
            etFloorNumber.setText(""); // Nullify floor number
            etVillaName.setText(""); // Nullify villa name

        }
        updateContinueButton();
    }

    public void setListener(LocationAddressBottomSheet.LocationAddressListener listener) {
       this.listener = listener;
    }

    /**
     * Clears the container and label selection and hides the tick icon.
     */
    public final void deselectTab(LinearLayout linearLayout, TextView textView, ImageView imageView) {
        linearLayout.setSelected(false);
        textView.setSelected(false);
        imageView.setVisibility(View.GONE);
    }

    /**
     * Builds the analytics values only; onViewClicked calls the listener separately. The checked
     * radio's label becomes the layout name. The unit text depends on that radio: building joins
     * flat, floor and building with commas, while villa or compound give the single name. Example:
     * flat 12, floor 3, building Tower A, street Main St and address Downtown give 12,3,Tower
     * A,Main St,Downtown. Without an activity the unit text stays empty and the result starts with
     * a comma.
     */
    public final void submitAddress() {
        String address = tvAddress.getText().toString().trim();
        String streetArea = etStreetArea.getText().toString().trim();
        String unitDetails = "";
        String addressTypes = "";

        if (getActivity() != null) {
            int selectedId = buildingAndVillaRadioGroup.getCheckedRadioButtonId();
            // With no radio checked the id is -1 and findViewById returns null, so the layout name
            // stays empty and the default branch uses the compound name.
            RadioButton selectedRadioButton = buildingAndVillaRadioGroup.findViewById(selectedId);

            if (selectedRadioButton != null) {
                addressTypes = selectedRadioButton.getText().toString();
            }
            switch (selectedId) {
                case R.id.villaRadio:
                    unitDetails = etVillaName.getText().toString();
                    break;

                case R.id.buildingRadio:
                    unitDetails = etFlatNo.getText().toString() + "," + etFloorNumber.getText().toString() + "," + etBuildingName.getText().toString();
                    break;
                default:
                    unitDetails = etCompoundName.getText().toString();
                    break;
            }
        }

        String submitAddress = unitDetails + "," + streetArea + "," + address;
        // addressTypes is the radio label; addressType is the tag code set by
        // updateContinueButton.
        AnalyticsTracker.instance.prepareLocationDetails(address, streetArea, addressTypes, unitDetails, submitAddress, addressType);
    }

    /**
     * Deselects the other three tabs at once but selects the target only through posted calls, so
     * hasAddressTypeSelected may still be false during this call; the posted selectTab reruns the
     * button check. A tab that is already selected is left as it is. The tab's label is stored in
     * the view model even when the selection does not change.
     */
    public final void selectAddressType(LinearLayout tabContainer, ImageView tickIcon,
                                   TextView tabTitle) {
        if (llHome != tabContainer) {
            deselectTab(llHome, tvHome, ivTickHome);
        }
        if (llHotel != tabContainer) {
            deselectTab(llHotel, tvHotel, ivTickHotel);
        }

        if (llOffice != tabContainer) {
            deselectTab(llOffice, tvOffice, ivTickOffice);
        }
        if (llOther != tabContainer) {
            deselectTab(llOther, tvOther, ivTickOther);
        }
        if (!tabContainer.isSelected()) {
            tickIcon.setVisibility(View.GONE);
            tabContainer.post(() -> selectTab(tabContainer));
            tabTitle.post(() -> selectTabText(tabTitle));
        }
        if(viewModel!=null)
        viewModel.setSelectedTag(tabTitle.getText().toString());
    }
    /**
     * Does nothing while the view model or its building and villa configuration is null. For Home,
     * the group is hidden when at least two of the villa, building and compound flags are true,
     * and a saved address with no villa name moves from villa to building. For other tabs the
     * group is hidden and a villa or compound choice is forced back to building, which empties
     * those fields through the radio listener.
     */
    public final void updateBuildingRadioVisibility(LinearLayout tabContainer) {
        if(viewModel==null || viewModel.getBuildingVillaAddressType()==null) return;
        if(tabContainer == llHome){
            if((isVillaVisible && (isBuildingVisible) && isCompoundVisible) || (isVillaVisible && isBuildingVisible) || (isBuildingVisible && isCompoundVisible) || (isVillaVisible && isCompoundVisible  ))
                buildingAndVillaRadioGroup.setVisibility(View.GONE);
            if(selectedAddress!=null && CartSpanUtils.isNullOrBlank(selectedAddress.getVillaName()) && buildingAndVillaRadioGroup.getCheckedRadioButtonId() == R.id.villaRadio)
                buildingAndVillaRadioGroup.check(R.id.buildingRadio);
        }else{
            buildingAndVillaRadioGroup.setVisibility(View.GONE);
            if(buildingAndVillaRadioGroup.getCheckedRadioButtonId() == R.id.villaRadio || buildingAndVillaRadioGroup.getCheckedRadioButtonId() == R.id.compoundRadio)
                buildingAndVillaRadioGroup.check(R.id.buildingRadio);
        }
        updateContinueButton();
    }

    /**
     * Installs the radio listener first so every later check reaches updateAddressFieldVisibility.
     * The flags come from the first address subtype; missing entries leave the defaults of villa
     * false and building true. All four branches hide the group, and only the villa-only case,
     * such as villa true with building false, checks villa. The explicit
     * updateAddressFieldVisibility call is needed because RadioGroup.check does not fire the
     * listener when that id is already checked.
     */
    public final void bindAddressData(){
        buildingAndVillaRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                updateAddressFieldVisibility(group);
            }
        });

        if(viewModel.getBuildingVillaAddressType()!=null && viewModel.getBuildingVillaAddressType().getAddressSubType()!=null && viewModel.getBuildingVillaAddressType().getAddressSubType().get(0)!=null && viewModel.getBuildingVillaAddressType().getAddressSubType().get(0).getVillaAddress()!=null){
            isVillaVisible = viewModel.getBuildingVillaAddressType().getAddressSubType().get(0).getVillaAddress().isVisible();
        }

        if(viewModel.getBuildingVillaAddressType()!=null && viewModel.getBuildingVillaAddressType().getAddressSubType()!=null && viewModel.getBuildingVillaAddressType().getAddressSubType().get(0)!=null && viewModel.getBuildingVillaAddressType().getAddressSubType().get(0).getBuildingAddress()!=null){
            isBuildingVisible = viewModel.getBuildingVillaAddressType().getAddressSubType().get(0).getBuildingAddress().isVisible();
        }

        if(isVillaVisible && isBuildingVisible){
            buildingAndVillaRadioGroup.setVisibility(View.GONE);
            buildingAndVillaRadioGroup.check(R.id.buildingRadio);
        }else if(isBuildingVisible){
            buildingAndVillaRadioGroup.setVisibility(View.GONE);
            buildingAndVillaRadioGroup.check(R.id.buildingRadio);
        }else if(isVillaVisible){
            buildingAndVillaRadioGroup.check(R.id.villaRadio);
            buildingAndVillaRadioGroup.setVisibility(View.GONE);
        }else{
            buildingAndVillaRadioGroup.setVisibility(View.GONE);
            buildingAndVillaRadioGroup.check(R.id.buildingRadio);
        }
        updateAddressFieldVisibility(buildingAndVillaRadioGroup);

        if(viewModel.getBuildingVillaAddressType()!=null) {
            // A region equal to the Arabic code picks the Arabic hint fields. Hints set
            // here are then kept by setDefaultHints, which only fills blank hints.
            if(PrefManager.getInstance().getRegion()!=null && PrefManager.getInstance().getRegion().equalsIgnoreCase(LocaleManager.Companion.getInstance().getCountryCode())) {//Arabic
                etStreetArea.setHint(viewModel.getBuildingVillaAddressType().getStreetNameAeraAr());
                if(viewModel.getBuildingVillaAddressType().getAddressSubType()!=null && viewModel.getBuildingVillaAddressType().getAddressSubType().get(0)!=null && viewModel.getBuildingVillaAddressType().getAddressSubType().get(0).getBuildingAddress()!=null) {
                    etBuildingName.setHint(viewModel.getBuildingVillaAddressType().getAddressSubType().get(0).getBuildingAddress().getBuildingNoOrNameAr());
                    etFlatNo.setHint(viewModel.getBuildingVillaAddressType().getAddressSubType().get(0).getBuildingAddress().getFlatNumberAr());
                    etFloorNumber.setHint(viewModel.getBuildingVillaAddressType().getAddressSubType().get(0).getBuildingAddress().getFloorNumberAr());
                }
                if(viewModel.getBuildingVillaAddressType().getAddressSubType()!=null && viewModel.getBuildingVillaAddressType().getAddressSubType().get(0)!=null && viewModel.getBuildingVillaAddressType().getAddressSubType().get(0).getVillaAddress()!=null){
                    etVillaName.setHint(viewModel.getBuildingVillaAddressType().getAddressSubType().get(0).getVillaAddress().getVillaNoOrNameAr());
                }
            }else{//English
                etStreetArea.setHint(viewModel.getBuildingVillaAddressType().getStreetNameAera());
                if(viewModel.getBuildingVillaAddressType().getAddressSubType()!=null && viewModel.getBuildingVillaAddressType().getAddressSubType().get(0)!=null && viewModel.getBuildingVillaAddressType().getAddressSubType().get(0).getBuildingAddress()!=null) {
                    etBuildingName.setHint(viewModel.getBuildingVillaAddressType().getAddressSubType().get(0).getBuildingAddress().getBuildingNoOrName());
                    etFlatNo.setHint(viewModel.getBuildingVillaAddressType().getAddressSubType().get(0).getBuildingAddress().getFlatNumber());
                    etFloorNumber.setHint(viewModel.getBuildingVillaAddressType().getAddressSubType().get(0).getBuildingAddress().getFloorNumber());
                }
                if(viewModel.getBuildingVillaAddressType().getAddressSubType()!=null && viewModel.getBuildingVillaAddressType().getAddressSubType().get(0)!=null && viewModel.getBuildingVillaAddressType().getAddressSubType().get(0).getVillaAddress()!=null){
                    etVillaName.setHint(viewModel.getBuildingVillaAddressType().getAddressSubType().get(0).getVillaAddress().getVillaNoOrName());
                }
            }
        }
    }

    /**
     * Applies the bottom sheet style and reads the arguments written by newInstance;
     * isLocationValid falls back to false if its flag is missing.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogWithAdjustSize);


        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            );
        }

        if (getArguments() != null && getArguments().containsKey("current_address")) {
            currentAddress = getArguments().getString("current_address");
            isLocationValid = getArguments().getBoolean("isLocValid", false);
        }
        if(getArguments()!=null && getArguments().containsKey("selected_address")){
            selectedAddress = getArguments().getParcelable("selected_address");
        }

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottomsheet_delivery, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Also reached after the change-location tap, which calls onChangeLocation and then dismiss,
     * and after onViewCreated dismisses for a blank address. The listener therefore gets
     * onDismissed in both cases.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismissed();
        }
    }

    /**
     * Rechecks Continue one second after each resume; updateContinueButton returns early if the
     * fragment is detached by then.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (btnContinue != null) {
            btnContinue.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateContinueButton();
                }
            }, 1000);
        }
    }

    /**
     * Tag taps are ignored while building is hidden and both villa and compound are shown.
     * Otherwise each tag tap selects its tab and then adjusts the layout radios for that tag.
     */
    @OnClick({R.id.tv_change_location,R.id.btn_continue,    R.id.ll_office,
            R.id.ll_other,
            R.id.ll_home,
            R.id.ll_hotel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_home:
                if (!isBuildingVisible && isVillaVisible && isCompoundVisible) return;
                selectAddressType(llHome, ivTickHome, tvHome);
                updateBuildingRadioVisibility(llHome);

                break;

            case R.id.ll_office:
                if (!isBuildingVisible && isVillaVisible && isCompoundVisible) return;
                selectAddressType(llOffice, ivTickOffice, tvOffice);
                updateBuildingRadioVisibility(llOffice);

                break;

            case R.id.ll_other:
                if (!isBuildingVisible && isVillaVisible && isCompoundVisible) return;
                selectAddressType(llOther, ivTickOther, tvOther);
                updateBuildingRadioVisibility(llOther);

                break;

            case R.id.ll_hotel:
                if (!isBuildingVisible && isVillaVisible && isCompoundVisible) return;
                selectAddressType(llHotel, ivTickHotel, tvHotel);
                updateBuildingRadioVisibility(llHotel);

                break;

            // The listener is called first, then dismiss, which also leads to onDismissed.
            case R.id.tv_change_location:
                if (listener != null) {
                    listener.onChangeLocation();
                }
                dismiss();
                break;

            case R.id.btn_continue:
                // Analytics are sent even when offline. The sheet is not dismissed here. Building
                // and flat are passed trimmed, the compound name too, the other fields as typed.
                submitAddress();
                if (NetworkUtils.isNetworkAvailable()) {
                    if (listener != null) {
                        listener.onConfirm(buildingAndVillaRadioGroup.getCheckedRadioButtonId() == R.id.buildingRadio,
                                etBuildingName.getText().toString().trim(),
                                etFlatNo.getText().toString().trim(),
                                addressType,
                                etDeliveryInstructions.getText().toString(),
                                etFloorNumber.getText().toString(),
                                etStreetArea.getText().toString(),
                                etVillaName.getText().toString(),
                                etCompoundName.getText().toString().trim());
                    }

                } else {
                    if (listener != null)
                        listener.showMessage(getString(R.string.txt_no_internet));
                }
                break;

        }
    }

    /**
     * Sets the hidden-keyboard input mode and gives the root view focus so no field is focused
     * when the sheet opens. The watchers are attached before setupViews, so filling a saved
     * address already updates the button. A blank address argument dismisses at once.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setCancelable(true);


        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        hideInputLayoutHints();
        disableEditTextFocus(etStreetArea);
        disableEditTextFocus(etBuildingName);
        disableEditTextFocus(etFloorNumber);
        disableEditTextFocus(etFlatNo);
        disableEditTextFocus(etVillaName);
        disableEditTextFocus(etCompoundName);
        disableEditTextFocus(etDeliveryInstructions);
        clearEditFocus();
        addTextWatchersForDialog();
        addTextWatchers();
        if (!CartSpanUtils.isNullOrBlank(currentAddress)) {
            tvAddress.setText(currentAddress);
            initViewModel();
            setupViews();
        } else {
            dismiss();
        }
    }


    /**
     * Attaches a show listener that fully expands the sheet and clears field focus immediately and
     * again after queued view work. It is set in onViewCreated, before DialogFragment shows the
     * dialog in onStart, so it is in place for the first show. If the sheet container is not found
     * by its id, nothing changes.
     */
    public final void addTextWatchersForDialog() {
        if (getDialog() != null) {
            getDialog().setOnShowListener(dialog -> {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = bottomSheetDialog.findViewById(com.solmeno.R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                    // Clear focus when dialog is shown
                    clearEditFocus();
                    if (getView() != null) {
                        getView().post(() -> clearEditFocus());
                    }
                }
            });
        }
    }

    /**
     * Makes the field unfocusable and hides its cursor so it cannot take focus or raise the
     * keyboard on open. On ACTION_UP the touch listener makes it focusable, focuses it, shows the
     * cursor and toggles the keyboard. Returning false lets the field handle the touch normally.
     * clearEditFocus makes the field unfocusable again, so each later tap repeats this path.
     */
    public final void disableEditTextFocus(AppCompatEditText editText) {
        if (editText == null) return;

        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);

        editText.setCursorVisible(false);
        editText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                editText.setFocusableInTouchMode(true);
                editText.setFocusable(true);
                editText.requestFocus();
                editText.setCursorVisible(true);
                AppUtils.toggleKeyboard(getContext(), editText);
            }
            return false;
        });
    }

    /**
     * Besides clearing focus, this makes each field unfocusable again, undoing what the touch
     * listener or focusEditText enabled; null entries are skipped. The root view then takes focus.
     */
    public final void clearEditFocus() {
        // Clear focus from all EditText fields
        AppCompatEditText[] editTexts = {
                etStreetArea, etBuildingName, etFloorNumber,
                etFlatNo, etVillaName, etCompoundName, etDeliveryInstructions
        };

        for (AppCompatEditText editText : editTexts) {
            if (editText != null) {
                editText.clearFocus();
                editText.setCursorVisible(false);
                editText.setFocusable(false);
                editText.setFocusableInTouchMode(false);
            }
        }

        // Clear focus from parent view
        if (getView() != null) {
            getView().requestFocus();
        }
    }

    /**
     * Turns off the hint on the seven input layouts so they show no floating labels; it is called
     * from onViewCreated and twice in setupViews.
     */
    public final void hideInputLayoutHints() {
        // Disable hints for all TextInputLayouts
        TextInputLayout[] inputLayouts = {
                tilStreetArea, tilBuildingName, tilFlatNumber,
                tilFloorNumber, tilVillaName, tilCompoundName, tilReach
        };

        for (TextInputLayout layout : inputLayouts) {
            if (layout != null) {
                layout.setHintEnabled(false);
            }
        }
    }

    /**
     * Set default hints for the address EditText fields if they are empty
     */
    public final void setDefaultHints() {
        // Set default hint for street area if empty
        if (etStreetArea != null && CartSpanUtils.isNullOrBlank(etStreetArea.getHint())) {
            etStreetArea.setHint(getString(R.string.street_area_hint));
        }

        // Set default hint for building name if empty
        if (etBuildingName != null && CartSpanUtils.isNullOrBlank(etBuildingName.getHint())) {
            etBuildingName.setHint(getString(R.string.building_name_hint));
        }

        // Set default hint for floor number if empty
        if (etFloorNumber != null && CartSpanUtils.isNullOrBlank(etFloorNumber.getHint())) {
            etFloorNumber.setHint(getString(R.string.floor_no));
        }

        // Set default hint for flat no if empty
        if (etFlatNo != null && CartSpanUtils.isNullOrBlank(etFlatNo.getHint())) {
            etFlatNo.setHint(getString(R.string.flat_hint));
        }

        // Set default hint for villa name if empty
        if (etVillaName != null && CartSpanUtils.isNullOrBlank(etVillaName.getHint())) {
            etVillaName.setHint(getString(R.string.villa_name_hint));
        }

        // Set default hint for compound name if empty
        if (etCompoundName != null && CartSpanUtils.isNullOrBlank(etCompoundName.getHint())) {
            etCompoundName.setHint(getString(R.string.s_compound_name));
        }

    }

    /**
     * Same steps as the touch listener in disableEditTextFocus. The error handlers use it to put
     * focus and the keyboard on the field in error.
     */
    public final void focusEditText(AppCompatEditText editText) {
        if (editText == null) return;

        editText.setFocusableInTouchMode(true);
        editText.setFocusable(true);
        editText.requestFocus();
        editText.setCursorVisible(true);
        AppUtils.toggleKeyboard(getContext(), editText);
    }

    /**
     * True when any of the four tabs is selected. Selection is applied through posts, so this can
     * lag one message behind a tap.
     */
    public final boolean hasAddressTypeSelected() {
        return llHome.isSelected() || llOther.isSelected() || llOffice.isSelected() || llHotel.isSelected();
    }

    /**
     * Host callbacks: showMessage for the offline notice, onDismissed on each dismissal, onConfirm
     * with the form values when online, and onChangeLocation just before the sheet closes.
     */
    public interface LocationAddressListener {
        void showMessage(String message);

        void onDismissed();

        /**
         * isBuilding is true only when the building radio is checked; the text arguments arrive in
         * the order used by the Continue handler.
         */
        void onConfirm(boolean isBuilding,String building, String flat, String addressType, String instructions,String floorNumber,String streetName,String villaName,String compoundName);

        void onChangeLocation();

    }
}
