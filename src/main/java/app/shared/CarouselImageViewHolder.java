/*
 * Binds one inbox message to an image row: it loads the message's image over a placeholder, shows
 * the formatted date, sets a tap handler that follows the message's link and tells the listener
 * when an unread message is shown. A null message leaves the row as it was.
 */
package app.shared;

import com.clevertap.android.sdk.inbox.CTInboxMessage;
import com.hardees.uae.R;

/**
 * An image-only inbox message (row_inflate_app_inbox_carousel_image): its first image and date;
 * a tap opens its link.
 */
public final class CarouselImageViewHolder extends BaseViewHolder2 {

    public final CarouselImageBinding binding;

    public CarouselImageViewHolder(CarouselImageBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public void bind(DateLabelFormatter formatter, InboxBinder binder, CTInboxMessage message,
                     BaseViewHolder2 holder, InboxClickListener listener, String dateLabel) {
        if (message == null) {
            return;
        }
        // Picks the first carousel image, else the media of the first content entry, else null; a
        // message with no carousel images and one content entry shows that entry's media.
        String image = !message.getCarouselImages().isEmpty() ? message.getCarouselImages().get(0)
                : !message.getInboxMessageContents().isEmpty() ? message.getInboxMessageContents().get(0).getMedia() : null;
        ImageLoader2.load(binding.ivCarouselImage, itemView.getContext(), image,
                AppResources.Companion.getInstance(itemView.getContext()).getDrawable(R.drawable.nc_regular_banner_placeholder));
        // With no formatter the date is set to null, so a reused holder does not keep the previous
        // message's date.
        binding.tvDate.setText(formatter != null ? formatter.format(itemView.getContext(), message.getDate()) : null);
        // The link is read once at bind time, and a tap does nothing when there is no listener or
        // the link is empty.
        String actionUrl = !message.getInboxMessageContents().isEmpty() ? message.getInboxMessageContents().get(0).getActionUrl() : null;
        itemView.setOnClickListener(v -> {
            if (listener != null && !StringUtils.isEmpty(actionUrl)) {
                listener.onDeeplinkClicked(actionUrl, message.getMessageId());
            }
        });
        // Only unread messages are reported, and again on each bind while the message stays
        // unread, always with false as the second argument.
        if (listener != null && !message.isRead()) {
            listener.onMessageViewed(message.getMessageId(), false);
        }
    }
}
