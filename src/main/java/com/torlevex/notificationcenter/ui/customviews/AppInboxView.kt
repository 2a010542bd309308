/*
 * Shows inbox messages in a vertical RecyclerView inside a FrameLayout, with a toolbar action and
 * an empty-state view. The constructor inflates the layout, wires the toolbar clicks and builds
 * the adapter, in that order, because the later steps read the binding. Adapter events come back
 * through the InboxClickListener methods, which edit the message list and forward to the
 * registered InboxCallback. The host supplies messages through addMessages and updateMessage, and
 * each list change is followed by an adapter notification.
 */
package com.torlevex.notificationcenter.ui.customviews

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.clevertap.android.sdk.inbox.CTInboxMessage
import java.util.stream.IntStream
import app.shared.DateLabelFormatter
import app.shared.InboxAdapter
import app.shared.InboxBinder
import app.shared.InboxCallback
import app.shared.InboxClickListener
import app.shared.InboxLayoutBinding
import app.shared.InboxStyleResolver
import app.shared.LanguageConfig
import app.shared.MessageFilter
import app.shared.AppPreferences
import com.hardees.uae.R

class AppInboxView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), View.OnClickListener, InboxClickListener {

    private var binding: InboxLayoutBinding? = null
    /**
     * Handed to the adapter at setup; every mutation here is followed by an adapter notify call.
     */
    private var messages = ArrayList<CTInboxMessage>()
    private var adapter: InboxAdapter? = null

    private var listener: InboxCallback? = null

    private var messageFilter: MessageFilter? = MessageFilter()
    private var sectionHelper: InboxBinder? = InboxBinder()
    private var deletePolicy: DateLabelFormatter? = DateLabelFormatter()
    private var imageLoader: InboxStyleResolver? = InboxStyleResolver()
    /**
     * Created on the main looper the first time a viewed event arrives with shouldImplicitlyDelay
     * false, then reused.
     */
    private var handler: Handler? = null

    init {
        inflateLayout(context)
        bindClickListeners()
        setupRecyclerView()
    }

    // ── Event callbacks ───────────────────────────────────────
    override fun onDeeplinkClicked(deeplink: String, messageId: String) {
        this.listener?.onDeeplinkClicked(deeplink)
    }

    /**
     * Reports the view at once; when shouldImplicitlyDelay is false it also posts a second,
     * delayed callback 800 ms later on the main thread.
     */
    override fun onMessageViewed(messageId: String, shouldImplicitlyDelay: Boolean) {
        this.listener?.onMessageViewed(messageId)
        if(shouldImplicitlyDelay.not()){
            if (this.handler == null) {
                this.handler = Handler(Looper.getMainLooper())
            }
            this.handler?.postDelayed({ listener?.onMessageViewedDelayed(messageId) }, 800)
        }
    }

    /**
     * position must be a valid index into messages, or removeAt throws; the removal rebinds the
     * whole list and may switch to the empty state.
     */
    override fun onMessageDeleted(messageId: String, position: Int) {
        this.messages.removeAt(position)
        this.adapter?.notifyDataSetChanged()
        this.listener?.onMessageRemoved(messageId, null)
        updateEmptyState()
    }

    // ── Lifecycle ─────────────────────────────────────────────
    fun release() {
        this.messageFilter = null
        this.listener = null
        this.binding = null
        this.adapter?.release()
        this.adapter = null
        this.sectionHelper = null
        this.deletePolicy = null
        this.imageLoader = null
        this.messages.clear()
        this.handler = null
    }

    // ── Setup ─────────────────────────────────────────────────
    fun inflateLayout(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        this.binding = InboxLayoutBinding.inflate(inflater)
        this.binding?.let { addView(it.root()) }
    }

    fun setListener(callback: InboxCallback) {
        this.listener = callback
    }

    /**
     * Delegates to the date formatter with 30, and is null once release has run.
     */
    val deleteMessageBeforeDays: Long? get() = deletePolicy?.deleteBeforeDays(30)

    fun setupRecyclerView() {
        this.binding?.let {
            it.recyclerView?.let { view ->
                val layoutManager = LinearLayoutManager(binding?.root()?.context, LinearLayoutManager.VERTICAL, false)
                view.layoutManager = layoutManager
            }
        }

        val sharedPreferenceStr = AppPreferences.getInstance().language
        val sharedPreferenceLanguageStr = LanguageConfig.instance.arabicLanguage
        // Passed to the adapter as true only when the stored language equals the Arabic language
        // value, ignoring case.
        val dir = sharedPreferenceStr.equals(sharedPreferenceLanguageStr, true)
        adapter = InboxAdapter(imageLoader, deletePolicy, sectionHelper, messages, messageFilter, dir, this)

        this.binding?.recyclerView?.adapter = adapter
    }

    fun bindClickListeners() {
        binding?.toolbar?.actionText?.setOnClickListener(this)
        binding?.toolbar?.backButton?.setOnClickListener(this)
    }

    // ── Public API ────────────────────────────────────────────
    fun addMessages(newMessages: ArrayList<CTInboxMessage>?) {
        newMessages?.let { this.messages.addAll(it) }
        this.adapter?.notifyDataSetChanged()
        updateEmptyState()
    }

    /**
     * The toolbar action is shown only while there are messages, and the empty view only while
     * there are none.
     */
    fun updateEmptyState() {
        val hasItems   = messages.size != 0
        val actionView = binding?.toolbar?.actionText
        actionView?.visibility       = if (hasItems) View.VISIBLE else View.GONE
        binding?.emptyState?.view?.visibility = if (hasItems) View.GONE    else View.VISIBLE
    }

    fun updateMessage(updatedMessage: CTInboxMessage?) {
        if (updatedMessage == null) return
        // Index of the first message with the same id, or -1 if none; e.g. ids [a, b, c] and an
        // update for b give 1, so b is replaced in place and only row 1 is redrawn.
        val index = IntStream.range(0, messages.size).filter { i -> updatedMessage.messageId == messages[i].messageId }
            .findFirst().orElse(-1)
        if (index in 0 until messages.size) {
            messages.removeAt(index)
            messages.add(index, updatedMessage)
            this.adapter?.notifyItemChanged(index)
        }
    }

    // ── Click handler ─────────────────────────────────────────
    override fun onClick(view: View?) {
        if (view?.id == R.id.iv_back) {
            this.listener?.onCloseClicked()
            return
        }

        if (view?.id == R.id.tv_cta_action) {
            // The callback receives the live list, which is emptied right after it returns, so
            // anything kept beyond the call must be copied there.
            this.listener?.onClearAllClicked(this.messages)
            this.messages.clear()
            this.adapter?.notifyDataSetChanged()
            updateEmptyState()
        }
    }
}
