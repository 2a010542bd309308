/*
 * Shows a confirmation bottom sheet in one of three variants, chosen by an integer type passed in
 * the fragment arguments. The factory stores the type, onCreate reads it back, and onViewCreated
 * fills in the texts and graphic, binds the three buttons and subscribes to the view model's
 * failure and delete-result streams. A click either dismisses the sheet, hands navigation to the
 * attached AccountDeletionHost, or, for deletion, starts a request whose outcome comes back
 * through the observed LiveData. Host, binding and view model are each released in a later
 * lifecycle callback, so every use of them is null-checked.
 */
package app.shared;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.hardees.uae.R;
import com.sydevan.me.App;

import java.util.Locale;

import t.tc.mtm.slky.cegcp.inappui.AccountDeletionHost;
import t.tc.mtm.slky.cegcp.inappui.DeleteAccountSheet2Binding;
import unnamed.DeleteAccountFeedbackViewModel;

/**
 * Bottom sheet whose text, graphic and primary action depend on type. Attaching to a context that
 * does not implement AccountDeletionHost throws.
 */
public final class ConfirmationBottomSheet extends BaseBottomSheetDialogFragment
        implements View.OnClickListener {

    /**
     * Type codes. Each one picks the texts and graphic in updateContent, the primary action in
     * onPrimaryClick and the popup name in getPopupName. Any other value leaves the layout
     * defaults in place and makes the primary button do nothing.
     */
    private static final int DEACTIVATE_ACC_TYPE = 2;
    private static final int DELETE_ACC_TYPE = 3;
    private static final int E_COMMERCE_ORDER_IN_PROGRESS = 4;

    /**
     * Shared factory. It puts the type into the arguments bundle, which the fragment framework
     * restores when it recreates the fragment.
     */
    public static final Factory companion = new Factory();

    /**
     * Key under which newInstance stores the type int and onCreate reads it back.
     */
    public static final String TYPE_KEY = "bottmsheet_type";
    /**
     * Non-null only between onCreateView and onDestroyView; updateContent and bindClickListeners
     * rely on it being set.
     */
    public DeleteAccountSheet2Binding binding;
    /**
     * Set in onAttach and cleared in onDestroy; navigation, loader and message calls are skipped
     * while it is null.
     */
    public AccountDeletionHost host;
    /**
     * Assigned in observeViewModel; any feedback submission made while it is null is skipped.
     */
    public DeleteAccountFeedbackViewModel viewModel;
    /**
     * Defaults to the delete type when the arguments carry no type.
     */
    public int type = 3;

    public static final class Factory {
        public Factory() {
        }

        /**
         * Example: newInstance(2) stores 2 under TYPE_KEY, so onCreate sets type to 2 and the
         * sheet shows the deactivation variant.
         */
        @NonNull
        public final ConfirmationBottomSheet newInstance(int type) {
            ConfirmationBottomSheet fragment = new ConfirmationBottomSheet();
            Bundle bundle = new Bundle();
            bundle.putInt(ConfirmationBottomSheet.getTypeKey(), type);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the bottom-sheet theme with no dialog title before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialog);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Passing the current value as the default keeps 3 when the key is absent.
            type = arguments.getInt(TYPE_KEY, type);
        }
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        binding = DeleteAccountSheet2Binding.inflate(inflater, container, false);
        return binding == null ? null : binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Content, listeners and observers are set up here because they need the binding created
        // in onCreateView.
        updateContent();
        bindClickListeners();
        observeViewModel();
    }

    // ---------------------------------------------------------------------
    // Helper functions
    // ---------------------------------------------------------------------

    public final void observeViewModel() {

        // Scoped to this fragment, so repeated calls return the same instance while the fragment
        // lives; the factory comes from the app container.
        viewModel = new ViewModelProvider(this,
                AppContainer.getInstance().getViewModelFactory()).get(DeleteAccountFeedbackViewModel.class);

        if (viewModel != null) {
            LiveData<Event<FailureResponse>> failureResponseLiveData =
                    viewModel.getFailureResponseLiveData();
            if (failureResponseLiveData != null) {
                // The fragment is the lifecycle owner, so events are delivered only while it is at
                // least started.
                failureResponseLiveData.observe(this, response -> {
                    onFailureEvent(response);
                });
            }
        }

        if (viewModel != null) {
            LiveData<Event<Integer>> resultLiveData = viewModel.getDeleteResultLiveData();
            if (resultLiveData != null) {
                resultLiveData.observe(this, result -> onResultEvent(result));
            }
        }
    }

    /**
     * The loader is hidden before the handled check, so it is cleared even when the event's data
     * is not acted on again.
     */
    private void onFailureEvent(Event<FailureResponse> failureResponseEvent) {
        if (host != null) {
            host.showLoader(false);
        }
        if (!failureResponseEvent.isAlreadyHandled()) {
            handleFailure(failureResponseEvent.data);
        }
    }

    private void onResultEvent(Event<Integer> result) {
        if (host != null) {
            host.showLoader(false);
        }
        if (!result.isAlreadyHandled()) {
            // Only code 200 counts as success: the host is told the account was deleted and the
            // sheet closes. Any other code, or null, leaves the sheet open with the loader hidden.
            Integer code = result.data;
            if (code != null && code == 200) {
                if (host != null) {
                    host.onAccountDeleted();
                }
                dismiss();
            }
        }
    }

    /**
     * A 403 closes this sheet and asks the host for sheet 4. Otherwise the server message is
     * shown, or a generic error string when that message is empty. A null response does nothing.
     */
    public final void handleFailure(FailureResponse failureResponse) {
        if (failureResponse != null) {
            if (failureResponse.getCode() == 403) {
                closeSheet();
            } else if (!StringUtils.isEmpty(failureResponse.getMessage())) {
                if (host != null) {
                    host.showMessage(failureResponse.getMessage());
                }
            } else {
                if (host != null) {
                    host.showMessage(
                            AppResources.Companion.getInstance(App.getAppContext()).getString(
                                    R.string.txt_something_went_wrong
                            )
                    );
                }
            }
        }
    }

    /**
     * The host is asked to open sheet 4 before the sheet dismisses; the host call is skipped once
     * onDestroy has cleared the host.
     */
    public final void closeSheet() {
        if (host != null) {
            host.openSheet(4);
        }
        dismiss();
    }

    public final void bindClickListeners() {
        if (binding != null) {
            binding.btnPositive.setOnClickListener(this);
            binding.btnNegative.setOnClickListener(this);
            binding.ivCross.setOnClickListener(this);
        }
    }

    public final void onPrimaryClick() {
        DeleteAccountFeedbackViewModel viewModel;
        switch (type) {
            // Deactivation submits no feedback and hands straight over to host sheet 4.
            case DEACTIVATE_ACC_TYPE:
                if (host != null) {
                    host.openSheet(4);
                }
                dismiss();
                break;
            // The sheet stays open with the loader shown. The outcome arrives later through
            // onResultEvent or onFailureEvent, both of which hide the loader.
            case DELETE_ACC_TYPE:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.submitFeedback(getPopupName(),"ConfirmDeletion",null,null);
                }
                if (host != null) {
                    host.showLoader(true);
                }
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.observeDeleteResult();
                }
                break;
            // Records TrackOrder feedback, asks the host for sheet 5, then closes.
            case E_COMMERCE_ORDER_IN_PROGRESS:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.submitFeedback(getPopupName(),"TrackOrder",null,null);
                }
                if (host != null) {
                    host.openSheet(5);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public static final String getTypeKey() {
        return TYPE_KEY;
    }

    /**
     * Every string comes from AppResources with the application context. Only the deactivation
     * variant restyles the positive button; the other variants keep the layout's button look.
     */
    public final void updateContent() {
        switch (type) {
            case DEACTIVATE_ACC_TYPE:
                if (binding != null) {
                    binding.ivGraphic.setImageResource(R.drawable.ic_emoji_account_deactivation);
                    binding.tvTitle.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.s_hope_this));
                    binding.tvDescription.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.s_your_info));
                    binding.btnPositive.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.s_deactivate_acc));
                    binding.btnNegative.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.cancel));
                    binding.btnPositive.setBackgroundResource(R.drawable.d_deactivate_acc_btn_bg);
                    binding.btnPositive.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.white));
                }
                break;
            case DELETE_ACC_TYPE:
                if (binding != null) {
                    binding.ivGraphic.setImageResource(R.drawable.ic_delete_graphic);
                    binding.tvTitle.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.s_are_you_sure));
                    binding.tvDescription.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.s_we_will));
                    binding.btnPositive.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.s_confirm_del));
                    binding.btnNegative.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.cancel));
                }
                break;
            case E_COMMERCE_ORDER_IN_PROGRESS:
                if (binding != null) {
                    binding.ivGraphic.setImageResource(R.drawable.ic_order_progress);
                    binding.tvTitle.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.s_oops_order));
                    binding.tvDescription.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.s_account_deletion_and_deactivation));
                    // Locale.ROOT keeps the upper-casing of this label the same whatever the
                    // device locale.
                    binding.btnPositive.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.view_order).toUpperCase(Locale.ROOT));
                    binding.btnNegative.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.cancel));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Names the popup in submitted feedback; any unknown type falls back to the same name as the
     * delete type.
     */
    public final String getPopupName(){
        String popupName = "AreYouSurePopup";
        switch (type) {
            case DEACTIVATE_ACC_TYPE:
                popupName = "AttentionPleasePopup";
                break;
            case DELETE_ACC_TYPE:
                popupName = "AreYouSurePopup";
                break;
            case E_COMMERCE_ORDER_IN_PROGRESS:
                popupName = "OrderInProgressPopup";
                break;
        }
        return popupName;
    }

    // ---------------------------------------------------------------------
    // Overridden functions
    // ---------------------------------------------------------------------

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof AccountDeletionHost) {
            host = ((AccountDeletionHost) context);
        } else {
            throw new IllegalStateException(
                    context.getResources().getString(R.string.host_must_implement_iloginhost)
            );
        }
    }

    @Override
    public void onClick(View view) {
        // A null view gives a null id and falls through both branches with no effect.
        Integer viewId = view != null ? view.getId() : null;
        if (viewId != null && viewId == R.id.btn_positive) {
            onPrimaryClick();
        }else if (viewId != null && (viewId == R.id.iv_cross || viewId == R.id.btn_negative)){
            if (viewModel != null) {
                viewModel.submitFeedback(getPopupName(),"Cancel",null,null);
            }
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Later calls see the null binding and skip view updates.
        binding = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after destruction, so any late callback finds null and does nothing.
        host = null;
        viewModel = null;
    }
}
