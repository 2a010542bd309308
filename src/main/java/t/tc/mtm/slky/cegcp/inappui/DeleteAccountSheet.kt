/*
 * Shows a bottom sheet where the user can deactivate, delete or cancel, and reports each choice to
 * an AccountDeletionHost that the attaching context must implement. Clicks either pass the host a
 * sheet number to open next or send feedback through DeleteAccountFeedbackViewModel, and some do
 * both. The view model's failure events and delete-result events come back through two observers.
 * Each observer hides the host's loader and then dismisses the sheet or shows a message. The view
 * model is created in observeViewModel, so that call has to come before any use of viewModel.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.shared.StringUtils
import app.shared.AppResources
import com.sydevan.me.App
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hardees.uae.R
import com.sydevan.me.data.model.FailureResponse
import unnamed.DeleteAccountFeedbackViewModel

class DeleteAccountSheet : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever the sheet has no
     * view; every use goes through ?. for that reason.
     */
    private var binding: DeleteAccountBinding? = null
    /**
     * Assigned only in onAttach from the attaching context.
     */
    private var host: AccountDeletionHost? = null
    /**
     * Assigned in observeViewModel; because it is lateinit, reading it before that throws.
     */
    private lateinit var viewModel: DeleteAccountFeedbackViewModel

    /**
     * Asks the host to open sheet 4 before closing this one; handleFailure uses it for a failure
     * whose code is 403.
     */
    fun dismissWithHostAction() {
        host?.openSheet(4)
        dismiss()
    }

    /**
     * A null response does nothing. Code 403 hands off to dismissWithHostAction. Any other code
     * shows the response message, or the generic something-went-wrong string when the message is
     * blank.
     */
    private fun handleFailure(failureResponse: FailureResponse?) {
        if (failureResponse != null) {
            if (failureResponse.code == 403) {
                dismissWithHostAction()
            } else {
                if (StringUtils.isBlank(failureResponse.message)) {
                    host?.showMessage(AppResources.getInstance(App.getAppContext()).getString(R.string.txt_something_went_wrong))
                } else {
                    host?.showMessage(failureResponse.message)
                }
            }
        }
    }

    fun bindClickListeners() {
        binding?.apply {
            deactivateButton.setOnClickListener(this@DeleteAccountSheet)
            deleteButton.setOnClickListener(this@DeleteAccountSheet)
            negativeButton.setOnClickListener(this@DeleteAccountSheet)
            closeIcon.setOnClickListener(this@DeleteAccountSheet)
        }
    }

    fun observeViewModel() {
        val holder = AppComponent.getInstance().provideDeleteAccountFactory()
        // Scoped to this fragment and built by the factory from AppComponent.
        viewModel = ViewModelProvider(this, holder).get(
            DeleteAccountFeedbackViewModel::class.java
        )
        // Observed with the fragment itself as lifecycle owner. Every event hides the loader
        // first, and an event already flagged as handled goes no further.
        viewModel.failureResponseLiveData.observe(this) { failureResponse ->
            host?.showLoader(false)
            if (!failureResponse.isAlreadyHandled) {
                handleFailure(failureResponse.data as FailureResponse?)
            }
        }
        viewModel.deleteResultLiveData.observe(this) { result ->
            host?.showLoader(false)
            if (!result.isAlreadyHandled) {
                // Only a code of 200 tells the host the account is gone and closes the sheet; any
                // other code, or null, leaves the sheet open with the loader hidden.
                val responseCode = result.data as Int?
                if (responseCode == 200) {
                    host?.onAccountDeleted()
                    dismiss()
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A context that does not implement AccountDeletionHost makes the fragment fail on attach
        // with an IllegalStateException.
        if (context is AccountDeletionHost) {
            host = context
        } else {
            throw IllegalStateException(context.resources.getString(com.pelrolia.sdk.R.string.host_must_implement_iloginhost))
        }
    }

    override fun onClick(v: View?) {
        // Dispatches on the clicked view's id; a null view or an unknown id does nothing.
        when (v?.id) {
            R.id.btn_deactivate_acc -> {
                // Deactivation opens host sheet 2 without sending any feedback.
                host?.openSheet(2)
                dismiss()
            }
            R.id.btn_delete_acc -> {
                // The Delete feedback call is made before the host is asked to open sheet 3 and
                // this sheet closes.
                viewModel.submitFeedback(
                    "AttentionPleasePopup",
                    "Delete",
                    null,
                    null
                )
                host?.openSheet(3)
                dismiss()
            }
            // The close icon and the negative button behave the same: they send Cancel feedback
            // and close without involving the host.
            R.id.iv_cross, R.id.btn_negative -> {
                viewModel.submitFeedback(
                    "AttentionPleasePopup",
                    "Cancel",
                    null,
                    null
                )
                dismiss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.pelrolia.sdk.R.style.BottomSheetDialog)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DeleteAccountBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding the destroyed view hierarchy
        // while the fragment itself lives on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
        // Must run before the isArabic check below, since it assigns the lateinit viewModel.
        observeViewModel()
        // Arabic uses the _ar variant of the attention icon.
        if (viewModel.isArabic) {
            binding?.attentionIcon?.setImageResource(R.drawable.ic_attention_sign_ar)
        }
        // With this flag on, the s_all_your_n message is shown with part of it emphasised;
        // otherwise the plain s_all_your text is used.
        if (viewModel.isSolmeNoUIEnable) {
            val message = resources.getString(R.string.s_all_your_n)
            val stringBuilder = SpannableString(message)
            // Highlights the text from the "and" word up to the closing bracket.
            val beginIndex = message.indexOf(getString(R.string.and), 0, true)
            // The end index is exclusive, so the bracket itself stays unstyled: with "and" at
            // index 10 and ")" at 25, characters 10 to 24 become black and bold.
            val lastIndex = message.indexOf(")", 0, true)
            stringBuilder.setSpan(
                ForegroundColorSpan(Color.BLACK),
                beginIndex,
                lastIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            stringBuilder.setSpan(
                StyleSpan(Typeface.BOLD),
                beginIndex,
                lastIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding?.messageText?.text = stringBuilder
        } else {
            binding?.messageText?.text = resources.getString(R.string.s_all_your)
        }
    }
}
