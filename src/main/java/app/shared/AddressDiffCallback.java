/*
 * Decides for DiffUtil whether two Address rows are the same item and whether their contents
 * match, checking position first. Different positions never match, and position 3 always matches.
 * Position 4 matches only when getMoreListSize agrees. Any other position compares location ids
 * ignoring case for identity and uses equals for contents.
 */
package app.shared;

import androidx.recyclerview.widget.DiffUtil;

import com.sydevan.me.data.db.entity.Address;

public class AddressDiffCallback extends DiffUtil.ItemCallback<Address> {

    @Override
    public boolean areItemsTheSame(Address oldItem, Address newItem) {
        if (oldItem.getPosition() != newItem.getPosition()) return false;

        if (oldItem.getPosition() == 3 && newItem.getPosition() == 3)
            return true;

        if (oldItem.getPosition() == 4 && newItem.getPosition() == 4)
            return oldItem.getMoreListSize() == newItem.getMoreListSize();

        return oldItem.getLocationId().equalsIgnoreCase(newItem.getLocationId());
    }

    @Override
    public boolean areContentsTheSame(Address oldItem, Address newItem) {
        if (oldItem.getPosition() != newItem.getPosition()) return false;

        if (oldItem.getPosition() == 3 && newItem.getPosition() == 3)
            return true;
        
        if (oldItem.getPosition() == 4 && newItem.getPosition() == 4)
            return oldItem.getMoreListSize() == newItem.getMoreListSize();

        return oldItem.equals(newItem);
    }
}
