/*
 * Shows one bottom sheet of the account deletion flow; an integer type passed through newInstance
 * and read in onCreate picks its graphic, texts and positive action. The hosting activity must
 * implement AccountDeletionHost, which receives loader toggles, messages, requests to open the
 * next sheet and the account-deleted callback. Once the view exists, the sheet fills its content,
 * wires clicks, then builds DeleteAccountFeedbackViewModel and observes its failure and
 * delete-result streams. Cancel and close taps, and the positive tap for types 3 and 4, report the
 * popup tag and an action name through submitFeedback. For type 3 the positive tap asks the view
 * model for the delete result, and the answer comes back through those observers.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import com.sydevan.me.util.CartSpanUtils
import app.shared.AppResources
import com.sydevan.me.App
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hardees.uae.R
import com.sydevan.me.data.model.FailureResponse

import java.util.Locale

import unnamed.DeleteAccountFeedbackViewModel

class DeleteAccountSheet2 : BottomSheetDialogFragment(),
    View.OnClickListener {

    // 2: deactivate account, 3: confirm deletion, 4: order in progress
    private var sheetType: Int = 3
    /**
     * Set in onAttach and cleared in onDestroy; every host call uses a safe call, so calls do
     * nothing once it is cleared.
     */
    private var listener: AccountDeletionHost? = null
    /**
     * Non-null only between onCreateView and onDestroyView; the binding?. uses turn view updates
     * into no-ops outside that window.
     */
    private var binding: DeleteAccountSheet2Binding? = null
    /**
     * Created in observeDeleteAccount during onViewCreated, so any feedback or delete request made
     * before then is skipped by the safe calls.
     */
    private var viewModel: DeleteAccountFeedbackViewModel? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time when the host does not implement AccountDeletionHost; the exception
        // message comes from a string resource.
        if (context is AccountDeletionHost) {
            listener = context as AccountDeletionHost
        } else {
            throw IllegalStateException(
                context.resources.getString(
                    com.pelrolia.sdk.R.string.host_must_implement_iloginhost
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.pelrolia.sdk.R.style.BottomSheetDialog)
        arguments?.let {
            // getInt falls back to the current value, so a missing ARG_TYPE keeps type 3.
            sheetType = it.getInt(ARG_TYPE, sheetType)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = DeleteAccountSheet2Binding.inflate(
            inflater,
            container,
            false
        )

        return binding?.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Content is filled before listeners and observers are set; observeDeleteAccount runs last
        // and creates the view model that the click handlers use.
        showContentForType()
        setClickListeners()
        observeDeleteAccount()
    }

    private fun setClickListeners() {
        binding?.let {
            it.ivCross.setOnClickListener(this)
            it.btnNegative.setOnClickListener(this)
            it.btnPositive.setOnClickListener(this)
        }
    }

    /**
     * A type with no branch, such as 7, leaves the layout's default texts. Only type 2 restyles
     * the positive button; types 3 and 4 keep the layout's button look.
     */
    fun showContentForType() {
        when (sheetType) {
            2 -> {
                binding?.apply {
                    ivGraphic.setImageResource(R.drawable.ic_emoji_account_deactivation)
                    tvTitle.text = AppResources.getInstance(App.getAppContext()).getString(R.string.s_hope_this)
                    tvDescription.text = AppResources.getInstance(App.getAppContext()).getString(R.string.s_your_info)
                    btnPositive.text = AppResources.getInstance(App.getAppContext()).getString(R.string.s_deactivate_acc)
                    btnNegative.text = AppResources.getInstance(App.getAppContext()).getString(com.pelrolia.sdk.R.string.cancel)
                    btnPositive.setBackgroundResource(R.drawable.d_deactivate_acc_btn_bg)
                    btnPositive.setTextColor(AppResources.getInstance(App.getAppContext()).getColor(R.color.white))
                }
            }

            3 -> {

                binding?.apply {

                    ivGraphic.setImageResource(R.drawable.ic_delete_graphic)

                    tvTitle.text = AppResources.getInstance(App.getAppContext()).getString(R.string.s_are_you_sure)
                    tvDescription.text = AppResources.getInstance(App.getAppContext()).getString(R.string.s_we_will)

                    btnPositive.text = AppResources.getInstance(App.getAppContext()).getString(R.string.s_confirm_del)
                    btnNegative.text = AppResources.getInstance(App.getAppContext()).getString(com.pelrolia.sdk.R.string.cancel)

                }
            }

            4 -> {
                binding?.apply {
                    ivGraphic.setImageResource(R.drawable.ic_order_progress)
                    tvTitle.text = AppResources.getInstance(App.getAppContext()).getString(R.string.s_oops_order)
                    tvDescription.text = AppResources.getInstance(App.getAppContext()).getString(R.string.s_account_deletion_and_deactivation)
                    // Locale.ROOT makes the uppercasing independent of the device locale.
                    btnPositive.text = AppResources.getInstance(App.getAppContext()).getString(R.string.view_order).uppercase(Locale.ROOT)
                    btnNegative.text =AppResources.getInstance(App.getAppContext()).getString(com.pelrolia.sdk.R.string.cancel)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_positive -> onPositiveClick()
            // Cancel and the close icon share one path: report "Cancel" with the popup tag, then
            // dismiss.
            R.id.btn_negative, R.id.iv_cross -> {
                viewModel?.submitFeedback(getPopupTag(), "Cancel", null, null)
                dismiss()
            }
        }
    }

    /**
     * Type 3 starts deletion and leaves hiding the loader and dismissing to the observers. Types 4
     * and 2 hand off to sheets 5 and 4 and dismiss at once, and type 2 sends no feedback event.
     * Other types do nothing.
     */
    fun onPositiveClick() {
        when (sheetType) {

            3 -> {
                viewModel?.submitFeedback(getPopupTag(), "ConfirmDeletion", null, null)
                // The loader stays visible until one of the two observers in observeDeleteAccount
                // fires.
                listener?.showLoader(true)
                viewModel?.observeDeleteResult()
            }

            4 -> {
                viewModel?.submitFeedback(getPopupTag(), "TrackOrder", null, null)
                listener?.openSheet(5)
                dismiss()
            }

            2 -> {
                listener?.openSheet(4)
                dismiss()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        listener = null
        viewModel = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun observeDeleteAccount() {
        // Uses the delete-account factory from AppComponent and scopes the view model to this
        // fragment rather than to the activity.
        viewModel =
            AppComponent.getInstance().provideDeleteAccountFactory()
                .let {
                    ViewModelProvider(this, it)
                        .get(
                            DeleteAccountFeedbackViewModel::class.java
                        )
                }
        // Both observers use the fragment as lifecycle owner. They hide the loader on every
        // emission, even one already handled, before deciding whether to act.
        viewModel?.getFailureResponseLiveData()
            ?.observe(this) { event ->
                listener?.showLoader(false)
                if (!event.isAlreadyHandled()) {
                    handleFailure(event.getData())
                }
            }
        viewModel?.getDeleteResultLiveData()
            ?.observe(this) { event ->
                listener?.showLoader(false)
                if (!event.isAlreadyHandled()) {
                    // Only a status of 200 finishes the flow; any other value just hides the
                    // loader and keeps the sheet open.
                    if (event.getData() == 200) {
                        listener?.onAccountDeleted()
                        dismiss()
                    }
                }
            }
    }

    private fun handleFailure(data: FailureResponse?) {
        data?.run {
            // A 403 is treated as an order in progress and swaps to the type 4 sheet. Other
            // failures show the server message, or a generic text when it is null or blank. A null
            // response does nothing.
            if (code == 403) {
                handleForbidden()
            } else {
                if (!CartSpanUtils.isNullOrBlank(message)) {
                    listener?.showMessage(data.message)
                } else {
                    listener?.showMessage(
                        AppResources
                            .getInstance(App.getAppContext()).getString(R.string.txt_something_went_wrong)
                    )
                }
            }
        }
    }

    private fun handleForbidden() {
        listener?.openSheet(4)
        dismiss()
    }

    /**
     * The tag names the popup in feedback events; an unknown type such as 7 reports as
     * AreYouSurePopup, the same as the default type 3.
     */
    fun getPopupTag(): String {
        return when (sheetType) {
            2 -> "AttentionPleasePopup"
            3 -> "AreYouSurePopup"
            4 -> "OrderInProgressPopup"
            else -> "AreYouSurePopup"
        }
    }

    companion object Factory {

        private const val ARG_TYPE = "bottmsheet_type"

        /**
         * Creating the sheet here puts the type in the arguments bundle, which the framework
         * restores when the fragment is recreated.
         */
        fun newInstance(type: Int): DeleteAccountSheet2 {
            return DeleteAccountSheet2().apply {
                arguments = Bundle().apply {
                    putInt(ARG_TYPE, type)
                }
            }
        }
    }
}
