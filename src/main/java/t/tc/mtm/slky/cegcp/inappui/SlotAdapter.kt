package t.tc.mtm.slky.cegcp.inappui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hardees.uae.R
import com.sydevan.me.data.model.slotresponse.SlotResponse

/**
 * The store's order slots as a row of chips: "ASAP" first when asked for, then each day's times.
 * A tapped chip is marked and reported: a time with its day, or the ASAP chip.
 */
class SlotAdapter(private val listener: SlotAdapterListener) : RecyclerView.Adapter<SlotAdapter.SlotViewHolder>() {

    interface SlotAdapterListener {
        /** time is "yyyy-MM-dd HH:mm"; day is the day's start in milliseconds. */
        fun onTimeSlotSelected(time: String, day: Long)

        /** The ASAP chip was picked: no time is chosen. */
        fun showAsapLabel() {}
    }

    /** A chip: a time of a day, or ASAP when time is null. */
    class SlotChip(val time: String?, val day: Long)

    private val chips = ArrayList<SlotChip>()
    private var selectedPosition = RecyclerView.NO_POSITION

    fun setSlots(slots: List<SlotResponse>?, showAsap: Boolean) {
        chips.clear()
        selectedPosition = RecyclerView.NO_POSITION
        if (showAsap) {
            chips.add(SlotChip(null, 0L))
        }
        slots?.forEach { slotResponse ->
            val day = slotResponse.date?.firstOrNull()?.value ?: 0L
            slotResponse.slots?.forEach { slot ->
                if (slot.value != null) chips.add(SlotChip(slot.value, day))
            }
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlotViewHolder =
        SlotViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_slot, parent, false))

    override fun getItemCount(): Int = chips.size

    override fun onBindViewHolder(holder: SlotViewHolder, position: Int) {
        val chip = chips[position]
        holder.tvSlot.text = if (chip.time == null) {
            holder.tvSlot.context.getString(R.string.s_asap_single)
        } else {
            DateFormatter.convertFormat(chip.time, "yyyy-MM-dd HH:mm", "hh:mm a")
        }
        val selected = position == selectedPosition
        holder.tvSlot.isSelected = selected
        holder.tvSlot.setBackgroundColor(if (selected) Color.parseColor("#FFC600") else Color.parseColor("#EEEEEE"))
        holder.itemView.setOnClickListener { onChipTapped(holder.bindingAdapterPosition) }
    }

    private fun onChipTapped(position: Int) {
        if (position == RecyclerView.NO_POSITION) return
        val previous = selectedPosition
        selectedPosition = position
        if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous)
        notifyItemChanged(position)
        val chip = chips[position]
        if (chip.time == null) listener.showAsapLabel() else listener.onTimeSlotSelected(chip.time, chip.day)
    }

    class SlotViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvSlot: TextView = view.findViewById<TextView>(R.id.tv_slot)!!
    }
}
