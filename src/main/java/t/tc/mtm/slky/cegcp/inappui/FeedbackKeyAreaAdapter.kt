/*
 * Shows a list of FeedbackKeyArea entries as selectable rows, keeping the selection state in the
 * entries themselves. Tapping a row flips that entry's isSelected flag in the given list, notifies
 * the optional listener, then rebinds the row so it redraws with or without a trailing check icon.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hardees.uae.R
import com.sydevan.me.deleteaccount.data.FeedbackKeyArea

class FeedbackKeyAreaAdapter(
    val keyArea: List<FeedbackKeyArea>,
    val listener: SelectionListener?
) : RecyclerView.Adapter<FeedbackKeyAreaAdapter.FeedbackViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedbackViewHolder {
        val binding =
            FeedbackKeyAreaItemBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
        return FeedbackViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FeedbackViewHolder, position: Int) {
        holder.binding.text.text = keyArea[position].localizedName
        holder.binding.text.isSelected = keyArea[position].isSelected
        // Both branches set the drawables because holders are recycled; without the else branch, a
        // reused row would keep a stale check icon.
        if (keyArea[position].isSelected) {
            // The check icon goes in the right-hand slot, and the padding value is in pixels.
            holder.binding.text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_feedback_checked, 0);
            holder.binding.text.compoundDrawablePadding = 6

        } else {
            holder.binding.text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    override fun getItemCount() = keyArea.size

    inner class FeedbackViewHolder(val binding: FeedbackKeyAreaItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // Toggles the clicked item's selection and refreshes it
            itemView.setOnClickListener {
                // Changes the caller's list directly, so the listener can read the new selection
                // from it.
                keyArea[bindingAdapterPosition].isSelected = !keyArea[bindingAdapterPosition].isSelected
                listener?.onSelectionChanged()
                notifyItemChanged(bindingAdapterPosition)
            }
        }
    }

    interface SelectionListener {
        fun onSelectionChanged()
    }
}
