/*
 * Binds one CleverTap inbox message to an inbox item layout. It fills in an optional section
 * header, a read-state icon, the title and text of the first content entry, a label resolved
 * through the binder, a small banner image and a formatted date. The overriding bind runs the
 * typed bind and then tells the listener about unread messages.
 */
package app.shared;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.clevertap.android.sdk.inbox.CTInboxMessage;
import com.clevertap.android.sdk.inbox.CTInboxMessageContent;
import com.hardees.uae.R;

import kotlin.jvm.internal.Intrinsics;

public final class InboxMessageViewHolder extends BaseViewHolder2 {

    public final InboxItemBinding binding;

    public InboxMessageViewHolder(InboxItemBinding viewBindings) {
        super(viewBindings.getRoot());
        Intrinsics.checkNotNullParameter(viewBindings, "binding");
        ConstraintLayout root = viewBindings.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        this.binding = viewBindings;
    }

    /**
     * The section title goes to this holder's own binding, while the message content goes to
     * holder.binding.
     */
    public final void bind(
            DateLabelFormatter formatter,
            InboxBinder binder,
            CTInboxMessage inboxMessage,
            InboxMessageViewHolder holder,
            String sectionTitle) {
        // The Kotlin intrinsic throws at once if holder is null, before any view is touched.
        Intrinsics.checkNotNullParameter(holder, "itemView");
        setTitle(sectionTitle);
        this.bindContent(formatter, binder, holder.binding, inboxMessage);
    }

    @Override
    public void bind(DateLabelFormatter formatter, InboxBinder binder, CTInboxMessage inboxMessage,
                     BaseViewHolder2 holder, InboxClickListener listener, String sectionTitle) {
        // The cast throws ClassCastException unless holder is an InboxMessageViewHolder. The
        // listener is called only for unread messages, and only after the views have been bound.
        bind(formatter, binder, inboxMessage, (InboxMessageViewHolder) holder, sectionTitle);
        if (listener != null && inboxMessage != null && !inboxMessage.isRead()) {
            listener.onMessageViewed(inboxMessage.getMessageId(), false);
        }
    }

    public final InboxItemBinding getBinding() {
        return binding;
    }

    /**
     * When the message is null, every view keeps what it showed before, including the old content
     * of a recycled row.
     */
    public final void bindContent(DateLabelFormatter formatter, InboxBinder binder, InboxItemBinding binding, CTInboxMessage inboxMessage) {
        if (inboxMessage != null) {
            Drawable drawable;
            // A read message gets ic_cross and an unread one gets nc_unread_inbox. If the lookup
            // returns null, the previous icon stays in place.
            if (inboxMessage.isRead()) {
                drawable = AppResources.Companion.getInstance(itemView.getRootView().getContext()).getDrawable(R.drawable.ic_cross);

            } else {
                drawable = AppResources.Companion.getInstance(itemView.getRootView().getContext()).getDrawable(R.drawable.nc_unread_inbox);

            }
            if (drawable != null) {
                binding.ivReadState.setImageDrawable(drawable);
            }

            // This sets the message-level title first. When content entries exist, the first
            // entry's title below replaces it.
            if (inboxMessage.getTitle() != null) {
                binding.tvTitle.setText(inboxMessage.getTitle());
            }

            // Only the first content entry is shown, and any other entries are ignored.
            if (!inboxMessage.getInboxMessageContents().isEmpty()) {
                CTInboxMessageContent item = inboxMessage.getInboxMessageContents().get(0);
                binding.tvTitle.setText(item.getTitle());
                binding.tvMessage.setText(item.getMessage());
                // The label is hidden in three cases: the content has no type, there is no binder,
                // or the binder resolves the type to an empty string.
                if (item.getContentType() == null) {
                    binding.tvLabel.setVisibility(View.GONE);
                } else {
                    String label = binder == null ? null : binder.resolve(item.getContentType());
                    if (StringUtils.isEmpty(label)) {
                        binding.tvLabel.setVisibility(View.GONE);
                    } else {
                        binding.tvLabel.setText(label);
                        binding.tvLabel.setVisibility(View.VISIBLE);
                    }
                }


                // The large media view is always hidden, so media appears only through the small
                // banner.
                binding.largeMediaView.setVisibility(View.GONE);

                // The banner container is shown and loaded with a placeholder only when the media
                // string is non-empty.
                if (StringUtils.isEmpty(item.getMedia())) {
                    binding.smallBannerContainer.setVisibility(View.GONE);
                } else {
                    binding.smallBannerContainer.setVisibility(View.VISIBLE);
                    ImageLoader2.load(
                            /* view = */ binding.ivSmallBanner,
                            /* context = */ itemView.getRootView().getContext(),
                            /* media = */ item.getMedia(),
                            /* placeholder = */ AppResources.Companion.getInstance(itemView.getRootView().getContext()).getDrawable(R.drawable.nc_regular_banner_placeholder));
                }
            }

            TextView timeView = binding.tvDate;
            String formattedDate = null;
            if (formatter != null) {
                Context context = itemView.getRootView().getContext();
                formattedDate = formatter.format(context, inboxMessage.getDate());
            }
            // With no formatter this sets null, which clears any date left from an earlier bind.
            timeView.setText(formattedDate);
        }
    }

    /**
     * The text is always set, but a title that StringUtils.isEmpty reports as empty hides the
     * whole section-title group.
     */
    public final void setTitle(String title) {
        boolean isEmpty = StringUtils.isEmpty(title);
        int visibility = isEmpty ? View.GONE : View.VISIBLE;
        binding.tvSectionTitle.setText(title);
        binding.groupSectionTitle.setVisibility(visibility);
    }
}
