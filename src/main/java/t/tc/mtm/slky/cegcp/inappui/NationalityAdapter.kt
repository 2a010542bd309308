/*
 * Shows each nationality's name and highlights the row whose code matches the current choice. A
 * tap stores that nationality as the choice, tells the optional listener and redraws every row so
 * the old highlight clears. updateList swaps the data but keeps the choice.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hardees.uae.R
import com.torlevex.api.model.Nationality

/**
 * Lists nationalities; a tap marks the row as the selected one and tells the listener.
 */
class NationalityAdapter(
    private var nationalities: List<Nationality>,
    private var selected: Nationality?,
    private val listener: NationalityListener?
) : RecyclerView.Adapter<NationalityAdapter.NationalityViewHolder>() {

    fun updateList(list: List<Nationality>) {
        nationalities = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NationalityViewHolder =
        NationalityViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_nationality, parent, false)
        )

    override fun onBindViewHolder(holder: NationalityViewHolder, position: Int) {
        val nationality = nationalities[position]
        holder.name.text = nationality.name
        // Matches by code, not by identity, so a choice taken from another list still lights up.
        // With no choice, every row is unselected.
        holder.name.isSelected = nationality.code == selected?.code
    }

    override fun getItemCount() = nationalities.size

    inner class NationalityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.requireViewById(R.id.tvNationality)

        init {
            itemView.setOnClickListener {
                // NO_POSITION comes back while the row is being removed or a layout is pending, so
                // such taps are dropped.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    selected = nationalities[position]
                    listener?.onNationalitySelected(nationalities[position])
                    notifyDataSetChanged()
                }
            }
        }
    }
}
