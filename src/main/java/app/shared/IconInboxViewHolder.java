/*
 * Fills one inbox row from a CleverTap inbox message and wires its taps to an InboxClickListener.
 * bind shows the day header, then takes the title, body, icon, banner and call to action from the
 * first message content. When there is no content, it keeps the message's own title and body.
 * Opening, deleting and the viewed report all go through the listener passed to bind.
 */
package app.shared;

import android.view.View;

import com.clevertap.android.sdk.inbox.CTInboxMessage;
import com.clevertap.android.sdk.inbox.CTInboxMessageContent;
import com.hardees.uae.R;

import org.json.JSONObject;

/**
 * An inbox message with an icon (row_inflate_app_inbox_regular_view): the day header, title,
 * text, icon, small banner, the first link as call to action, time, and a delete cross.
 */
public final class IconInboxViewHolder extends BaseViewHolder2 {

    public final InboxRegularBinding binding;

    public IconInboxViewHolder(InboxRegularBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public void bind(DateLabelFormatter formatter, InboxBinder binder, CTInboxMessage message,
                     BaseViewHolder2 holder, InboxClickListener listener, String dateLabel) {
        // The header is hidden for a null or empty label. A null message returns right after this,
        // with only the header updated.
        binding.clHeader.setVisibility(StringUtils.isEmpty(dateLabel) ? View.GONE : View.VISIBLE);
        binding.tvHeader.setText(dateLabel);
        if (message == null) {
            return;
        }
        binding.tvTitle.setText(message.getTitle());
        binding.tvDescription.setText(message.getBody());
        // The banner and button are hidden first so a reused row does not keep them from the
        // message it showed before; only the content branch below can show them again.
        binding.consSmallBanner.setVisibility(View.GONE);
        binding.btnCta.setVisibility(View.GONE);
        String actionUrl = null;
        if (!message.getInboxMessageContents().isEmpty()) {
            CTInboxMessageContent content = message.getInboxMessageContents().get(0);
            // The first content's title and message replace the ones just set from the message.
            binding.tvTitle.setText(content.getTitle());
            binding.tvDescription.setText(content.getMessage());
            binding.ivIcon.setVisibility(StringUtils.isEmpty(content.getIcon()) ? View.GONE : View.VISIBLE);
            if (!StringUtils.isEmpty(content.getIcon())) {
                ImageLoader2.load(binding.ivIcon, itemView.getContext(), content.getIcon(),
                        AppResources.Companion.getInstance(itemView.getContext()).getDrawable(R.drawable.nc_regular_banner_placeholder));
            }
            if (!StringUtils.isEmpty(content.getMedia())) {
                binding.consSmallBanner.setVisibility(View.VISIBLE);
                ImageLoader2.load(binding.ivSmallBanner, itemView.getContext(), content.getMedia(),
                        AppResources.Companion.getInstance(itemView.getContext()).getDrawable(R.drawable.nc_regular_banner_placeholder));
            }
            // The content's action URL is the default target. A first entry in getLinks replaces
            // it and shows the button with that link's text. Example: one link gives the button
            // the text from getLinkText, and a tap opens getLinkUrl for that link.
            actionUrl = content.getActionUrl();
            JSONObject link = content.getLinks() != null ? content.getLinks().optJSONObject(0) : null;
            if (link != null) {
                binding.btnCta.setVisibility(View.VISIBLE);
                binding.btnCta.setText(content.getLinkText(link));
                actionUrl = content.getLinkUrl(link);
            }
        }
        binding.tvTime.setText(formatter != null ? formatter.format(itemView.getContext(), message.getDate()) : null);
        // Copied into a final local because the lambda below needs an effectively final value. A
        // null or empty target makes taps do nothing.
        String deeplink = actionUrl;
        View.OnClickListener open = v -> {
            if (listener != null && !StringUtils.isEmpty(deeplink)) {
                listener.onDeeplinkClicked(deeplink, message.getMessageId());
            }
        };
        binding.btnCta.setOnClickListener(open);
        binding.rootView.setOnClickListener(open);
        binding.ivCross.setOnClickListener(v -> {
            // The position is -1 when the row is no longer bound to an adapter item, so the delete
            // is skipped in that case.
            if (listener != null && getBindingAdapterPosition() != -1) {
                listener.onMessageDeleted(message.getMessageId(), getBindingAdapterPosition());
            }
        });
        // Reported on every bind while the message is unread, with no implicit delay.
        if (listener != null && !message.isRead()) {
            listener.onMessageViewed(message.getMessageId(), false);
        }
    }
}
