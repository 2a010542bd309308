/*
 * A fragment for editing the signed-in user's profile. It reads the user and verified-identity
 * data from a view model, fills and locks fields, and submits name, nationality, date of birth and
 * gender. It also requests a phone OTP. Results come back through LiveData observers tied to the
 * view lifecycle. Each observer hides the progress dialog that onClick or sendVerificationOtp
 * showed, then acts once on an unhandled Event. Navigation, the OTP screen and rider mode are
 * delegated to an EditProfileHost supplied by the attaching context. Nationality picks arrive
 * through NationalityListener.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import app.shared.BaseFragment
import com.sydevan.me.App
import com.sydevan.me.util.AppUtils
import com.sydevan.me.util.DialogHelper
import app.shared.StringUtils
import com.hardees.uae.R
import com.torlevex.api.model.Nationality
import com.sydevan.me.data.model.Event
import com.sydevan.me.data.model.FailureResponse
import com.sydevan.me.data.model.UserModel
import java.util.Locale

class EditProfileFragment : BaseFragment(), View.OnClickListener, NationalityListener {

    private lateinit var viewModel: ProfileViewModel2
    /**
     * Seeded from the view model in setupViewModel and replaced by onNationalitySelected. Its code
     * is what save submits.
     */
    private var selectedNationality: Nationality? = null
    /**
     * Assigned only when the attaching context implements EditProfileHost. Otherwise the first
     * host call throws UninitializedPropertyAccessException.
     */
    lateinit var mHost: EditProfileHost
    private lateinit var mBinding: FragmentEditProfileBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is EditProfileHost) {
            mHost = context
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.bt_save -> {
                // The dialog stays up until one of the view model observers reports back and hides
                // it.
                showProgressDialog()
                // Date of birth is sent only while the view model has none, and otherwise null.
                // Gender is sent as null when the field is empty. Nationality is null until one is
                // known.
                viewModel.submitProfile(
                    mBinding.etName.text?.toString()?.trim().orEmpty(),
                    selectedNationality?.code,
                    if (viewModel.dateOfBirth.isNullOrEmpty()) mBinding.etDob.text?.toString().orEmpty() else null,
                    if (mBinding.etGender.text.isNullOrEmpty()) null else mBinding.etGender.text?.toString()?.trim()
                )
            }

            R.id.et_nationality -> {
                // The fragment passes itself as listener, so the sheet's choice comes back through
                // onNationalitySelected.
                val bottomSheet = NationalityBottomSheet(selectedNationality, this)
                bottomSheet.show(parentFragmentManager, NationalityBottomSheet::class.java.simpleName)
            }

            R.id.et_gender -> {
                // The popup hands the chosen value to setGenderText.
                AppUtils.showGenderPopup(
                    mBinding.etGender,
                    ::setGenderText
                )
            }

            R.id.et_dob -> showDatePicker()
            R.id.tv_verify -> sendVerificationOtp()
            com.pelrolia.sdk.R.id.iv_back -> mHost.navigateBack()
        }
    }

    private fun showDatePicker() {
        DateUtils2.showDatePicker(requireActivity(), ::onDateSet)
    }

    fun sendVerificationOtp() {
        showProgressDialog()
        // Uses the stored country code and phone number. The reply arrives through otpLiveData,
        // which opens the OTP step via the host.
        viewModel.requestOtp(
            viewModel.country,
            viewModel.userModel?.countryCode,
            viewModel.userModel?.phnNo,
            "",
            "PHONE",
            "SOCIAL"
        )
    }

    // Formats the picked date as yyyy-MM-dd
    private fun onDateSet(dayOfMonth: Int, month: Int, year: Int) {
        // Month is zero-based, so month 0 and day 5 become "01" and "05", zero-padded with the
        // year to four digits.
        val formattedDate = String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month + 1, dayOfMonth)
        mBinding.etDob.setText(formattedDate)
    }


    private fun setGenderText(data: String) {
        mBinding.etGender.setText(data)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentEditProfileBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters. The view model must exist before the name watcher and populateFields,
        // because setting the name text fires the watcher, which calls validateName.
        hideUnusedViews()
        setupViewModel()
        setupNameWatcher()
        populateFields()
        setClickListeners()
    }

    private fun setupViewModel() {
        // Scoped to this fragment, so the factory and its ProfileViewModel3 are used only when no
        // instance exists yet for this owner.
        viewModel = ViewModelProvider(
            this,
            ProfileViewModelFactory(ProfileViewModel3(AppSession.getInstance()))
        ).get(ProfileViewModel2::class.java)

        with(viewModel) {
            // Observing with viewLifecycleOwner detaches the observers when the view is destroyed,
            // so they never touch a stale binding.
            userLiveData.observe(viewLifecycleOwner, ::onProfileUpdated)
            otpLiveData.observe(viewLifecycleOwner) { event ->
                hideProgressDialog()
                if (event != null && !event.isAlreadyHandled) {
                    event.data?.let {
                        mHost.proceedToOtp(
                            it.phnNo,
                            it.getcCode(),
                            country,
                            false,
                            false,
                            false,
                            "SOCIAL",
                            true,
                            it.otpid
                        )
                    }
                }
            }
            failureResponseLiveData.observe(viewLifecycleOwner) { onProfileFailure(it) }
            nameValidLiveData.observe(viewLifecycleOwner) { onSaveEnabledChanged(it) }
            // Copies the view model's nationality so that saving without a new pick still sends
            // it.
            this@EditProfileFragment.selectedNationality = selectedNationality
        }
    }

    private fun onSaveEnabledChanged(isEnabled: Boolean?) {
        hideProgressDialog()
        // A null validity counts as invalid and leaves save disabled.
        setSaveButtonEnabled(isEnabled == true)
    }

    private fun onNameChanged(name: String?) {
        // Clears any name error on every edit. Validation is skipped while the email field is
        // empty.
        mBinding.tilName.setError(null)
        if (mBinding.etEmail.text.isNullOrEmpty()) return
        viewModel.validateName(mBinding.etName.text?.toString())
    }

    private fun onProfileUpdated(event: Event<UserModel>?) {
        hideProgressDialog()
        // Like the OTP and failure observers, this skips an event that was already handled.
        if (event != null && !event.isAlreadyHandled) event.data?.run {
            // On success the session is refreshed. The FROM_RIDER argument then chooses rider
            // mode, and a missing argument falls through to finishEditing.
            App.updateSession()
            if (arguments?.getBoolean("FROM_RIDER", false) == true) {
                mHost.enableRiderMode(true)
            } else {
                finishEditing()
            }
        }
    }

    private fun onProfileFailure(event: Event<FailureResponse>?) {
        hideProgressDialog()
        if (event != null && !event.isAlreadyHandled) {
            // The failure payload goes to BaseFragment's handleFailure.
            handleFailure(event.data)
        }
    }

    fun setupNameWatcher() {
        mBinding.etName.doAfterTextChanged { onNameChanged(it?.toString()) }
    }

    fun populateFields() {
        val verifiedProfileData = viewModel.verifiedProfile
        // Without a user model every field stays blank and the save state is never validated.
        val user = viewModel.userModel ?: return

        // For example, phnNo null or "" falls back to the verified profile's phoneNumber, and then
        // to "".
        val phone = if (user.phnNo.isNullOrEmpty()) verifiedProfileData.phoneNumber ?: "" else user.phnNo

        with(mBinding) {
            etName.setText(user.name)
            etEmail.setText(user.email)
            etPhone.setText(phone)
            etNationality.setText(viewModel.selectedNationality?.name.orEmpty())
            etDob.setText(user.dob)
            etGender.setText(user.gender)

            // Email and phone are display-only and cannot be edited or clicked.
            listOf(etEmail, etPhone).forEach {
                it.isEnabled = false
                it.isFocusable = false
                it.isClickable = false
            }

            // Once a date of birth exists it is locked, so the date picker cannot reopen.
            if (!user.dob.isNullOrEmpty()) {
                etDob.isEnabled = false
                etDob.isFocusable = false
                etDob.isClickable = false
            }

            // The check icon appears only when emailVerified is exactly 1.
            etEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0,
                if (user.emailVerified == 1) R.drawable.ic_green_checkbox else 0,
                0
            )
            updatePhoneVerification(this, user)
            AppUtils.loadImage(
                ivFlag,
                if (!StringUtils.isEmpty(user.phnNo)) viewModel.fullName else viewModel.getMaskedValue(
                    verifiedProfileData.countryName
                ).orEmpty(),
                R.drawable.placeholder_bg
            )
            tvCountryCode.text =
                "+${if (!StringUtils.isEmpty(user.phnNo)) user.countryCode.trim().removePrefix("+") else verifiedProfileData.countryCode?.trim()?.removePrefix("+") ?: ""}"
            // Validating the loaded name sets the save button state before the user types.
            viewModel.validateName(user.name)
        }
    }

    fun updatePhoneVerification(
        binding: FragmentEditProfileBinding,
        user: UserModel
    ) {
        val identity = viewModel.verifiedProfile
        // Verified when the user's flag is 1, or when it is 0 and the identity's flag is 1. A user
        // flag of 2 with identity 1 is not verified.
        val phoneVerified = user.phnVerified == 1 || (user.phnVerified == 0 && identity.isPhoneVerified == 1)
        binding.etPhone.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, 0,
            if (phoneVerified) R.drawable.ic_green_checkbox else 0,
            0
        )
        binding.tvVerify.visibility =
            if (user.phnVerified == 0 && (identity?.isPhoneVerified ?: 0) == 0) View.VISIBLE else View.GONE
    }

    fun finishEditing() {
        // The dialog uses the name field's context. Rider mode is then requested with false, while
        // the FROM_RIDER path passes true.
        DialogHelper.showConfettiDialog(mBinding.etName.context)
        mHost.enableRiderMode(false)
    }

    fun setClickListeners() {
        listOf(
            mBinding.ivBack,
            mBinding.etNationality,
            mBinding.etGender,
            mBinding.etDob,
            mBinding.btSave,
            mBinding.tvVerify
        ).forEach {
            // All these views share onClick, which dispatches on view id.
            it.setOnClickListener(this)
        }
    }

    override fun onNationalitySelected(nationality: Nationality) {
        selectedNationality = nationality
        mBinding.etNationality.setText(nationality.name)
    }

    fun setSaveButtonEnabled(boolean: Boolean) {
        val context = mBinding.etName.context
        val theme = ThemeResources.getOrCreate(context)
        val btnView = mBinding.btSave
        btnView.isEnabled = boolean
        // Clearing the tint and resetting alpha lets the themed drawable show unaltered in both
        // states.
        btnView.backgroundTintList = null
        btnView.alpha = 1f
        btnView.background =
            theme.getDrawable(if (boolean) R.drawable.customize_btn_cont_bg else R.drawable.select_background)
        btnView.setTextColor(theme.getColor(if (boolean) R.color.white else R.color.login_select_text_color))
    }

    fun setTitle() {
        mBinding.tvTitle.text =
            arguments?.getString("title") ?: mBinding.tvTitle.context.getString(R.string.edit_profile)
    }

    fun hideUnusedViews() {
        setTitle()
        // These sign-up-only sections do not apply when editing.
        mBinding.signupOnlyFirst.visibility = View.GONE
        mBinding.signupOnlySecond.visibility = View.GONE
        mBinding.signupOnlyThird.visibility = View.GONE
    }
}
