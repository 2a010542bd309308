/*
 * Profile screen that shows the user's name, email, verified phone numbers, completion progress,
 * marketing-consent switch and loyalty badge, and forwards navigation to a host activity that must
 * implement ProfileHost. onViewCreated builds the view models and attaches LiveData observers. The
 * observers feed refreshProfileData, renderPhoneNumbers and updateMarketingConsentUi, which read
 * mostly from PrefManager rather than from the emitted values. Loading LiveData drives the
 * progress dialog: onUserModelsChanged posts false, and onProfileRefreshed posts true before
 * re-observing users. A local "otp_verified" broadcast is registered in onCreateView and removed
 * in onDestroyView, and it refreshes the same UI as a profile update.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.HtmlCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppUtils;
import com.solmeno.common.preference.SolmeNoPrefManager;
import com.solmeno.data.remote.AMRApiManager;
import com.solmeno.data.repository.SolmeNoLoginFlowRepositoryImpl;
import com.solmeno.domain.model.response.ClientAuthResponse;
import com.solmeno.domain.use_case.login.LoginUseCase;
import com.solmeno.presentation.viewModel.SolmeNoLoginViewModel;
import com.bumptech.glide.Glide;
import com.hardees.uae.R;
import com.pelrolia.sdk.data.remote.ApiManager;
import com.pelrolia.sdk.data.repository.LoyaltyMemberRepositoryImpl;
import com.pelrolia.sdk.domain.model.profile.request.LoyaltyUpdateProfileRequestModel;
import com.pelrolia.sdk.domain.use_case.profile.LoyaltyMemberProfileUseCase;
import com.pelrolia.sdk.presentation.common.callback.loyaltyFailureDialogListener;
import com.pelrolia.sdk.presentation.common.utils.LoyaltyDialogUtils;
import com.pelrolia.sdk.presentation.member_profile.LoyaltyMemberViewModel;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.marketing_consent.Marketing;
import com.sydevan.me.data.model.marketing_consent.MarketingConsent;
import com.sydevan.me.data.model.marketing_consent.MarketingConsentStatus;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.MultiProfileData;

import app.shared.BaseFragment;

import java.util.List;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class ProfileFragment extends BaseFragment implements View.OnClickListener {
  public ProfileViewModel2 viewModel;
  public ProfileHost host;
  public ProfileBinding binding = null;
  public String pendingReference;
  public String pendingPhoneNumber;
  public HomeViewModel sessionViewModel;
  /**
   * Set true when save is tapped, and false again when a profile update arrives with a user or
   * when any failure arrives.
   */
  public Boolean saveInProgress;
  public LoyaltyMemberViewModel loyaltyViewModel;
  public SolmeNoLoginViewModel amrLoginViewModel;
  /**
   * Registered for the local "otp_verified" action. It refreshes the screen only when the intent
   * carries a non-null "data" UserModel, and missing extras are ignored.
   */
  public BroadcastReceiver otpVerifiedReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      if (intent != null && intent.hasExtra("data")) {
        UserModel userModel = intent.getParcelableExtra("data");
        if (userModel != null) {
          refreshUserState(userModel);
        }
      }
    }
  };

  /**
   * Rebuilds the number list from scratch, so repeated calls never stack duplicate rows. A null or
   * empty list gets one placeholder row inviting a local number; otherwise there is one row per
   * entry. The visibilities set here can be overridden by updateProfileProgress when
   * refreshProfileData calls both.
   */
  private void renderPhoneNumbers(List<MultiProfileData> verifiedProfileList) {

    binding.content.phoneNumbersContainer.removeAllViews();

    if (verifiedProfileList == null || verifiedProfileList.size() == 0) {
      LayoutInflater inflater =
          (LayoutInflater) App.getContext()
              .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View view = inflater.inflate(R.layout.item_mobile_number, null);
      AppCompatTextView moblile_number = view.findViewById(R.id.tv_number);
      moblile_number.setText(getString(R.string.add_local_number));
      AppCompatImageView countryFlagImg = view.findViewById(R.id.iv_flag);

      // The placeholder flag uses the country stored in preferences, lowercased, because no
      // profile entry exists to supply one.
      String currentCountry = AppSession.getInstance().getPreferences().getHomeImage();
      String preference_country = PrefManager.getInstance().getCountry2().toLowerCase();
      Glide.with(requireContext())
          .load(AppUtils.buildCountryFlagUrl(currentCountry, preference_country))
          .into(countryFlagImg);
      binding.content.phoneNumbersContainer.addView(view);
      binding.content.addNewNumberButton.setVisibility(View.GONE);
      binding.content.addLocalNumberPrompt.setVisibility(View.VISIBLE);
    } else {
      LayoutInflater inflater =
          (LayoutInflater) App.getContext()
              .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      for (int index = 0; index < verifiedProfileList.size(); index++) {
        addPhoneNumberView(verifiedProfileList, index, inflater);
      }
      // The button text changes only for a completed profile. Its visibility is left to
      // updateProfileProgress.
      if (viewModel.isProfileCompleted(viewModel.getUserModel())) {
        binding.content.addNewNumberButton.setText(
            binding.content.addNewNumberButton.getContext().getString(R.string.add_new_number));
      }
    }
  }

  /**
   * Adds one row for the entry at index. getPhoneNumber and getCountryIso are both dereferenced,
   * so each entry needs non-null values for them.
   */
  private void addPhoneNumberView(List<MultiProfileData> verifiedProfileList, int index, LayoutInflater inflater) {
    View view = inflater.inflate(R.layout.item_mobile_number, null);

    String countryCode = "+";
    String phone = verifiedProfileList.get(index).getPhoneNumber();
    // replace removes every "+", not just a leading one: "+123" becomes "123", and the dial code
    // is then added back by the formatted string.
    phone = phone.replace(countryCode, "");
    // An entry without a dial code shows the add-local-number text instead of its number, but it
    // still gets a flag.
    if (!TextUtils.isEmpty(verifiedProfileList.get(index).getDialCode())) {
      AppCompatTextView moblile_number = view.findViewById(R.id.tv_number);
      moblile_number.setText(
          String.format(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.set_phone_with_code), phone, verifiedProfileList.get(index).getDialCode()));
    } else {
      AppCompatTextView moblile_number = view.findViewById(R.id.tv_number);
      moblile_number.setText(getString(R.string.add_local_number));
    }
    AppCompatImageView countryFlagImg = view.findViewById(R.id.iv_flag);

    String currentCountry = AppSession.getInstance().getPreferences().getHomeImage();
    String preference_country = verifiedProfileList.get(index).getCountryIso().toLowerCase();
    Glide.with(requireContext())
        .load(AppUtils.buildCountryFlagUrl(currentCountry, preference_country))
        .into(countryFlagImg);
    binding.content.phoneNumbersContainer.addView(view);
  }

  private void setProfileTitle() {
    binding.header.titleText.setText(getString(R.string.my_profile));
  }

  /**
   * Completion decides four visibilities together. Progress bar and add-local prompt show only
   * while the profile is incomplete; the add-new-number and manage buttons show only once it is
   * complete.
   */
  private void updateProfileProgress(UserModel userModel) {
    binding.content.progressBar.setProgress(viewModel.getCompletionPercent(userModel));
    binding.content.progressBar.setVisibility(
        viewModel.isProfileCompleted(userModel) ? View.GONE : View.VISIBLE);
    binding.content.addLocalNumberPrompt.setVisibility(
        viewModel.isProfileCompleted(userModel) ? View.GONE : View.VISIBLE);
    binding.content.addNewNumberButton.setVisibility(
        viewModel.isProfileCompleted(userModel) ? View.VISIBLE : View.GONE);
    binding.content.manageAmrButton.setVisibility(
        viewModel.isProfileCompleted(userModel) ? View.VISIBLE : View.GONE);
  }

  public static ProfileFragment newInstance() {
    return new ProfileFragment();
  }

  /**
   * Runs on each user update. refreshUserState returns early on null, and only a non-null user
   * clears the save flag and sends the name to the loyalty profile, with the other two request
   * fields left null.
   */
  private void onProfileUpdated(Event<UserModel> event) {
    hideProgressDialog();
    UserModel userModel = event.getData();
    refreshUserState(userModel);

    if (userModel != null) {
      saveInProgress = false;
      loyaltyViewModel.updateMemberProfile(
          new LoyaltyUpdateProfileRequestModel(null, event.peekContent().getName(), null));
    }
  }

  private void onMarketingConsentChanged(Event<Marketing> event) {
    // Skips null events, events with no content and events already marked handled, so a
    // re-delivered consent result does not redraw the switch twice.
    if (event != null && event.peekContent() != null && !event.isAlreadyHandled()) {
      updateMarketingConsentUi(event.getData().getAccepted());
    }
  }

  public final void setLoading(Boolean showProgress) {
    if (showProgress) {
      showProgressDialog();
    } else {
      hideProgressDialog();
    }
  }

  /**
   * Any non-null emission, whatever its value, re-evaluates the add-number button.
   */
  public final void onProfileEventChanged(String gender) {
    if (gender != null) {
      updateSaveButtonState();
    }
  }

  /**
   * The badge is hidden on every call. refreshLoyaltyUi calls setBadgeCount right after this,
   * which may show it again.
   */
  public void setCartVisibility(int value) {
    binding.cartButton.setVisibility(value);
    binding.badgeText.setVisibility(View.GONE);
  }

  /**
   * Acts only when loyalty is enabled for the session. A count of 5 shows "5", while 0 or a
   * negative count hides the badge, although its text is still set.
   */
  public void setBadgeCount(int count) {

    // loyalty Implementaion
    if (sessionViewModel.isLoyaltyEnabled()) {
      if (count <= 0) {
        binding.badgeText.setVisibility(View.GONE);
      } else {
        binding.badgeText.setVisibility(View.VISIBLE);
      }
      binding.badgeText.setText(String.valueOf(count));
    }
  }

  /**
   * Fails fast if the activity is not a ProfileHost, because every click and observer below calls
   * through host without a null check.
   */
  @Override public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof ProfileHost) {
      host = (ProfileHost) context;
    } else {
      throw new IllegalStateException(
          context.getResources().getString(com.pelrolia.sdk.R.string.host_must_implement_iloginhost));
    }
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      // Only shows the dialog and marks a save as in progress. The dialog is hidden again by the
      // profile-update, failure or loading observers.
      case R.id.bt_save:
        showProgressDialog();
        saveInProgress = true;
        break;
      case com.pelrolia.sdk.R.id.iv_back:
        // Refreshes session state before leaving, so the previous screen sees current verification
        // and user details.
        sessionViewModel.refreshVerifiedState();
        sessionViewModel.refreshUserDetails();
        hideKeyboard();
        host.navigateBack();
        break;
      case R.id.tv_manage_amr_acc:
        fetchClientId();
        break;
      case R.id.tv_logout:
        host.logout();
        break;
      case R.id.iv_edit_profile:
        host.openCompleteProfileOrWebView(getString(R.string.edit_profile));
        break;
      case R.id.tv_orders:
        host.openExplore();
        break;
      case R.id.tv_addresses:
        host.openAddresses();
        break;
      case R.id.tv_fav:
        host.openFavorites();
        break;
      case R.id.ll_rewards:
        // Rewards open only with a non-empty session token and a phone-verified status of exactly
        // 1; otherwise a dialog asks for a local number.
        if (TextUtils.isEmpty(sessionViewModel.getSessionToken())
            || PrefManager.getInstance().getPhoneVerifiedStatus() != 1) {
          showLoyaltyFailureDialog(getString(R.string.add_local_number_),
              getString(R.string.please_add_your_local_number_to_access_kfc_rewards),
              getString(R.string.add_number));
        } else {
          host.openLoyaltyHome(sessionViewModel.refreshPending,
              sessionViewModel.getDeviceIdentifier());
        }
        break;
      case R.id.tv_save_cards:
        host.openSavedCards();
        viewModel.logViewSavedCard();
        break;
      case R.id.tv_support:
        host.onContactClicked("Profile");
        break;
      case R.id.tv_add_new_number:
        host.openAddNumber(true);
        break;
      case R.id.tv_complete_profile:
        // Unverified users (phnVerified 0) get a tracked event and social verification. A null
        // user model or any other value falls through to the complete-profile screen.
        if (viewModel.getUserModel() != null && viewModel.getUserModel().getPhnVerified() == 0) {
          viewModel.trackProfileEvent("COMPLETE_PROFILE", "INITIATE",
              "ClickOnCompleteProfile", null, null, null);

          host.openSocialVerification("SOCIAL", ProfileFragment.class.getSimpleName(), true);
        } else {
          host.openCompleteProfileOrWebView(getString(R.string.complete_your_profile));
        }
        break;
    }
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    binding = ProfileBinding.inflate(inflater, container, false);
    LocalBroadcastManager localBroadcastManager =
        LocalBroadcastManager.getInstance(getActivity());
    localBroadcastManager.registerReceiver(otpVerifiedReceiver,
        new IntentFilter("otp_verified"));
    // Blocks the listed characters in the name input and caps its length at the integer resource
    // maximum_name_chars.
    AndroidUtils.setBlockedCharsFilter(binding.content.nameInput,
        "\u00a3\u20a9\u00a4\u2661\u300a\u300b\u00a1\u00bf\u00a6\u00ac\u00a7\u20b9\u2022\u221a\u03c0\u00f7\u00d7\u00b6\u2206\u20ac\u00a5\u00a2\u00b0\u00a9\u00ae\u2122\u2713[`~!@#_$%^&*()+=|{}':;',\\[\\]1234567890.<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014+-|{}\u3010\u3011[]\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]\"",
        getResources().getInteger(R.integer.maximum_name_chars));
    AndroidUtils.disableTextSelection(binding.content.nameInput);
    AndroidUtils.disableTextSelection(binding.content.emailInput);
    return binding.getRoot();
  }

  @Override public void onDestroyView() {
    // Mirrors the registration in onCreateView, so the receiver stops firing once the view is
    // gone.
    if (otpVerifiedReceiver != null) {
      LocalBroadcastManager localBroadcastManager =
          LocalBroadcastManager.getInstance(getActivity());
      localBroadcastManager.unregisterReceiver(otpVerifiedReceiver);
    }
    super.onDestroyView();
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // View models must exist before the listeners are bound, because the click handlers read
    // sessionViewModel and viewModel. The switch listener is attached last, after the observers
    // have set the switch's initial state.
    setupViewModelAndObservers();
    bindClickListeners();
    binding.marketingSection.marketingSwitch.setOnCheckedChangeListener(
        this::onMarketingSwitchChanged);
  }

  /**
   * Each call adds another observer to the result of getClientIdApi. A response with a client id
   * is stored and then reported to the host.
   */
  public void fetchClientId() {
    if (amrLoginViewModel != null) {
      amrLoginViewModel.getClientIdApi().observe(getViewLifecycleOwner(), clientAuthResponse -> {
        saveClientId(clientAuthResponse);
      });
    }
  }

  public void setupViewModelAndObservers() {
    final SessionViewModelFactory sessionViewModelFactory =
        new SessionViewModelFactory(new HomePresenter(AppSession.getInstance()));
    // Scoped to the activity, so this fragment shares the session view model with anything else in
    // that activity that asks for HomeViewModel.
    sessionViewModel = new ViewModelProvider(getActivity(), sessionViewModelFactory).get(
        HomeViewModel.class);

    SolmeNoLoginFlowRepositoryImpl loginFlowRepository =
        new SolmeNoLoginFlowRepositoryImpl(
            AMRApiManager.INSTANCE.getAMRPelroliaService());
    LoginUseCase loginUseCase = new LoginUseCase(loginFlowRepository);
    // Built directly rather than through a ViewModelProvider, so each run of this method creates a
    // new instance; the same holds for loyaltyViewModel.
    amrLoginViewModel = new SolmeNoLoginViewModel(loginUseCase);
    final ProfileViewModelFactory profileViewModelFactory =
        new ProfileViewModelFactory(new ProfileViewModel3(AppSession.getInstance()));
    viewModel = new ViewModelProvider(this, profileViewModelFactory).get(
        ProfileViewModel2.class);
    loyaltyViewModel = new LoyaltyMemberViewModel((new LoyaltyMemberProfileUseCase(
        new LoyaltyMemberRepositoryImpl(
            ApiManager.Instance.INSTANCE.getApiManagerInstance()
                .getPelroliaService()))));
    viewModel.captureCurrentScreen(getActivity(), ProfileFragment.class.getSimpleName());
    viewModel.fireScreenViewCustomEvent(ProfileFragment.class.getSimpleName());
    viewModel.fireScreenEvent("My Profile");
    //region binding
    binding.amrAccountLabel.setText(getString(R.string.s_manage_amr_acc_your));
    //endregion
    setProfileTitle();
    viewModel.getUserLiveData().observe(getViewLifecycleOwner(), this::onProfileUpdated);
    // Every failure clears the save flag and hides the dialog. Only an unhandled failure whose
    // code is 2001 goes on to handleFailure.
    viewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), event -> {
      saveInProgress = false;
      hideProgressDialog();
      if (event != null && !event.isAlreadyHandled()) {
        if (event.peekContent().getCode() == 2001) {
          handleFailure(event.peekContent());
        }
      }
    });
    viewModel.getMarketingLiveData().observe(getViewLifecycleOwner(), this::onMarketingConsentChanged);
    viewModel.getFailureLiveData().observe(getViewLifecycleOwner(), this::toggleMarketingSwitch);
    viewModel.getLoadingLiveData().observe(getViewLifecycleOwner(), this::setLoading);
    // A non-null, unhandled OTP result is passed to the host together with pendingPhoneNumber and
    // pendingReference. The captcha, new-user and main-screen flags are always false, and
    // verificationProfile is always true.
    viewModel.getOtpLiveData().observe(getViewLifecycleOwner(), new Observer<Event<OtpResponseData>>() {
      @Override public void onChanged(Event<OtpResponseData> otpResponseData) {
        hideProgressDialog();
        if (otpResponseData != null && !otpResponseData.isAlreadyHandled()) {
          OtpResponseData otpData = otpResponseData.getData();
          if (otpData != null) {
            host.requestOtp(otpData.getPhnNo(), otpData.getcCode(), pendingPhoneNumber,
                false,
                /* newUser */false,
                /* main */false, pendingReference, true, otpData.getOtpid());
          }
        }
      }
    });
    // Runs after the observers are attached, so any updates these calls trigger are observed.
    refreshLoyaltyUi();
    observeUserModels();
    refreshProfileData();
    viewModel.getAddressLiveData().observe(getViewLifecycleOwner(), this::onProfileEventChanged);
    // The label is shown only when the feature is enabled and the user is logged in for it.
    binding.amrAccountLabel.setVisibility(
        (viewModel.isSolmeNoEnable() && PrefManager.getInstance().isAmrLoggedIn()) ? View.VISIBLE
            : View.GONE);
  }

  public final void observeUserModels() {
    // Observed with the fragment as lifecycle owner rather than its view. Each call, including
    // those from onProfileRefreshed, registers another observer.
    viewModel.fetchUsers().observe(this, this::onUserModelsChanged);
  }

  public final void saveClientId(ClientAuthResponse clientAuthResponse) {
    if (clientAuthResponse != null && clientAuthResponse.getClientId() != null) {
      SolmeNoPrefManager.INSTANCE.saveClientId(clientAuthResponse.getClientId());
      host.onClientIdSaved();
    }
  }

  public final void onUserModelsChanged(List<UserModel> userModels) {
    // Posting false routes through getLoadingLiveData's observer to setLoading, which hides the
    // progress dialog.
    viewModel.getLoadingLiveData().postValue(false);
    if (userModels != null) {
      refreshProfileData();
      host.onProfileLoaded();

      // Consent is read only from the first user, and only when every link from the list down to
      // getMarketing is non-null.
      if (!userModels.isEmpty() && userModels.get(0) != null
          && userModels.get(0).getConsents() != null
          && userModels.get(0).getConsents().getMarketing() != null) {
        updateMarketingConsentUi(
            userModels.get(0).getConsents().getMarketing().getAccepted());
      }
    }
  }

  /**
   * Sends the new state as a consent update. If that fails, toggleMarketingSwitch flips the switch
   * back.
   */
  public final void onMarketingSwitchChanged(SwitchView switchView, boolean isChecked) {
    MarketingConsentStatus marketingConsentStatus = new MarketingConsentStatus();
    marketingConsentStatus.setAccepted(isChecked);
    viewModel.updateMarketingConsent(marketingConsentStatus);
  }

  /**
   * Runs for each marketing-consent failure; the failure is not read.
   */
  public final void toggleMarketingSwitch(Event<FailureResponse> failureEvent) {
    // The listener is detached around the flip, so reverting the switch does not call
    // onMarketingSwitchChanged and send another update.
    binding.marketingSection.marketingSwitch.setOnCheckedChangeListener(null);
    binding.marketingSection.marketingSwitch.setChecked(
        !binding.marketingSection.marketingSwitch.isChecked());
    binding.marketingSection.marketingSwitch.setOnCheckedChangeListener(
        this::onMarketingSwitchChanged);
  }

  public void bindClickListeners() {
    binding.content.addNewNumberButton.setOnClickListener(this);
    binding.content.addLocalNumberPrompt.setOnClickListener(this);
    binding.content.manageAmrButton.setOnClickListener(this);
    binding.header.backButton.setOnClickListener(this);
    binding.addressesButton.setOnClickListener(this);
    binding.favoritesButton.setOnClickListener(this);
    binding.supportText.setOnClickListener(this);
    binding.savedCardsButton.setOnClickListener(this);
    binding.logoutButton.setOnClickListener(this);
    binding.ordersButton.setOnClickListener(this);
    binding.amrAccountLabel.setOnClickListener(this);
    binding.cartButton.setOnClickListener(this);
    binding.completeProfileButton.setOnClickListener(this);
    updateSupportButton();
  }

  /**
   * Despite its name, this only makes the add-new-number button clickable and fully opaque when
   * isCountryValidationRequired is true, and unclickable at 0.3 alpha otherwise.
   */
  public void updateSaveButtonState() {

    //region check validation
    binding.content.addNewNumberButton.setClickable(viewModel.isCountryValidationRequired());
    binding.content.addNewNumberButton.setAlpha(viewModel.isCountryValidationRequired() ? 1.f : 0.3f);
    //endregion
  }

  public void refreshProfileData() {
    UserModel userModel = viewModel.getUserModel();

    // Name, email and numbers are filled only when the stored profile status equals "success" in
    // any letter case, and getProfileStatus must be non-null. Progress and avatar are updated
    // either way.
    if (PrefManager.getInstance().getProfileStatus().equalsIgnoreCase("success")) {

      binding.content.emailText.setText(PrefManager.getInstance().getEmail());
      binding.content.nameText.setText(
          TextUtils.isEmpty(PrefManager.getInstance().getName()) ? "" : PrefManager.getInstance().getName());
      renderPhoneNumbers(PrefManager.getInstance().getMultiProfileList());
      updateSaveButtonState();
    }
    updateProfileProgress(userModel);
    binding.content.avatarImage.setImageResource(viewModel.getAvatarResId());
  }

  public final void refreshLoyaltyUi() {
    // The cart shows only for a loyalty user with the loyalty feature enabled. The badge count and
    // entry-point tracking follow in that order.
    setCartVisibility(loyaltyViewModel.isLoyaltyUser() && viewModel.isLoyaltyFeatureEnable()
        ? View.VISIBLE : View.GONE);
    setBadgeCount(loyaltyViewModel.getPelroliaRewardsPoints());
    trackRewardsEntryPoint();
  }

  private void trackRewardsEntryPoint() {
    if (loyaltyViewModel.isLoyaltyUser()) {
      loyaltyViewModel.fireKFcEntryPointViewed("ProfilePage", "RedeemNow",
          loyaltyViewModel.getPelroliaRewardsPoints());
    }
  }

  public void showLoyaltyFailureDialog(String message, String subMessage, String typeOfMessages) {

    // The listener takes no action on any button, so the fragment does nothing after the dialog
    // closes.
    LoyaltyDialogUtils.INSTANCE.showFailureDialog(getActivity(), message, subMessage, "",
        typeOfMessages, false, false, new loyaltyFailureDialogListener() {
          @Override public void crossButtonClicked() {

          }

          @Override public void positiveButtonClicked() {

          }

          @Override public void termsConditionClicked() {

          }
        });
  }

  public final void updateMarketingConsentUi(boolean isAccepted) {
    MarketingConsent marketingConsent = PrefManager.getInstance().getMarketingConsent();
    // Hides the whole section unless the consent config exists, is enabled, has a my-profile entry
    // and that entry is visible.
    if (marketingConsent == null
        || !marketingConsent.getEnabled()
        || marketingConsent.getMyProfile() == null
        || !marketingConsent.getMyProfile().getVisible()) {
      binding.marketingSection.marketingContainer.setVisibility(View.GONE);
    } else {
      // The switch is set only when it disagrees with the server value, and its listener is
      // detached so that syncing is not sent back as a user change.
      if (isAccepted != binding.marketingSection.marketingSwitch.isChecked()) {
        binding.marketingSection.marketingSwitch.setOnCheckedChangeListener(null);
        binding.marketingSection.marketingSwitch.setChecked(isAccepted);
        binding.marketingSection.marketingSwitch.setOnCheckedChangeListener(
            this::onMarketingSwitchChanged);
      }
      if (isAccepted) {
        // The analytics event fires on every call, including each user-list refresh, not only when
        // the user changes the switch.
        viewModel.cleverTapMarketingConsentEvent(true, "My Profile");
        binding.marketingSection.marketingTitle.setText(
            HtmlCompat.fromHtml(
                ThemeResources.Companion.getOrCreate(getContext())
                    .getString(R.string.marketing_offers_on),
                0));
        binding.marketingSection.marketingDescription.setVisibility(View.GONE);
      } else {
        viewModel.cleverTapMarketingConsentEvent(false, "My Profile");
        // Flag 0 is HtmlCompat's legacy mode. The off state also shows the config's message as a
        // description, which the on state hides.
        binding.marketingSection.marketingTitle.setText(
            HtmlCompat.fromHtml(
                ThemeResources.Companion.getOrCreate(getContext())
                    .getString(R.string.marketing_offers_off),
                0));
        binding.marketingSection.marketingDescription.setVisibility(View.VISIBLE);
        binding.marketingSection.marketingDescription.setText(
            marketingConsent.getMyProfile()
                .getText()
                .getMsg());
      }
      binding.marketingSection.marketingContainer.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Redraws immediately from stored data. With triggerRefresh it also shows loading and
   * re-observes users, and onUserModelsChanged posts false to end the loading.
   */
  public void onProfileRefreshed(boolean triggerRefresh) {
    refreshProfileData();
    if (triggerRefresh) {
      viewModel.getLoadingLiveData().postValue(true);
      observeUserModels();
    }
  }

  public void updateSupportButton() {
    // Null-checked because it can run whenever bindClickListeners does, and also from outside the
    // fragment.
    if (binding != null && binding.supportText != null) {
      boolean isChatEnabled = PrefManager.getInstance().isChatEnabled();
      // Both states keep the same start icon. Only the end icon and the label switch between chat
      // and call support.
      binding.supportText.setCompoundDrawablesRelativeWithIntrinsicBounds(
          R.drawable.ic_call_support, 0,
          isChatEnabled ? R.drawable.ic_chat_support_green : R.drawable.ic_call_support_green, 0);
      binding.supportText.setText(isChatEnabled ? R.string.chat_support : R.string.support);
    }
  }

  /**
   * Null users are ignored. Otherwise the screen is redrawn from stored data, not from the passed
   * model's fields.
   */
  public final void refreshUserState(UserModel userModel) {
    if (userModel == null) {
      return;
    }
    refreshProfileData();
    updateSaveButtonState();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only this request code triggers a redraw. The numbers are rendered again after
    // refreshProfileData, so renderPhoneNumbers' visibilities win over updateProfileProgress here.
    if (requestCode == 10909) {
      refreshProfileData();
      renderPhoneNumbers(PrefManager.getInstance().getMultiProfileList());
    }
  }

  /**
   * Contract the attached activity must satisfy; onAttach rejects any other context.
   */
  public interface ProfileHost extends BaseHost {
    void requestOtp(String phoneNumber, String callingCode, String pendingPhoneNumber,
        boolean isCaptchaValidation, boolean isNewUser, boolean isMainAppScreen,
        String pendingReference, boolean verificationProfile, String otpId);

    void openSocialVerification(String screenName, String trigger, boolean predefine);

    /**
     * By default, contact requests ignore the screen name and go straight to callSupport.
     */
    default void onContactClicked(String screenName) {
      callSupport();
    }

    void callSupport();

    void navigateBack();

    void logout();

    void onProfileLoaded();

    void openCompleteProfileOrWebView(String title);

    void openAddNumber(boolean isChanged);

    void openSavedCards();

    void openLoyaltyHome(boolean callpAPI, String pedningRefrence);

    void openExplore();

    void openFavorites();

    void openAddresses();

    void onAccountDeletionClicked();

    void onClientIdSaved();

  }
}
