/*
 * Shows the screen that follows account deletion; its exit button records an EXIT feedback event
 * through the view model and then hands control to the hosting activity. onAttach requires the
 * activity to implement AccountDeletionHost and keeps it as host. onCreateView inflates the
 * binding, and onViewCreated wires clicks before creating the view model from the factory supplied
 * by AppComponent. The binding is released in onDestroyView, while host and viewModel are cleared
 * only in onDestroy, so the click path checks both for null before use.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import com.pelrolia.sdk.R

import app.shared.BaseFragment

import unnamed.DeleteAccountFeedbackViewModel

class AccountDeletionFragment : BaseFragment(), View.OnClickListener {
    companion object {
        @JvmStatic
        fun newInstance(): AccountDeletionFragment = AccountDeletionFragment()
    }

    private var host: AccountDeletionHost? = null

    private var binding: AccountDeletionBinding? = null
    private var viewModel: DeleteAccountFeedbackViewModel? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        binding = AccountDeletionBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindClickListeners()
        initViewModel()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to any context that does not implement AccountDeletionHost throws, so a wrong
        // host fails at attach time rather than on the first exit click.
        if (context is AccountDeletionHost) {
            host = context as AccountDeletionHost
        } else {
            throw IllegalStateException(context.resources.getString(R.string.host_must_implement_iloginhost))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        this.host = null
        this.viewModel = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun bindClickListeners() {
        if (binding != null && binding!!.frameRoot != null) {
            binding!!.frameRoot.setOnClickListener(this)
        }
        if (binding != null && binding!!.btnExit != null) {
            binding!!.btnExit.setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        val id = if (v != null) v.id else null
        if (id != null) {
            if (id == com.hardees.uae.R.id.frame_root) {
                // clicks on the root frame are consumed without action
            }
        }
        if (id != null) {
            if (id == com.hardees.uae.R.id.btn_exit) {
                // Feedback is submitted before the host is notified; with no view model the event
                // is skipped but the host is still called.
                if (viewModel != null) {
                    viewModel!!.submitFeedback(
                        "AccountDeletionCompletion",
                        "EXIT",
                        null,
                        null
                    )
                }
                if (host != null) {
                    host!!.onExitClicked()
                }
            }
        }
    }

    private fun initViewModel() {
        val factory: ViewModelProvider.Factory =
            AppComponent.get().provideDeleteAccountFactory()
        viewModel = ViewModelProvider(
            this, factory
        ).get(DeleteAccountFeedbackViewModel::class.java)
    }
}
