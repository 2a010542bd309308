/*
 * Shows a two-button popup whose texts and actions depend on dialogType. Type 3 offers a future
 * order or a store change, type 2 offers a country change, and any other value reports an
 * unavailable order mode. A Companion factory stores the listener in a static field and passes the
 * type and data as arguments. onCreate reads those arguments back before onViewCreated fills the
 * texts and wires the buttons. Button handlers record the chosen action before dismissing, and the
 * dismiss listener logs that choice in the order-mode case.
 */
package app.shared;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydevan.me.data.model.Store;
import com.hardees.uae.R;

import java.util.Objects;

import kotlin.text.StringsKt;

/** fragment for orderMode change **/
public final class ChangeCountryDialogFragment extends BaseDialogFragment {
    /**
     * One listener is shared by every instance, and each factory call replaces it. The click
     * handlers skip the call when it is null.
     */
    public static OrderModeDialogListener callback;
    public static final Companion Companion = new Companion();
    /** How many instances have been created; only the newest one clears the shared listener. */
    private static int instanceCount;
    /**
     * Assigned on every construction, including the no-argument one the framework uses when
     * restoring the fragment, so the latest instance holds the highest number.
     */
    private final int instanceNumber = ++instanceCount;
    public final String TAG;
    /**
     * ACTION_PRIMARY and ACTION_SECONDARY are the values selectedAction takes after a button
     * click. It stays -1 when the dialog closes any other way.
     */
    public final int ACTION_PRIMARY;
    public final int ACTION_SECONDARY;

    /**
     * 2 means country change, 3 means outside working hours, and any other value means the
     * order-mode case. It stays 2 until onCreate reads DIALOG_TYPE.
     */
    public int dialogType;
    public boolean isFromAllCountry;
    public int selectedAction;
    public int selectedOrderMode;
    public Store store;
    public String startTime;
    public String endTime;
    public String orderModeText;

    public ChangeCountryDialogFragment() {
        this.TAG = "ChangeCountryDialogFragment";
        this.dialogType = 2;
        this.selectedOrderMode = 1;
        this.startTime = "";
        this.endTime = "";
        this.orderModeText = "";
        this.selectedAction = -1;
        this.ACTION_PRIMARY = 1;
        this.ACTION_SECONDARY = 2;
    }

    public static void setCallback(OrderModeDialogListener fragmentCallback) {
        callback = fragmentCallback;
    }

    /**
     * Dispatches by dialogType: 2 calls onChangeCountry, 3 calls onChangeStore, and any other type
     * calls onChangeOrderMode. The action is recorded before dismissing so the dismiss listener
     * can read it.
     */
    public static void onPrimaryClicked(ChangeCountryDialogFragment fragment, View view) {
        if (fragment.dialogType == 2) {
            OrderModeDialogListener listener = callback;
            if (listener != null) {
                listener.onChangeCountry();
            }
        } else if (fragment.dialogType != 3) {
            OrderModeDialogListener listener = callback;
            if (listener != null) {
                listener.onChangeOrderMode();
            }
        } else {
            OrderModeDialogListener listener = callback;
            if (listener != null) {
                listener.onChangeStore();
            }
        }
        fragment.selectedAction = fragment.ACTION_PRIMARY;
        Dialog dialog = fragment.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Type 3 calls onFutureOrder and every other type calls onChangeStore. Like the primary
     * handler, it records its action before dismissing.
     */
    public static final void onSecondaryClicked(ChangeCountryDialogFragment changeCountryDialogFragment, View view) {
        if (changeCountryDialogFragment.dialogType == 3) {
            OrderModeDialogListener listener = callback;
            if (listener != null) {
                listener.onFutureOrder();
            }
        } else {
            OrderModeDialogListener listener = callback;
            if (listener != null) {
                listener.onChangeStore();
            }
        }
        changeCountryDialogFragment.selectedAction = changeCountryDialogFragment.ACTION_SECONDARY;
        Dialog dialog = changeCountryDialogFragment.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Logs only in the order-mode case. The label sent is the proceed text after a primary click,
     * the changeStore text after a secondary click, or the outside-click string while
     * selectedAction is still -1. orderModeText is set in onViewCreated.
     */
    public static final void onDismissTracked(ChangeCountryDialogFragment fragment, TextView btnProceed, TextView changeStore, TextView txtTitle, DialogInterface it) {
        if (fragment.dialogType != 3 && fragment.dialogType != 2) {
            AnalyticsEvents.trackPageOrderType("oops_popup_click", "map_page", fragment.orderModeText, fragment.selectedAction == fragment.ACTION_PRIMARY ? btnProceed.getText().toString() : fragment.selectedAction == fragment.ACTION_SECONDARY ? changeStore.getText().toString() : fragment.getString(R.string.outside_click_event), txtTitle.getText().toString());
        }
    }

    public final String getDialogTag() {
        return this.TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing DIALOG_TYPE reads as 0, which falls into the order-mode case.
            this.dialogType = arguments.getInt("DIALOG_TYPE");
            // Only newInstance puts this key, so country dialogs keep the default of 1.
            if (arguments.containsKey("selectedOrderMode")) {
                this.selectedOrderMode = arguments.getInt("selectedOrderMode");
            }
            this.isFromAllCountry = arguments.getBoolean("IS_FROM_ALL_COUNTRY", false);
            // Absent times become empty strings, and the future-order message then gets empty
            // substitutions.
            String string = arguments.getString("START_TIME", "");
            this.startTime = string;
            String string2 = arguments.getString("END_TIME", "");
            this.endTime = string2;
            // newInstance always puts the store key, even for a null store. Passing null there
            // therefore makes requireNonNull throw here.
            if (arguments.containsKey("store")) {
                Parcelable parcelable = arguments.getParcelable("store");
                Objects.requireNonNull(parcelable);
                this.store = (Store) parcelable;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.map_dialog_ordermode_change_white, viewGroup, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared static listener when no newer instance was created and no recreation
        // follows, so later clicks reach none until a factory sets a new one.
        if (instanceNumber == instanceCount && (getActivity() == null || !getActivity().isChangingConfigurations())) {
            this.callback = null;
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        final TextView changeStore = view.findViewById(R.id.changeStore);
        final TextView proceed = view.findViewById(R.id.btnProceed);
        final TextView txtMessage = view.findViewById(R.id.txtMessage);
        final TextView txtTitle = view.findViewById(R.id.txtTitle);
        if (this.dialogType == 3) {
            changeStore.setText(requireContext().getString(R.string.future_order));
            proceed.setText(requireContext().getString(R.string.change_store));
            String futureMessage = requireContext().getString(R.string.future_order_msg_map);
            // Replaces every '#' with startTime and then every '@' with endTime, case-sensitively.
            // With start 10:00 and end 22:00, 'Open # to @' becomes 'Open 10:00 to 22:00'.
            txtMessage.setText(StringsKt.replace(StringsKt.replace(futureMessage, "#", this.startTime, false), "@", this.endTime, false));
            txtTitle.setText(getString(R.string.out_of_working_hour));
        } else if (this.dialogType == 2) {
            changeStore.setText(requireContext().getString(R.string.cancel));
            proceed.setText(requireContext().getString(R.string.change_country));
            if (this.isFromAllCountry) {
                AppPreferences pref = AppPreferences.getInstance();
                String string = requireContext().getString(R.string.country_change_custom);
                String countryKeyLower = pref.getCountryKeyLower();
                // '#' takes the lowercase country key here, and '@' takes the stored name below.
                String msg = StringsKt.replace(string, "#", countryKeyLower, false);
                // A null name is swapped for an empty string, because the Kotlin replace call
                // rejects a null replacement.
                if (pref.getName() == null) {
                    txtMessage.setText(StringsKt.replace(msg, "@", "", false));
                } else {
                    String userName = pref.getName();
                    txtMessage.setText(StringsKt.replace(msg, "@", userName, false));
                }
            } else {
                txtMessage.setText(requireContext().getString(R.string.country_not_available_msg));
            }
        } else {
            String msg2 = getString(R.string.pickup_is_not_available_on_this_store_so_you_can_choose_another_order_mode_or_change_store);
            // '#mode' is replaced with the display name of selectedOrderMode.
            txtMessage.setText(StringsKt.replace(msg2, "#mode", StoreOrderUtils.Companion.getModeName(this.selectedOrderMode, requireContext()), false));
        }
        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ChangeCountryDialogFragment.onPrimaryClicked(ChangeCountryDialogFragment.this, it);
            }
        });
        changeStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ChangeCountryDialogFragment.onSecondaryClicked(ChangeCountryDialogFragment.this, view);
            }
        });
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The handler logs first and then forwards to onDismiss, so the fragment's own
            // dismissal handling still runs in the same callback.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public final void onDismiss(DialogInterface it) {
                    ChangeCountryDialogFragment.onDismissTracked(ChangeCountryDialogFragment.this, proceed, changeStore, txtTitle, it);
                    ChangeCountryDialogFragment.this.onDismiss(it);
                }
            });
        }
        // orderModeText is set only in the order-mode case, before the view event is logged, and
        // onDismissTracked reuses it later.
        if (this.dialogType != 3 && this.dialogType != 2) {
            this.orderModeText = StoreOrderUtils.Companion.getModeName(this.selectedOrderMode, requireContext());
            AnalyticsEvents.trackOrderTypeEvent("oops_popup_view", "map_page", this.orderModeText);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public final ChangeCountryDialogFragment newInstance(int selectedOrderMode, Store store, int dialogPopupType, OrderModeDialogListener listener) {
            // The listener goes in the static field rather than the arguments, so this call
            // changes the listener seen by every existing instance.
            ChangeCountryDialogFragment.setCallback(listener);
            ChangeCountryDialogFragment fragment = new ChangeCountryDialogFragment();
            Bundle args = new Bundle();
            args.putInt("DIALOG_TYPE", dialogPopupType);
            args.putInt("selectedOrderMode", selectedOrderMode);
            args.putParcelable("store", store);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Puts no order mode or store, so onCreate leaves selectedOrderMode at 1 and store unset.
         */
        public final ChangeCountryDialogFragment newInstanceForCountry(boolean isFromAllCountry, int dialogPopupType, OrderModeDialogListener listener) {
            ChangeCountryDialogFragment.setCallback(listener);
            ChangeCountryDialogFragment fragment = new ChangeCountryDialogFragment();
            Bundle args = new Bundle();
            args.putInt("DIALOG_TYPE", dialogPopupType);
            args.putBoolean("IS_FROM_ALL_COUNTRY", isFromAllCountry);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
