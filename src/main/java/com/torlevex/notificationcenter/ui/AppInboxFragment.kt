/*
 * Shows the app inbox inside a fragment. The host activity must implement AppInboxHost, and the
 * view model is shared at activity scope. The AppInboxView reports its events back through the
 * AppInboxListener callbacks, which either forward them to the view model or ask the host to close
 * the inbox. The view model's LiveData then sends message lists and single updates back to the
 * inbox view. The view model is created in onCreate, observers and the listener are set in
 * onViewCreated, and the view references are cleared in onDestroyView.
 */
package com.torlevex.notificationcenter.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.clevertap.android.sdk.inbox.CTInboxMessage
import com.torlevex.notificationcenter.enums.EventServiceType
import com.torlevex.notificationcenter.ui.customviews.AppInboxView
import t.tc.mtm.slky.cegcp.inappui.AppInboxBinding
import t.tc.mtm.slky.cegcp.inappui.AppInboxHost
import t.tc.mtm.slky.cegcp.inappui.AppInboxListener
import t.tc.mtm.slky.cegcp.inappui.AppInboxViewModel
import t.tc.mtm.slky.cegcp.inappui.Analytics
import t.tc.mtm.slky.cegcp.inappui.InboxRepository
import androidx.lifecycle.Observer
import t.tc.mtm.slky.cegcp.inappui.SdkRepositoryHolder
import t.tc.mtm.slky.cegcp.inappui.ProfileViewModelFactory

class AppInboxFragment : Fragment(), AppInboxListener {
    private var host: AppInboxHost? = null
    /**
     * This is assigned only when an activity is present in initViewModel, and every later use
     * assumes that has already happened.
     */
    lateinit var viewModel: AppInboxViewModel
    private var binding: AppInboxBinding? = null

    override fun onMessagesReceived(messages: ArrayList<CTInboxMessage>) {
        // The analytics event service type is set before the messages are handed to the view
        // model.
        Analytics.getInstance()?.setEventServiceType(EventServiceType.FIREBASE)
        viewModel.updateMessages(messages)
    }

    override fun onRefresh() {
        host?.onCloseInbox()
    }

    /**
     * The inbox is closed first, then the host opens the link.
     */
    override fun onDeepLinkClicked(deepLink: String) {
        host?.onCloseInbox()
        host?.openDeepLink(deepLink)
    }

    override fun onMessageAction(action: String?, message: CTInboxMessage?) {
        viewModel.handleMessageAction(action, message)
    }

    override fun onMessageDeleted(messageId: String) {
        viewModel.deleteMessage(messageId)
    }

    override fun onMessageViewed(messageId: String) {
        viewModel.markMessageViewed(messageId)
    }

    /**
     * Because the view model is scoped to the activity, it survives fragment recreation, and other
     * callers that use the same activity and factory get the same instance.
     */
    fun initViewModel() {
        activity?.let {
            val inboxRepository = InboxRepository(SdkRepositoryHolder.getInstance().getSdkInstance())
            viewModel =
                ViewModelProvider(it, ProfileViewModelFactory(inboxRepository)).get(AppInboxViewModel::class.java)
        }
    }

    /**
     * Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed. For
     * that reason this must run after onCreateView.
     */
    fun observeViewModel() {
        viewModel.getMessageList().observe(viewLifecycleOwner,
            Observer { inboxListEvent ->
                inboxView?.addMessages(inboxListEvent as ArrayList<CTInboxMessage>)
            })
        viewModel.getUpdatedMessage().observe(viewLifecycleOwner,
            Observer { inboxMessageEvent ->
                inboxView?.updateMessage(inboxMessageEvent)
            })
    }

    /**
     * A host that does not implement AppInboxHost fails right away at attach with a
     * ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AppInboxHost) {
            host = context
        } else {
            throw ClassCastException("$context must implement IAppInboxHost")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AppInboxBinding.inflate(layoutInflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The host is released here, so host calls made after onDestroy do nothing.
        host = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view is released before its reference is dropped, so it can free what it holds.
        // Keeping view objects after onDestroyView would outlive the view.
        inboxView?.release()
        binding = null
        inboxView = null
    }

    /**
     * inboxView is non-null only between onViewCreated and onDestroyView, which is why every use
     * goes through a safe call.
     */
    private var inboxView: AppInboxView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // LiveData delivers values only once the view lifecycle is started, so inboxView is
        // already assigned below by the time the observers run.
        observeViewModel()

        // The empty listener makes the toolbar clickable, so taps on it are consumed there instead
        // of reaching views underneath.
        binding?.toolbar?.setOnClickListener { }
        // Setup inbox view
        inboxView = binding?.appInboxView
        inboxView?.setListener(this)
        // Old messages are removed using the day limit the inbox view provides.
        viewModel.deleteMessagesOlderThan(inboxView?.deleteMessageBeforeDays)
    }
}
