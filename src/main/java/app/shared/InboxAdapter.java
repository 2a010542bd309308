/*
 * RecyclerView adapter that shows CleverTap inbox messages. For each position it resolves the
 * message's style string into an AppInboxWidgetType view type, creates a view holder for that
 * type, and binds the message together with a date label built from the message's date and the
 * previous message's date. The message list and click listener are shared with the holders until
 * release() drops them; when the list is null the adapter reports no items.
 */
package app.shared;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.clevertap.android.sdk.inbox.CTInboxMessage;
import com.clevertap.android.sdk.inbox.CTInboxMessageType;
import com.torlevex.notificationcenter.enums.AppInboxWidgetType;
import com.torlevex.notificationcenter.enums.CTAppInboxWidgetType;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class InboxAdapter extends RecyclerView.Adapter<BaseViewHolder2> {
    public final InboxStyleResolver styleResolver;
    public final DateLabelFormatter dateFormatter;
    public final InboxBinder binder;

    /**
     * Passed to every holder on bind; null after release().
     */
    public InboxClickListener clickListener;

    /**
     * Null means the adapter has no items; the list is the same object the constructor received.
     */
    public ArrayList<CTInboxMessage> messages;

    public final void release() {
        this.clickListener = null;
        ArrayList<CTInboxMessage> arrayList = this.messages;
        if (arrayList != null) {
            // Clears the caller's list too, since the adapter holds the reference it was given
            // rather than a copy.
            arrayList.clear();
        }
        this.messages = null;
    }

    // The first item is labelled by its own date, later items against the previous message's date.
    public final String getDateLabel(Context context, int position) {
        // With no messages, or a null formatter, no label is produced and null is returned.
        if (this.messages != null) {
            if (position == 0) {
                DateLabelFormatter dateLabelFormatter = this.dateFormatter;
                if (dateLabelFormatter != null) {
                    Intrinsics.checkNotNull(this.messages);
                    return dateLabelFormatter.formatSingle(context, this.messages.get(position).getDate());
                }
            } else if (position - 1 >= 0) {
                DateLabelFormatter dateLabelFormatter2 = this.dateFormatter;
                if (dateLabelFormatter2 != null) {
                    Intrinsics.checkNotNull(this.messages);
                    long date = this.messages.get(position).getDate();
                    ArrayList<CTInboxMessage> arrayList = this.messages;
                    Intrinsics.checkNotNull(arrayList);
                    // Current message's date first, previous message's date second; for position 3
                    // this compares messages 3 and 2.
                    return dateLabelFormatter2.formatRange(context, date, arrayList.get(position - 1).getDate());
                }
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // The holder receives itself as an argument, the message (null when there is no list), and
        // a date label computed with the root view's context.
        viewHolder.bind(this.dateFormatter, this.binder, this.messages == null ? null : this.messages.get(position), viewHolder, this.clickListener, getDateLabel(viewHolder.itemView.getRootView().getContext(), position));
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        boolean usesMessageLayout;
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // CAROUSEL and SIMPLE share one layout and holder class.
        if (viewType == AppInboxWidgetType.CAROUSEL.getWidgetType() || viewType == AppInboxWidgetType.SIMPLE.getWidgetType()) {
            usesMessageLayout = true;
        } else {
            usesMessageLayout = false;
        }
        if (usesMessageLayout) {
            InboxItemBinding inflate = InboxItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "inflate(\n               …lse\n                    )");
            return new InboxMessageViewHolder(inflate);
        } else if (viewType == AppInboxWidgetType.CAROUSEL_IMAGE_ONLY.getWidgetType()) {
            CarouselImageBinding inflate2 = CarouselImageBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate2, "inflate(\n               …lse\n                    )");
            return new CarouselImageViewHolder(inflate2);
        } else if (viewType == AppInboxWidgetType.MESSAGE_ICON.getWidgetType()) {
            InboxRegularBinding inflate3 = InboxRegularBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate3, "inflate(\n               …lse\n                    )");
            return new IconInboxViewHolder(inflate3);
        } else {
            InboxRegularBinding inflate4 = InboxRegularBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate4, "inflate(\n               …lse\n                    )");
            return new IconInboxViewHolder(inflate4);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 while the list is null, for example after release().
        ArrayList<CTInboxMessage> arrayList = this.messages;
        if (arrayList != null) {
            Intrinsics.checkNotNull(arrayList);
            return arrayList.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        String style;
        CTInboxMessageType type;
        CTInboxMessage message;
        // Without a resolver the style stays null and the item falls to the SIMPLE default below.
        InboxStyleResolver inboxStyleResolver = this.styleResolver;
        String widgetStyle = null;
        if (inboxStyleResolver != null) {
            ArrayList<CTInboxMessage> arrayList = this.messages;
            if (arrayList == null || (message = arrayList.get(position)) == null) {
                type = null;
            } else {
                type = message.getType();
            }
            style = inboxStyleResolver.resolveStyle(type);
            if (style == null) {
                widgetStyle = null;
            } else {
                // Double quotes are stripped, so a resolved style wrapped in quotes matches the
                // same unquoted type string.
                widgetStyle = style.replace("\"", "");
            }
        }
        if (Intrinsics.areEqual(widgetStyle, CTAppInboxWidgetType.SIMPLE.getType())) {
            return AppInboxWidgetType.SIMPLE.getWidgetType();
        } else if (Intrinsics.areEqual(widgetStyle, CTAppInboxWidgetType.MESSAGE_ICON.getType())) {
            return AppInboxWidgetType.MESSAGE_ICON.getWidgetType();
        } else if (Intrinsics.areEqual(widgetStyle, CTAppInboxWidgetType.CAROUSEL.getType())) {
            return AppInboxWidgetType.CAROUSEL.getWidgetType();
        } else if (Intrinsics.areEqual(widgetStyle, CTAppInboxWidgetType.CAROUSEL_IMAGE_ONLY.getType())) {
            return AppInboxWidgetType.CAROUSEL_IMAGE_ONLY.getWidgetType();
        } else {
            return AppInboxWidgetType.SIMPLE.getWidgetType();
        }
    }

    public InboxAdapter(InboxStyleResolver inboxStyleResolver, DateLabelFormatter dateLabelFormatter, InboxBinder inboxBinder, ArrayList<CTInboxMessage> arrayList, MessageFilter messageFilter, boolean flag, InboxClickListener inboxClickListener) {
        this.styleResolver = inboxStyleResolver;
        this.dateFormatter = dateLabelFormatter;
        this.binder = inboxBinder;
        // Stored by reference, so later changes to the caller's list show up in the adapter only
        // after it is notified of them.
        this.messages = arrayList;
        this.clickListener = inboxClickListener;
    }
}
