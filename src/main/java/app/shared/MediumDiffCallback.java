/*
 * Tells DiffUtil how to compare media items. Two items are the same when their sequence numbers
 * match, and their contents are the same when equals says so. The change payload holds 3 when the
 * media type or URL differs.
 */
package app.shared;

import androidx.recyclerview.widget.DiffUtil;

import com.sydevan.me.data.model.homeresponse.Medium;

import java.util.ArrayList;
import java.util.List;

public class MediumDiffCallback extends DiffUtil.ItemCallback<Medium> {
    @Override
    public boolean areContentsTheSame(Medium o1, Medium o2) {
        return o1.equals(o2);
    }

    @Override
    public boolean areItemsTheSame(Medium o1, Medium o2) {
        // Items keep their identity across updates by sequence number alone, even if other fields
        // change.
        return o1.getSequence() == o2.getSequence();
    }

    @Override
    public List<Integer> getChangePayload(Medium o1, Medium o2) {
        List<Integer> payload = new ArrayList<>();
        // If both type and URL match, the payload list comes back empty rather than null.
        boolean shouldReBind = !o1.getMediaType().equals(o2.getMediaType()) || !o1.getMediaUrl().equals(o2.getMediaUrl());
        if (shouldReBind) {
            payload.add(3);
        }
        return payload;
    }
}
