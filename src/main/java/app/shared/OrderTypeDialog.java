/*
 * Shows a bottom sheet that lists the non-delivery order subtypes a store can serve and reports
 * the one the user picks. Companion.newInstance packs the current mode and four support flags into
 * the arguments, and onCreate reads them back. onCreateView inflates the binding and runs
 * loadOrderTypes, which filters the configured subtypes and builds the adapter; onViewCreated then
 * wires the two buttons and attaches that adapter. Row taps arrive in onAddressTypeSelected, which
 * stores selectedSubType and refreshes the rows and the submit button. On submit or close, onClick
 * calls the static listener, logs an analytics event built from the message views' text, and
 * dismisses.
 */
package app.shared;

import t.tc.mtm.slky.cegcp.inappui.AddressSelectionListener;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.data.model.AddressSubType;
import com.sydevan.me.data.model.AddressTypeConfig;
import com.sydevan.me.data.model.Location;
import com.hardees.uae.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.NotImplementedError;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Bottom sheet for picking a non-delivery order type. It also implements AddressSelectionListener,
 * so the adapter reports row taps back through onAddressTypeSelected.
 */
public final class OrderTypeDialog extends BaseBottomSheetDialogFragment implements View.OnClickListener, AddressSelectionListener {

  /**
   * Mode passed to newInstance; the subtype whose check compares against this value is left out (1
   * for store, 5 for dinein, 2 for carhop, 3 for drivethru). It is -1 when the key is missing and
   * null when there are no arguments, and neither value excludes anything.
   */
  public Integer orderMode;

  public DialogOrderTypeBinding binding;

  /**
   * Null until a row is tapped or loadOrderTypes preselects the only subtype; while it is null,
   * updateConfirmButton, refreshSelection and the submit path throw an uninitialized-property
   * exception.
   */
  public AddressSubType selectedSubType;

  /**
   * Rebuilt on each loadOrderTypes call and handed to the adapter, so selection flags set on its
   * items show up in the list.
   */
  public ArrayList<AddressSubType> addressSubTypes;

  public AddressSubTypeAdapter adapter;

  /**
   * Support flags read from the arguments; a subtype of a given kind is offered only when its flag
   * is true.
   */
  public boolean storeEnabled;

  public boolean dineInEnabled;

  public boolean driveThruEnabled;

  public boolean carhopEnabled;
  /**
   * Argument keys: the store flag is stored under pickupKey and the carhop flag under curbsideKey,
   * and onCreate must read them with the same keys.
   */
  public final String pickupKey = "PICKUP";
  public final String dineInKey = "DINEIN";
  public final String driveThruKey = "DRIVETHRU";
  public final String curbsideKey = "CURBSIDE";
  public static final Companion companion = new Companion();

  /**
   * Static, so it is not part of the arguments; each newInstance call replaces it, and callbacks
   * from any instance go to the listener passed last.
   */
  public static AddressSelectionListener listener;

  public static final class Companion {
    public Companion() {
    }

    /**
     * Stores the listener before building the dialog, then puts the mode and flags into the
     * arguments so they are available again when the fragment is recreated.
     */
    public final OrderTypeDialog newInstance(int selectedOrderMode, boolean storeSupport, boolean dineInSupport, boolean driveThruSupport, boolean carhopSupport, AddressSelectionListener listener) {
      Intrinsics.checkNotNullParameter(listener, "listener");
      setListener(listener);
      OrderTypeDialog dialog = new OrderTypeDialog();
      Bundle bundle = new Bundle();
      bundle.putInt("selectedOrderMode", selectedOrderMode);
      bundle.putBoolean(dialog.pickupKey, storeSupport);
      bundle.putBoolean(dialog.dineInKey, dineInSupport);
      bundle.putBoolean(dialog.driveThruKey, driveThruSupport);
      bundle.putBoolean(dialog.curbsideKey, carhopSupport);
      dialog.setArguments(bundle);
      return dialog;
    }
  }

  public static final void setListener(AddressSelectionListener addressSelection) {
    listener = addressSelection;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Missing keys fall back to -1 for the mode and false for each flag, and a false flag hides
    // that kind of subtype.
    if (getArguments() != null) {
      orderMode = getArguments().getInt("selectedOrderMode", -1);
      driveThruEnabled = getArguments().getBoolean(driveThruKey,false);
      storeEnabled = getArguments().getBoolean(pickupKey,false);
      dineInEnabled = getArguments().getBoolean(dineInKey,false);
      carhopEnabled = getArguments().getBoolean(curbsideKey,false);
    }
    Dialog dialog = getDialog();
    // getDialog() can return null here; onViewCreated applies the setting once the dialog exists.
    if (dialog != null) {
      dialog.setCanceledOnTouchOutside(false);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    // The binding must exist before loadOrderTypes runs, because that method writes the message
    // views and may enable the submit button.
    binding = DialogOrderTypeBinding.inflate(inflater, container, false);
    loadOrderTypes();
    DialogOrderTypeBinding bind = binding;
    return bind == null ? null : bind.getRoot();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);
    Dialog shownDialog = getDialog();
    if (shownDialog != null) {
      shownDialog.setCanceledOnTouchOutside(false);
    }
    DialogOrderTypeBinding submitBinding = binding;
    if (submitBinding != null) {
      TextView submitButton = submitBinding.btnSubmit;
      if (submitButton != null) {
        submitButton.setOnClickListener(this);
      }
    }
    DialogOrderTypeBinding closeBinding = binding;
    if (closeBinding != null) {
      ImageView closeIcon = closeBinding.imgClose;
      if (closeIcon != null) {
        closeIcon.setOnClickListener(this);
      }
    }
    // The adapter was built by loadOrderTypes during onCreateView, so it already exists when it is
    // attached here.
    RecyclerView recyclerView = null;
    DialogOrderTypeBinding listBinding = binding;
    if (listBinding != null) {
      recyclerView = listBinding.rvOrderTypes;
    }
    if (recyclerView != null) {
      recyclerView.setAdapter(adapter);
    }
  }

  /**
   * Walks every config whose type is not DELIVERY (case ignored) and keeps each subtype that
   * passes isOrderTypeAvailable, is enabled and is not marked coming soon. If exactly one subtype
   * survives, it is preselected so the user can submit without tapping; with zero or several,
   * nothing is selected. A null config list gives an empty adapter.
   */
  public final void loadOrderTypes() {
    List<AddressTypeConfig> addressTypesList = AppPreferences.getInstance().getAddressTypeConfigs();
    addressSubTypes = new ArrayList<>();
    if (addressTypesList != null) {
      int size = addressTypesList.size();
      int index = 0;
      while (index < size) {
        int nextIndex = index + 1;
        AddressTypeConfig it = addressTypesList.get(index);
        if (!StringsKt.equals(it.getType(), "DELIVERY", true)) {
          if (it.getSubType() != null && it.getSubType().size() > 0) {
            for (AddressSubType orderType: it.getSubType()) {
              String type = orderType.getType();
              Intrinsics.checkNotNullExpressionValue(type, "type.type");
              if (isOrderTypeAvailable(type) && orderType.isEnable() && !orderType.isComingSoon()) {
                ArrayList<AddressSubType> availableTypes = addressSubTypes;
                Intrinsics.checkNotNull(availableTypes);
                availableTypes.add(orderType);
                // Runs only for kept subtypes, so the message views end up showing the text
                // for the last subtype kept.
                bindTypeMessages(orderType);
              }
              Intrinsics.checkNotNullExpressionValue(orderType, "type");
            }
          }
        }
        index = nextIndex;
      }
    }

    ArrayList<AddressSubType> loadedTypes = addressSubTypes;
    Intrinsics.checkNotNull(loadedTypes);
    // Example: if only a DineIn subtype survives, it becomes selectedSubType, its selected flag is
    // set and the submit button is enabled.
    if (loadedTypes.size() == 1) {
      ArrayList<AddressSubType> singleTypeList = addressSubTypes;
      Intrinsics.checkNotNull(singleTypeList);
      AddressSubType first = singleTypeList.get(0);
      Intrinsics.checkNotNullExpressionValue(first, "addressSubTypeList!![0]");
      selectedSubType = first;
      ArrayList<AddressSubType> selectableTypes = addressSubTypes;
      Intrinsics.checkNotNull(selectableTypes);
      selectableTypes.get(0).setSelected(true);
      updateConfirmButton();
    }
    ArrayList<AddressSubType> adapterTypes = addressSubTypes;
    Intrinsics.checkNotNull(adapterTypes);
    adapter = new AddressSubTypeAdapter(adapterTypes, this);
  }

  /**
   * Returns true when the type matches store, dinein, carhop or drivethru (case ignored), that
   * kind's flag is on, and orderMode is not the value that excludes it. Example: with orderMode 1,
   * "DineIn" and dineInEnabled true, the store check is skipped and the dinein check returns true;
   * with orderMode 3, "drivethru" returns false.
   */
  public final boolean isOrderTypeAvailable(String orderType) {
    Integer storeCheckMode = orderMode;
    if (!(storeCheckMode != null && storeCheckMode.intValue() == 1)) {
      if (StringsKt.equals(orderType, "store", true) && storeEnabled) {
        return true;
      }
    }
    Integer dineInCheckMode = orderMode;
    if (!(dineInCheckMode != null && dineInCheckMode.intValue() == 5)) {
      if (StringsKt.equals(orderType, "dinein", true) && dineInEnabled) {
        return true;
      }
    }
    Integer carhopCheckMode = orderMode;
    if (!(carhopCheckMode != null && carhopCheckMode.intValue() == 2)) {
      if (StringsKt.equals(orderType, "carhop", true) && carhopEnabled) {
        return true;
      }
    }
    Integer driveThruCheckMode = orderMode;
    // Reached for any type not accepted above; with mode 3 every such type is rejected, drivethru
    // included.
    if (driveThruCheckMode != null && driveThruCheckMode.intValue() == 3) {
      return false;
    }
    return StringsKt.equals(orderType, "drivethru", true) && driveThruEnabled;
  }

  /**
   * Only ever enables the submit button, never disables it; a missing binding or button simply
   * returns.
   */
  public final void updateConfirmButton() {
    AddressSubType addressSubType = selectedSubType;
    TextView submitButton = null;
    if (addressSubType != null) {
      DialogOrderTypeBinding dialogOrderTypeBinding = binding;
      if (dialogOrderTypeBinding != null) {
        submitButton = dialogOrderTypeBinding.btnSubmit;
      }
      if (submitButton == null) {
        return;
      }
      submitButton.setEnabled(true);
      return;
    }
    Intrinsics.throwUninitializedPropertyAccessException("selectedOrderMode");
    throw null;
  }

  /**
   * With exactly one subtype nothing changes, since loadOrderTypes already marked it. Otherwise
   * each item is marked selected when its type string equals the selected one's, so items that
   * share a type are marked together, and then every row is redrawn.
   */
  public final void refreshSelection() {
    ArrayList<AddressSubType> types = addressSubTypes;
    Intrinsics.checkNotNull(types);
    if (types.size() != 1) {
      ArrayList<AddressSubType> selectableTypes = addressSubTypes;
      Intrinsics.checkNotNull(selectableTypes);
      Iterator<AddressSubType> it = selectableTypes.iterator();
      while (it.hasNext()) {
        AddressSubType addressSubType = it.next();
        String type = addressSubType.getType();
        AddressSubType selected = selectedSubType;
        if (selected != null) {
          addressSubType.setSelected(Intrinsics.areEqual(type, selected.getType()));
        } else {
          Intrinsics.throwUninitializedPropertyAccessException("selectedOrderMode");
          throw null;
        }
      }
      AddressSubTypeAdapter currentAdapter = adapter;
      if (currentAdapter != null) {
        currentAdapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * Uses the subtype's name when its type is one of the four known kinds and orderMode does not
   * exclude it, otherwise an empty string. That name then goes in place of "#" in both message
   * strings.
   */
  public final void bindTypeMessages(AddressSubType orderType) {
    String orderModeName;
    Integer storeCheckMode = orderMode;
    if ((storeCheckMode != null && storeCheckMode.intValue() == 1) || !StringsKt.equals(orderType.getType(), "store", true)) {
      Integer dineInCheckMode = orderMode;
      if ((dineInCheckMode != null && dineInCheckMode.intValue() == 5) || !StringsKt.equals(orderType.getType(), "dinein", true)) {
        Integer carhopCheckMode = orderMode;
        if ((carhopCheckMode != null && carhopCheckMode.intValue() == 2) || !StringsKt.equals(orderType.getType(), "carhop", true)) {
          Integer driveThruCheckMode = orderMode;
          if ((driveThruCheckMode != null && driveThruCheckMode.intValue() == 3) || !StringsKt.equals(orderType.getType(), "drivethru", true)) {
            orderModeName = "";
          } else {
            orderModeName = orderType.getName();
            Intrinsics.checkNotNullExpressionValue(orderModeName, "orderType.name");
          }
        } else {
          orderModeName = orderType.getName();
          Intrinsics.checkNotNullExpressionValue(orderModeName, "orderType.name");
        }
      } else {
        orderModeName = orderType.getName();
        Intrinsics.checkNotNullExpressionValue(orderModeName, "orderType.name");
      }
    } else {
      orderModeName = orderType.getName();
      Intrinsics.checkNotNullExpressionValue(orderModeName, "orderType.name");
    }
    TextView messageView = null;
    DialogOrderTypeBinding messageBinding = binding;
    if (messageBinding != null) {
      messageView = messageBinding.tvOrderModeMessage;
    }
    if (messageView != null) {
      String string = getString(R.string.no_order_moe);
      Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.no_order_moe)");
      // The replace is case-sensitive and swaps every "#" in the string; a view is written only
      // when both the binding and that view exist.
      messageView.setText(StringsKt.replace(string, "#", orderModeName, false));
    }

    TextView textView = null;
    DialogOrderTypeBinding outletsBinding = binding;
    if (outletsBinding != null) {
      textView = outletsBinding.tvOutletsMessage;
    }
    if (textView != null) {
      String string2 = getString(R.string.no_outlets_with_service_in_this_city);
      Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.no_ou…ith_service_in_this_city)");
      textView.setText(StringsKt.replace(string2, "#", orderModeName, false));
    }
  }

  /**
   * Order matters: the selection is stored before refreshSelection reads it and before
   * updateConfirmButton checks it.
   */
  @Override
  public void onAddressTypeSelected(AddressSubType addressType, String extraDetail) {
    Intrinsics.checkNotNullParameter(addressType, "addressType");
    Intrinsics.checkNotNullParameter(extraDetail, "extraDetail");
    selectedSubType = addressType;
    refreshSelection();
    updateConfirmButton();
  }

  @Override
  public void onCloseRequested(String extraDetail) {
    Intrinsics.checkNotNullParameter(extraDetail, "extraDetail");
    throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
  }

  @Override
  public void onLocationSelected(Location location) {
    throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
  }

  @Override
  public void onClick(View view) {
    // A null view gives a null id, which matches neither button, so nothing happens.
    Integer viewId = view == null ? null : Integer.valueOf(view.getId());
    if (viewId == null || viewId.intValue() != R.id.imgClose) {
      if (viewId == null || viewId.intValue() != R.id.btnSubmit) {
        return;
      }
      // The submit path forwards the selected subtype with an empty detail string; with no
      // listener set, the callback is skipped but analytics and dismiss still run.
      AddressSelectionListener addressSelectionCallback = listener;
      if (addressSelectionCallback != null) {
        AddressSubType addressSubType = selectedSubType;
        if (addressSubType != null) {
          addressSelectionCallback.onAddressTypeSelected(addressSubType, "");
        } else {
          Intrinsics.throwUninitializedPropertyAccessException("selectedOrderMode");
          throw null;
        }
      }
      CharSequence messageText;
      DialogOrderTypeBinding messageBinding = binding;
      if (messageBinding == null) {
        messageText = null;
      } else {
        TextView messageView = messageBinding.tvOrderModeMessage;
        if (messageView != null) {
          messageText = messageView.getText();
        } else {
          messageText = null;
        }
      }
      // String.valueOf on a null text gives "null", so a missing view logs that word after
      // trimming.
      String message = StringsKt.trim(String.valueOf(messageText)).toString();
      CharSequence outletsText;
      DialogOrderTypeBinding outletsBinding = binding;
      if (outletsBinding == null) {
        outletsText = null;
      } else {
        AppCompatTextView outletsView = outletsBinding.tvOutletsMessage;
        if (outletsView != null) {
          outletsText = outletsView.getText();
        } else {
          outletsText = null;
        }
      }
      String outletsMessage = StringsKt.trim(String.valueOf(outletsText)).toString();
      String orderModeName = StoreOrderUtils.Companion.getOrderModeName(orderMode);
      CharSequence submitText;
      DialogOrderTypeBinding submitBinding = binding;
      if (submitBinding == null) {
        submitText = null;
      } else {
        AppCompatTextView submitButton = submitBinding.btnSubmit;
        if (submitButton != null) {
          submitText = submitButton.getText();
        } else {
          submitText = null;
        }
      }
      // The last argument is the submit button's trimmed text, while the close path logs the fixed
      // label "cross icon".
      AnalyticsEvents.trackPopUpAction("alert_popup_click", message, "map_page", outletsMessage, orderModeName, StringsKt.trim(String.valueOf(submitText)).toString());
      dismiss();
      return;
    }
    // Close path: tells the listener with an empty detail, logs the same message texts, then
    // dismisses without reporting any selection.
    AddressSelectionListener closeCallback = listener;
    if (closeCallback != null) {
      closeCallback.onCloseRequested("");
    }
    CharSequence closeMessageText;
    DialogOrderTypeBinding closeMessageBinding = binding;
    if (closeMessageBinding == null) {
      closeMessageText = null;
    } else {
      TextView closeMessageView = closeMessageBinding.tvOrderModeMessage;
      if (closeMessageView != null) {
        closeMessageText = closeMessageView.getText();
      } else {
        closeMessageText = null;
      }
    }
    String closeMessage = StringsKt.trim(String.valueOf(closeMessageText)).toString();
    CharSequence closeOutletsText = null;
    DialogOrderTypeBinding closeOutletsBinding = binding;
    if (closeOutletsBinding != null) {
      AppCompatTextView closeOutletsView = closeOutletsBinding.tvOutletsMessage;
      if (closeOutletsView != null) {
        closeOutletsText = closeOutletsView.getText();
      }
    }
    AnalyticsEvents.trackPopUpAction("alert_popup_click", closeMessage, "map_page", StringsKt.trim(String.valueOf(closeOutletsText)).toString(), StoreOrderUtils.Companion.getOrderModeName(orderMode), "cross icon");
    dismiss();
  }
}
