/*
 * Shows the user's saved payment cards in a vertical list and acts as the adapter's callback for
 * row actions. Cards flow from the view model's live data into a local list and the adapter, and
 * the local list turns row positions back into cards. Delete, lightning-pay toggles and mobile
 * verification each call the view model. Their results come back as observed live data that hides
 * the progress dialog and then updates the list or reports a failure. Navigation is handed to the
 * host activity captured in onAttach.
 */
package com.sydevan.me.ui.home.profile.savedcards;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sydevan.me.App;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.MultiProfileData;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.lightningpaypopup.LightningPopup;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.sydevan.me.data.model.savedcards.SavedCard;
import com.sydevan.me.util.PopUpType;
import com.hardees.uae.R;

import java.util.ArrayList;
import java.util.List;

import app.shared.AnalyticsEvents;
import t.tc.mtm.slky.cegcp.inappui.AppComponent;
import app.shared.BaseFragment;
import app.shared.BaseFragmentListener;
import app.shared.StringUtils;
import app.shared.DialogHelper;
import app.shared.AppResources;
import app.shared.SavedCardsViewModel;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

public class SavedCardsFragment extends BaseFragment implements SavedCardsAdapter.Callback {
    @BindView(R.id.rv_save_cards)
    public RecyclerView rvSaveCards;

    @BindView(R.id.iv_back)
    public AppCompatImageView ivBack;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.tv_toolbar_title)
    public AppCompatTextView tvToolbarTitle;

    /**
     * Created in onCreate, before any view exists, so the same adapter is reused when the view is
     * recreated. It is attached to the list in setupRecyclerView.
     */
    public SavedCardsAdapter adapter;

    /**
     * Set in onAttach from the context, which must implement SavedCardsHost.
     */
    public SavedCardsHost host;

    /**
     * Obtained in observeViewModel, so it is null until onViewCreated has run.
     */
    public SavedCardsViewModel viewModel;

    /**
     * Mirrors the latest cards in the same order as the adapter rows, so a clicked row's position
     * can be mapped back to its card. It is replaced on each load and shrunk on each successful
     * delete.
     */
    public List<SavedCard> savedCards = new ArrayList<>();

    /**
     * Both fields are set by onVerifyNumberClick. They are read later, when the OTP response
     * arrives, to build the navigation call.
     */
    public String countryName;
    public String loginType;

    private Unbinder unbinder;

    public static SavedCardsFragment newInstance() {
        return new SavedCardsFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A context that is not a host fails here at attach time, rather than later at the first
        // host callback.
        if (!(context instanceof SavedCardsHost)) {
            throw new IllegalStateException(context.getResources().getString(R.string.host_must_implement_iloginhost));
        }

        host = (SavedCardsHost) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new SavedCardsAdapter(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_saved_card, container, false);
        //for prevention of click event to pass through
        view.setOnTouchListener((v, event) -> true);

        // The unbinder is kept so that onDestroyView can release the bound view fields.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The reference is dropped after use, because unbinding twice would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The order matters: observeViewModel creates the view model, and the setCardsEnabled call
        // below reads from it.
        setupToolbar();
        setupRecyclerView();
        observeViewModel();

        // Rows are enabled only when the view model allows saving cards and no OTP step is
        // pending.
        adapter.setCardsEnabled(viewModel.canSaveCard() && !viewModel.isOtpRequired());
    }

    public final void setupToolbar() {
        tvToolbarTitle.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.my_saved_cards));
        ivBack.setOnClickListener((View v) -> host.onBackClick());
    }

    public final void setupRecyclerView() {
        rvSaveCards.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rvSaveCards.setAdapter(adapter);
    }

    public final void observeViewModel() {
        // The view model is scoped to this fragment, so it outlives view recreation for as long as
        // the fragment lives.
        viewModel = new ViewModelProvider(this, AppComponent.getInstance().getViewModelFactory()).get(SavedCardsViewModel.class);
        viewModel.fireScreenViewCustomEvent(SavedCardsFragment.class.getSimpleName());
        // Each observer is tied to the view lifecycle, so it stops when the view is destroyed and
        // is added again on the next onViewCreated.
        viewModel.getSavedCardsLiveData().observe(getViewLifecycleOwner(), cardList -> {
            hideProgressDialog();
            savedCards.clear();
            // On a null or empty list the local copy and the adapter are both emptied.
            if (cardList != null && cardList.size() > 0) {
                // The adapter gets the incoming list, while savedCards holds its own copy of the
                // same entries.
                savedCards.addAll(cardList);
                adapter.submitList(cardList);
            } else {
                adapter.submitList(new ArrayList<>());
            }
        });

        viewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), event -> {
            // A null or already-handled event is ignored, so a redelivered failure is not shown
            // twice. In that case the progress dialog is left as it is.
            if (event == null || event.isAlreadyHandled())
                return;

            hideProgressDialog();
            handleFailure(event.getData());
        });

        viewModel.getOtpResponses().observe(getViewLifecycleOwner(), new Observer<Event<OtpResponseData>>() {
            @Override
            public void onChanged(Event<OtpResponseData> responseEvent) {
                // Here the dialog is hidden before the handled check, so even an already-handled
                // event clears it.
                hideProgressDialog();
                if (responseEvent == null || responseEvent.isAlreadyHandled())
                    return;

                final OtpResponseData response = responseEvent.getData();
                if (response != null) {
                    // countryName and loginType come from the fields set by onVerifyNumberClick.
                    // The flags pass resend, social and card validation as false, and verify-only
                    // as true.
                    host.onNavigateToOtp(response.getPhnNo(), response.getcCode(), countryName, false, false, false,
                            loginType, true, response.getOtpid());
                }
            }
        });

        // The dialog is shown before the load starts, and the first saved-cards value hides it
        // again.
        showProgressDialog();
        viewModel.loadSavedCards();
    }

    public final void deleteCard(int position) {
        // Positions at or past the end of the list are ignored. The card is captured before the
        // request, so its token is still available if the list changes later.
        if (!(savedCards.size() > position))
            return;

        showMenuProgressDialog();
        final SavedCard card = savedCards.get(position);
        // Each delete creates its own live data and its own observer, both tied to the view
        // lifecycle.
        viewModel.deleteCard(card.getToken())
                .observe(getViewLifecycleOwner(), responseEvent -> {
                    if (responseEvent == null || responseEvent.isAlreadyHandled())
                        return;

                    hideMenuProgressDialog();
                    final Result<Boolean> response = responseEvent.getData();
                    // A null result leaves the list unchanged. A failed result shows its failure
                    // message as a short toast.
                    if (response != null) {
                        if (response.isSuccessful()) {
                            // Looked up by token because the list can change while the delete
                            // request is in flight.
                            final int index = indexOfToken(card.getToken());
                            // If the card has disappeared in the meantime, nothing is removed.
                            // Otherwise the view model, the local list and the adapter are updated
                            // in that order, all using the same index.
                            if (index >= 0) {
                                viewModel.removeCard(savedCards.get(index));
                                savedCards.remove(index);
                                adapter.submitList(savedCards);
                            }
                        } else if (response.getFailureResponse() != null)
                            showShortToast(response.getFailureResponse().getMessage());
                    }
                });
    }

    /**
     * Scans the list in order and returns the first index whose token matches, or -1 if none does.
     * TextUtils.equals treats two null tokens as equal.
     */
    private int indexOfToken(String token) {
        for (int i = 0; i < savedCards.size(); i++) {
            if (TextUtils.equals(savedCards.get(i).getToken(), token))
                return i;
        }
        return -1;
    }

    @Override
    public void onDetailsClick() {
        // The details tap passes the user's token, not a card's token, to the host.
        host.onShowMessage(viewModel.getUserToken());
    }

    @Override
    public void onLightningToggle(int lightningPayState, String token) {
        // A state of 1 means the switch was turned on; any other value is treated as off. For
        // example, 0 skips the dialog and goes straight to requestVerification.
        final boolean isOn = lightningPayState == 1;

        AnalyticsEvents.trackLightningPayToggle(isOn, "Profile");

        // Turning the switch on first needs confirmation in a dialog. Turning it off is sent at
        // once.
        if (isOn) {
            LightningPopup mLightningPopup = viewModel.getLigtningPopup(PopUpType.CONCERN_POP_SAVED_CARD);
            DialogHelper.showLightningPayDialog(getActivity(), mLightningPopup, "ProfileSavedCard", "Profile", new DialogHelper.LightningCallback() {
                @Override
                public void onLightningAction(String action) {
                    // Only an "ENABLE" action, in any letter case, goes ahead. Any other action,
                    // or the negative button, puts that card's switch back.
                    if (action.equalsIgnoreCase("ENABLE"))
                        requestVerification(lightningPayState, token);
                    else if (adapter != null) {
                        adapter.resetLightningSwitch(token);
                    }

                }

                @Override
                public void onNegativeBtnClick() {
                    if (adapter != null) {
                        adapter.resetLightningSwitch(token);
                    }
                }
            });
        } else
            requestVerification(lightningPayState, token);

    }

    /**
     * Sends the new lightning-pay state for the card's token. A status of 200 only hides the
     * progress dialog; any other status also passes the failure to handleFailure.
     */
    public final void requestVerification(final int lightningPayState, String token) {
        showProgressDialog();
        viewModel.fetchSavedCards(lightningPayState, token)
                .observe(getViewLifecycleOwner(), result -> {
                    if (result.getStatusCode() == 200)
                        hideProgressDialog();
                    else {
                        hideProgressDialog();
                        handleFailure(result.getFailureResponse());
                    }
                });
    }

    @Override
    public void onDeleteClick(int position) {
        // The position is checked here before the dialog opens, and again in deleteCard, since the
        // list can change while the dialog is open.
        if (!(savedCards.size() > position))
            return;

        showDeleteCardDialog(position);
    }

    public final void showDeleteCardDialog(int position) {
        DialogHelper.showDeleteSavedCardsDialog(getContext(),
                new DialogHelper.DialogActionCallback() {
                    @Override
                    public void onPositiveBtnClick() {
                        deleteCard(position);
                    }

                    // Cancelling leaves the card as it is.
                    @Override
                    public void onNegativeBtnClick() {

                    }
                });
    }

    @Override
    public void onVerifyNumberClick() {
        final MultiProfileData profileData = viewModel.getMultiProfileData();
        if (profileData != null) {
            countryName = profileData.getCountryName();
            // For example, country "UAE" with a blank login type gives "OTP", and with a login
            // type set gives "SOCIAL". Any other country gives "ADD_NUMBER". The country match
            // ignores letter case.
            loginType = profileData.getCountryName().equalsIgnoreCase("uae") ?
                    StringUtils.isBlank(viewModel.getLoginType()) ? "OTP" : "SOCIAL" :
                    "ADD_NUMBER";
            showProgressDialog();
            // The result arrives through the getOtpResponses observer above, which navigates to
            // the OTP screen.
            viewModel.requestOtp(profileData.getCountryName(), profileData.getCountryCode(), profileData.getPhoneNumber(), "PHONE");
        } else {
            // Without profile data, no OTP request is made.
            showShortToast("Please enter a valid phone number");
        }
    }


    @Override
    public void onAddNewCardClick() {
        host.onAddNewCard();
    }

    public void refreshCards() {
        // The reload result arrives through the saved-cards observer, which replaces the list. No
        // progress dialog is shown first.
        viewModel.loadSavedCards();
    }

    /**
     * Must be implemented by the activity that hosts this fragment, as onAttach checks.
     */
    public interface SavedCardsHost extends BaseFragmentListener {
        void onBackClick();

        void onAddNewCard();

        void onShowMessage(String token);

        void onNavigateToOtp(String phoneNumber, String countryCode, String countryName, boolean resend,boolean isSocail,boolean isWithCardVelidation,String loginType,boolean verifyOnly,String otpid);

    }

}
