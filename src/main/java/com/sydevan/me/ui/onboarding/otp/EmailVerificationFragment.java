/*
 * Collects an e-mail address, checks its format, stores it on the OTP request and asks the shared
 * OtpViewModel to send the OTP. When the answer carries data and this fragment is waiting for it,
 * the host is told to open the OTP screen with the returned OTP id. Failures show as an error on
 * the e-mail field. The awaitingOtp flag survives recreation through the saved state and the
 * request model through the arguments, so both are valid again after the system rebuilds the
 * fragment.
 */
package com.sydevan.me.ui.onboarding.otp;

import android.content.Context;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hardees.uae.R;
import com.sydevan.me.data.model.OTPRequestModel;

import app.shared.AccountViewModelFactory;
import app.shared.AppContainer;
import app.shared.BaseFragment;
import app.shared.OtpViewModel;
import app.shared.UserViewModel;

/**
 * Asks for the e-mail address the OTP goes to, requests it there, then opens the OTP screen in
 * e-mail mode.
 */
public class EmailVerificationFragment extends BaseFragment {

    public EmailVerificationListener listener;
    public OtpViewModel viewModel;
    public OTPRequestModel otpRequestModel;
    public TextInputLayout tlEmail;
    public TextInputEditText etEmail;
    public String email;
    /**
     * True from sending a request until its answer navigates. Because the view model is shared
     * with the activity, this keeps answers this fragment did not ask for from opening the OTP
     * screen.
     */
    private boolean awaitingOtp;

    public static EmailVerificationFragment newInstance(OTPRequestModel otpRequestModel, String email) {
        EmailVerificationFragment fragment = new EmailVerificationFragment();
        fragment.otpRequestModel = otpRequestModel;
        Bundle bundle = new Bundle();
        bundle.putString("EMAIL", email);
        // Kept in the arguments too, so a fragment the system recreates still has the request.
        bundle.putParcelable("OTP_REQUEST", otpRequestModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; any other host fails here, before any
        // view exists.
        if (context instanceof EmailVerificationListener) {
            listener = (EmailVerificationListener) context;
        } else {
            throw new IllegalStateException("Host must imp");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the request back from the arguments, replacing what newInstance set, so fresh and
        // recreated fragments take it from the same place.
        if (getArguments() != null) otpRequestModel = getArguments().getParcelable("OTP_REQUEST");
        if (savedInstanceState != null) awaitingOtp = savedInstanceState.getBoolean("AWAITING_OTP");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("AWAITING_OTP", awaitingOtp);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_email_verification, container, false);
        tlEmail = view.findViewById(R.id.tl_email);
        etEmail = view.findViewById(R.id.et_email);
        // Prefills the field with the e-mail passed to newInstance, which may be null or empty.
        if (getArguments() != null) etEmail.setText(getArguments().getString("EMAIL"));
        view.findViewById(R.id.iv_back).setOnClickListener(v -> listener.onBackPressed());
        view.findViewById(R.id.bt_submit).setOnClickListener(v -> requestEmailOtp());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so the request result may also be observed by other screens of
        // the same activity.
        viewModel = new ViewModelProvider(requireActivity(),
                new AccountViewModelFactory(new UserViewModel(AppContainer.getInstance()))).get(OtpViewModel.class);
        viewModel.getOtpRequestResult().observe(getViewLifecycleOwner(), event -> {
            // The event is only peeked here, not consumed, so other observers still see it.
            if (event.isAlreadyHandled()) return;
            hideProgressDialog();
            // An answer without data only closes the progress dialog.
            if (awaitingOtp && event.peekContent().getData() != null) {
                awaitingOtp = false;
                // Opens the OTP screen with no number, e-mail mode on, the returned OTP id and the
                // "EMAIL" tab.
                listener.navigateToOtp("", false, false, false, true, event.peekContent().getData().getOtpid(),
                        email, false, "EMAIL", false);
            }
        });
        viewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), event -> {
            if (event == null || event.isAlreadyHandled()) return;
            hideProgressDialog();
            tlEmail.setError(event.peekContent().getMessage());
        });
    }

    public void requestEmailOtp() {
        // Surrounding spaces are cut before the check, so an address pasted with a trailing space
        // still passes; null text counts as empty and fails it.
        email = etEmail.getText() == null ? "" : etEmail.getText().toString().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            tlEmail.setError(getString(R.string.enter_valid_email));
            return;
        }
        tlEmail.setError(null);
        showProgressDialog();
        // The request is changed in place before sending, so it keeps the e-mail channel and
        // address afterwards.
        otpRequestModel.setOtpVia("EMAIL");
        otpRequestModel.setEmail(email);
        awaitingOtp = true;
        viewModel.requestOtp(otpRequestModel);
    }

    public interface EmailVerificationListener {
        void navigateToOtp(String number, boolean isFromCheckout, boolean fromQuickLogin, boolean onBoardingFlag,
                           boolean isEmailChecked, String otpId, String email, boolean verifyLater, String tabTo,
                           boolean isFromCheckoutQuickLogin);

        void onBackPressed();
    }
}
