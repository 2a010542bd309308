package app.shared;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.clevertap.android.sdk.inbox.CTInboxMessage;

/**
 * An inbox row: binds one message (with the day label that heads it) and reports taps to the
 * click listener.
 */
public abstract class BaseViewHolder2 extends RecyclerView.ViewHolder {

    public BaseViewHolder2(View itemView) {
        super(itemView);
    }

    public abstract void bind(DateLabelFormatter formatter, InboxBinder binder, CTInboxMessage message,
                              BaseViewHolder2 holder, InboxClickListener listener, String dateLabel);
}
