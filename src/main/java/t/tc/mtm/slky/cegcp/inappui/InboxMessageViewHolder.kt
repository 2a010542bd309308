/*
 * Binds one inbox row: a header and divider that show only for a non-blank title, then the
 * message's read-state envelope icon, title, body of the first content item, subtitle, icon, small
 * banner and date. bindMessage runs the header step first and then the content step. A null
 * message leaves every content view with whatever it held before.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.view.View
import com.clevertap.android.sdk.inbox.CTInboxMessage
import com.torlevex.notificationcenter.utils.stringutil.AppInboxStringUtils

internal class InboxMessageViewHolder(val binding: InboxItemBinding) : ViewHolderBase(binding.root) {

    fun bindTitle(title: String?) {
        // Visibility is worked out once, so the header text and its divider always show or hide
        // together.
        val visibility = if (StringUtils2.isBlank(title)) View.GONE else View.VISIBLE
        binding.tvHeader.text = title
        binding.tvHeader.visibility = visibility
        binding.vHeaderDivider.visibility = visibility
    }


    fun bindContent(
        formatter: MessageFormatter?,
        stringUtils: AppInboxStringUtils?,
        binding: InboxItemBinding,
        message: CTInboxMessage?
    ) {
        message?.let {
            //icon
            val resourceId =  if (message.isRead)
                // Read messages get the open envelope. If the provider returns a null drawable,
                // the previous image stays in place.
                itemView.rootView.context.let { ResourceProvider.getInstance(it).getDrawable(InboxDrawables.envelopeOpen) }
            else
                itemView.rootView.context.let { ResourceProvider.getInstance(it).getDrawable(InboxDrawables.envelope) }

            // Use the resourceId if it is found
            resourceId?.let {
                binding.ivType.setImageDrawable(it)
            }

            if (message.title != null) {
                if (stringUtils?.shouldHighlight(message.title) == true) {
                    binding.tvTitle.text = stringUtils.highlight(message.title, itemView.rootView.context.let { ResourceProvider.getInstance(it).getColor(InboxColors.highlight) })
                } else {
                    binding.tvTitle.text = message.title
                }
            }

            // Only the first content item is shown. Its title overwrites the message-level title
            // set above, so the message title survives only when the content list is empty.
            if (!message.inboxMessageContents.isEmpty()) {
                val messageContent = message.inboxMessageContents[0]
                //icon message title
                if (stringUtils?.shouldHighlight(messageContent.title) == true) {
                    binding.tvTitle.text = stringUtils.highlight(messageContent.title, itemView.rootView.context.let { ResourceProvider.getInstance(it).getColor(InboxColors.highlight) })
                } else {
                    binding.tvTitle.text = messageContent.title
                }

                //message
                binding.tvMessage.text = messageContent.body

                //subtitle
                if (messageContent.subtitle == null) {
                    binding.tvSubtitle.visibility = View.GONE
                } else {
                    // Without stringUtils the subtitle becomes null before the blank check, so the
                    // raw subtitle is never shown unformatted.
                    val subtitle =
                        if (stringUtils != null) stringUtils.format(messageContent.subtitle) else null
                    if (StringUtils2.isBlank(subtitle)) {
                        binding.tvSubtitle.visibility = View.GONE
                    } else {
                        binding.tvSubtitle.text = subtitle
                        binding.tvSubtitle.visibility = View.VISIBLE
                    }
                }

                //message icon
                if (StringUtils2.isBlank(messageContent.icon)) {
                    binding.ivIcon.visibility = View.GONE
                } else {
                    binding.ivIcon.visibility = View.VISIBLE
                    // The icon and the banner load from their strings with the placeholder
                    // drawable. Blank values hide the view instead of starting a load.
                    ImageLoader2.load(binding.ivIcon, itemView.rootView.context, messageContent.icon, itemView.rootView.context.let { ResourceProvider.getInstance(it).getDrawable(InboxDrawables.imagePlaceholder) })
                }

                //small media
                if (StringUtils2.isBlank(messageContent.media)) {
                    binding.llSmallBanner.visibility = View.GONE
                } else {
                    binding.llSmallBanner.visibility = View.VISIBLE
                    ImageLoader2.load(binding.ivSmallBanner, itemView.rootView.context, messageContent.media, itemView.rootView.context.let { ResourceProvider.getInstance(it).getDrawable(InboxDrawables.imagePlaceholder) })
                }
            }

            //Inbox date
            binding.tvDate.text = formatter?.format(itemView.rootView.context, message.date)
        }
    }


    fun bindMessage(
        formatter: MessageFormatter?,
        stringUtils: AppInboxStringUtils?,
        message: CTInboxMessage?,
        itemView: InboxMessageViewHolder,
        title: String?,
    ) {

        bindTitle(title)
        // Passes the binding of the given holder, not this one. Content therefore lands in
        // itemView's views, while the header lands in this holder's views.
        bindContent(formatter, stringUtils, itemView.binding, message)

    }

}
