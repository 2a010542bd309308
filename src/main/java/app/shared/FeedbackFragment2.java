/*
 * Runs the feedback step before account deletion. The user can pick key areas from a three-column
 * grid and type free text, then submit or skip; both paths ask the ConfirmationViewModel to delete
 * the account. On view creation it observes the model's failure, delete-result and key-area
 * streams, then requests the key areas. Each loaded list replaces feedbackKeyAreas and gets a new
 * adapter. The submit button is re-checked after each text change and each adapter refresh. The
 * host activity must implement ConfirmationHost, which shows loading while a delete runs.
 */
package app.shared;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.deleteaccount.data.FeedbackKeyArea;
import com.hardees.uae.R;

import java.util.List;

import kotlin.text.StringsKt;

public final class FeedbackFragment2 extends BaseFragment implements View.OnClickListener, FeedbackAdapter.FeedbackItemListener {

    /**
     * Set in onCreateView and nulled in onDestroyView, so each method here that touches views
     * checks it for null first.
     */
    public FeedbackBinding binding;
    /**
     * Starts empty, so before the first load getSelectedAreaKeys returns null and submit stays off
     * unless text is typed. Each loaded list replaces this one; nothing is merged.
     */
    public List<FeedbackKeyArea> feedbackKeyAreas = EmptyLists.empty();
    public FeedbackAdapter adapter;
    /**
     * Set in onAttach and cleared in onDestroy.
     */
    public ConfirmationHost host;
    public ConfirmationViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NullChecks.checkParam(inflater, "inflater");
        binding = FeedbackBinding.inflate(inflater, container, false);
        return binding == null ? null : binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        NullChecks.checkParam(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // The last calls draw the initial character count and button state. With nothing selected
        // and an empty field, submit starts disabled.
        adjustWindowResize();
        setFinalStepTitle();
        observeViewModel();
        bindClickListeners();
        updateCharCount();
        addTextWatcher();
        updateSubmitButton();
    }

    /**
     * ADJUST_RESIZE makes the activity window resize around the soft keyboard. The mode is set on
     * the whole activity window, and nothing here resets it when the fragment leaves.
     */
    public final void adjustWindowResize() {
        Activity activity = getActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }
    }

    /**
     * Enables submit when at least one key area is selected or the trimmed feedback text is
     * non-empty, and disables it otherwise. The state lives in setSelected, and the enabled flag
     * and text colour follow it.
     */
    public final void updateSubmitButton() {
        if (binding != null) {
            Button submitButton = binding.btnProceed;
            if ( submitButton != null) {
                String selectedKeys = getSelectedAreaKeys();
                // Despite its name, shouldEnable first means "no area selected" and after the text
                // check means "nothing entered at all". The button's selected state is its
                // negation.
                boolean shouldEnable = TextUtil.isEmpty(selectedKeys);
                if (shouldEnable) {
                    Editable freeFeedback = null;
                    if (binding != null && binding.feedbackForm != null && binding.feedbackForm.etFeedback != null) {
                        freeFeedback = binding.feedbackForm.etFeedback.getText();
                    }
                    // Example: text of three spaces trims to an empty string, so with no area
                    // selected the button stays disabled.
                    String trimmed = StringsKt.trim((CharSequence) String.valueOf(freeFeedback)).toString();
                    shouldEnable = TextUtil.isEmpty(trimmed);
                }
                submitButton.setSelected(!shouldEnable);
                if (submitButton.isSelected()) {
                    submitButton.setEnabled(true);
                    submitButton.setTextColor(ResourceManager.getInstance()
                            .getColor(R.color.white));
                } else {
                    submitButton.setEnabled(false);
                    submitButton.setTextColor(ResourceManager.getInstance()
                            .getColor(R.color.c_697077));
                }
            }
        }
    }

    @Override
    public void onFeedbackRefresh() {
        updateSubmitButton();
    }

    /**
     * Builds a new FeedbackAdapter over the current feedbackKeyAreas and sets it on the key-area
     * RecyclerView in a three-span grid. The adapter gets the same FeedbackKeyArea objects whose
     * isSelected flags getSelectedAreaKeys reads.
     */
    public final void setupFeedbackList() {
        Context context = null;
        ViewGroup view = binding == null ? null : binding.getRoot();
        if (view != null) {
            context = view.getContext();
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        RecyclerView recyclerView = binding != null && binding.feedbackForm != null ? binding.feedbackForm.rvKeyAreas : null;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        List<FeedbackKeyArea> keyAreas = this.feedbackKeyAreas;
        adapter = new FeedbackAdapter(keyAreas, this);

        RecyclerView feedbackList = binding != null && binding.feedbackForm != null ? binding.feedbackForm.rvKeyAreas : null;
        if (feedbackList != null) {
            feedbackList.setAdapter(adapter);
        }
    }

    /**
     * Joins the keys of selected areas with commas in list order, or returns null when none is
     * selected. Example: keys a (selected), b and c (selected) give "a,c".
     */
    public final String getSelectedAreaKeys() {
        String selectedAreaKeys = null;
        for (FeedbackKeyArea area : this.feedbackKeyAreas) {
            if (area.isSelected()) {
                if (TextUtil.isEmpty(selectedAreaKeys)) {
                    selectedAreaKeys = area.getKey();
                } else {
                    String areaKey = area.getKey();
                    selectedAreaKeys += "," + areaKey;
                }
            }
        }
        return selectedAreaKeys;
    }

    /**
     * Key-area observer. It skips a null event, an already-handled event and a null payload.
     * Otherwise it swaps in the new list and rebuilds the adapter.
     */
    public static final void onFeedbackKeysLoaded(FeedbackFragment2 this$0, Event event) {
        NullChecks.checkParam(this$0, "this$0");
        if (event != null && !event.isAlreadyHandled()) {
            List feedbackKeys = (List) event.data;
            if (feedbackKeys != null) {
                this$0.feedbackKeyAreas = feedbackKeys;
                this$0.setupFeedbackList();
            }
        }
    }

    /**
     * Routes the proceed, skip, background and back-arrow views to onClick. The listener also
     * makes consMain clickable, though onClick does nothing for it.
     */
    public final void bindClickListeners() {
        View.OnClickListener listener = this;
        View clickTarget = binding != null ? binding.btnProceed : null;
        if (clickTarget != null)
            clickTarget.setOnClickListener(listener);
        clickTarget = binding != null ? binding.tvSkipAndDel : null;
        if (clickTarget != null)
            clickTarget.setOnClickListener(listener);
        clickTarget = binding != null ? binding.consMain : null;
        if (clickTarget != null)
            clickTarget.setOnClickListener(listener);
        clickTarget = binding != null && binding.header != null ? binding.header.ivBack : null;
        if (clickTarget != null)
            clickTarget.setOnClickListener(listener);
    }

    /**
     * Only afterTextChanged does work: after each edit it redraws the character count and
     * re-checks the submit button. The other two callbacks only check their argument.
     */
    public final void addTextWatcher() {
        EditText editText = binding != null && binding.feedbackForm != null ? binding.feedbackForm.etFeedback : null;
        if (editText != null) {
            editText.addTextChangedListener((TextWatcher) (new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    NullChecks.checkParam(s, "s");
                    FeedbackFragment2.refreshCharCount(FeedbackFragment2.this);
                    FeedbackFragment2.refreshSubmitButton(FeedbackFragment2.this);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    NullChecks.checkParam(s, "s");
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    NullChecks.checkParam(s, "s");
                }
            }));
        }
    }

    /**
     * Resolves the view model through the app's factory, then attaches three observers to the view
     * lifecycle owner. They detach when the view is destroyed and are attached again by the next
     * onViewCreated. The key-area load is requested only after all three observers are registered.
     */
    public final void observeViewModel() {
        this.viewModel = (ConfirmationViewModel) (new ViewModelResolver(this, DependencyProvider.getInstance().getViewModelFactory())).get(ConfirmationViewModel.class);
        ConfirmationViewModel viewModel = this.viewModel;
        LiveData liveData;
        if (viewModel != null) {
            liveData = viewModel.getFailureResponseLiveData();
            if (liveData != null) {
                liveData.observe(this.getViewLifecycleOwner(), (DataObserver<Event>) event -> onFailureResponse(this, event));
            }
        }
        viewModel = this.viewModel;
        if (viewModel != null) {
            liveData = viewModel.getDeleteAccountResult();
            if (liveData != null) {
                liveData.observe(this.getViewLifecycleOwner(), (DataObserver<Event>) event -> onAccountDeleted(this, event));
            }
        }
        viewModel = this.viewModel;
        if (viewModel != null) {
            liveData = viewModel.getFeedbackKeyAreas();
            if (liveData != null) {
                liveData.observe(this.getViewLifecycleOwner(), (DataObserver<Event>) event -> onFeedbackKeysLoaded(this, event));
            }
        }
        viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.loadFeedbackKeyAreas();
        }
    }

    public final void setFinalStepTitle() {
        HeaderBinding header = binding != null ? binding.header : null;
        TextView tvTitle = header != null ? header.tvTitle : null;
        if (tvTitle != null) {
            tvTitle.setText( ResourceManager.getInstance()
                    .getString(R.string.s_final_step));

        }

    }

    /**
     * Failure observer. It first clears the host's loading state, then, if the event is not yet
     * handled, casts its data to FailureResponse and passes it to handleFailure.
     */
    public static final void onFailureResponse(FeedbackFragment2 this$0, Event event) {
        FailureResponse failureResponse;
        NullChecks.checkParam(this$0, "this$0");
        NullChecks.checkParam(event, "failureResponse");
        if (this$0.host != null) {
            ConfirmationHost host = this$0.host;
            if (host != null) {
                host.setLoading(false);
            }
        }

        if (!event.isAlreadyHandled()) {
            Object content = event.data;
            failureResponse = (FailureResponse) content;
            this$0.handleFailure(failureResponse);
        }

    }

    /**
     * Delete-result observer. It clears loading first, then acts only on an unhandled event whose
     * data is the Integer 200: it tracks AccountDeletedSuccessfully and calls
     * host.onAccountDeleted. Any other code, or null data, only clears loading.
     */
    public static final void onAccountDeleted(FeedbackFragment2 this$0, Event result) {
        NullChecks.checkParam(this$0, "this$0");
        NullChecks.checkParam(result, "result");
        ConfirmationHost host;
        if (this$0.host != null) {
            host = this$0.host;
            if (host != null) {
                host.setLoading(false);
            }
        }

        if (!result.isAlreadyHandled()) {
            Object content = result.data;
            Integer response = (Integer) content;
            if (response != null && response == 200) {
                ConfirmationViewModel viewModel = this$0.viewModel;
                if (viewModel != null) {
                    viewModel.trackEvent("AccountDeletedSuccessfully", null, null, null);
                }
                host = this$0.host;
                if (host != null) {
                    host.onAccountDeleted();
                }
            }
        }

    }

    /**
     * Shows the current text length followed by the s_max_char string; with 12 characters typed
     * the label is "12" plus that string. Runs once at start and then after each edit.
     */
    public final void updateCharCount() {
        TextView tvCharCount = binding != null && binding.feedbackForm != null ? binding.feedbackForm.tvCharCount : null;
        if (tvCharCount != null) {
            StringBuilder builder = new StringBuilder();
            EditText editText = binding != null && binding.feedbackForm != null ? binding.feedbackForm.etFeedback : null;
            Editable text = editText != null ? editText.getText() : null;
            Integer editLength = text != null ? text.length() : null;
            StringBuilder charCount = builder.append(editLength).append((Object) ResourceManager.getInstance()
                    .getString(R.string.s_max_char));
            tvCharCount.setText(charCount.toString());
        }

    }

    /**
     * Dispatches on view id. Proceed and skip both track a FeedBackForm event, switch the host to
     * loading and call deleteAccount. Proceed also passes the joined selected keys and the typed
     * text as the last two tracking arguments. Loading is cleared again by onFailureResponse or
     * onAccountDeleted.
     */
    @Override
    public void onClick(View view) {
        Integer clickedViewId = view != null ? view.getId() : null;
        if (clickedViewId != null && clickedViewId == R.id.cons_main) {
            // nothing to do
            return;
        }

        if (clickedViewId != null && clickedViewId == R.id.btn_proceed) {
            if (viewModel != null) {
                viewModel.trackEvent("FeedBackForm", "SUBMIT&DELETE", getSelectedAreaKeys(), String.valueOf(
                        binding == null || binding.feedbackForm == null || binding.feedbackForm.etFeedback == null ? null :
                        binding.feedbackForm.etFeedback.getText()));
            }

            if (this.host != null) {
                ConfirmationHost host = this.host;
                if (host != null) {
                    host.setLoading(true);
                }
            }
            if (viewModel != null) {
                viewModel.deleteAccount();
            }
        }

        if (clickedViewId != null && clickedViewId == R.id.tv_skip_and_del) {
            if (viewModel != null) {
                viewModel.trackEvent("FeedBackForm", "SKIP&DELETE", null, null);
            }

            if (this.host != null) {
                ConfirmationHost host = this.host;
                if (host != null) {
                    host.setLoading(true);
                }
            }
            if (viewModel != null) {
                viewModel.deleteAccount();
            }
        }

        if (clickedViewId != null && clickedViewId == R.id.iv_back) {
            if (viewModel != null) {
                viewModel.trackEvent("FeedBackForm", "Cancel", null, null);
            }

            // Back tracks Cancel and leaves without deleting.
            this.onBackPress();
        }

    }

    @Override
    public void onAttach(Context context) {
        NullChecks.checkParam(context, "context");
        super.onAttach(context);
        if (context instanceof ConfirmationHost) {
            this.host = (ConfirmationHost) context;
        } else {
            throw new IllegalStateException(String.valueOf(context.getResources()
                    .getString(R.string.host_must_implement_iloginhost)));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.host = null;
    }

    /**
     * Static bridges the anonymous TextWatcher uses to reach this fragment's update methods.
     */
    public static final void refreshCharCount(FeedbackFragment2 fragment) {
        fragment.updateCharCount();
    }

    public static final void refreshSubmitButton(FeedbackFragment2 fragment) {
        fragment.updateSubmitButton();
    }
}
