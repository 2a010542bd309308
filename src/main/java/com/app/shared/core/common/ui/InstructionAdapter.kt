/*
 * Builds each row in code as a checkbox over a note field and keeps all state in the adapter, not
 * in the views. Ticked rows live as positions in selected, and the last row's note lives in
 * customNote. Recycled holders drop their old listeners on every bind, so a reused view never
 * writes into another row's state. The getters read that state back in list order.
 */
package com.app.shared.core.common.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.shared.mobile.common.core.inappui.InstructionItem

/**
 * The delivery-instruction list: each instruction can be ticked; the last one also takes a note
 * of the user's own. Tells the sheet whether the note has text.
 */
class InstructionAdapter(
    private val instructions: List<InstructionItem>,
    private val onCustomNoteChanged: (Boolean) -> Unit
) : RecyclerView.Adapter<InstructionAdapter.InstructionViewHolder>() {

    /**
     * Adapter positions of ticked rows. They are read back sorted, so ticking 2 and then 0 still
     * yields instruction 0 first.
     */
    private val selected = linkedSetOf<Int>()
    private var customNote = ""

    class InstructionViewHolder(val row: LinearLayout) : RecyclerView.ViewHolder(row) {
        val checkBox = CheckBox(row.context)
        val note = EditText(row.context)

        init {
            row.orientation = LinearLayout.VERTICAL
            row.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            row.addView(checkBox)
            row.addView(note)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        InstructionViewHolder(LinearLayout(parent.context))

    override fun getItemCount() = instructions.size

    override fun onBindViewHolder(holder: InstructionViewHolder, position: Int) {
        val item = instructions[position]
        // Detached first, or setting isChecked below would run the listener left from this
        // holder's previous row and tick or untick that row's position.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.text = item.text
        holder.checkBox.isChecked = position in selected
        holder.checkBox.setOnCheckedChangeListener { _, checked ->
            if (checked) selected.add(position) else selected.remove(position)
        }
        val isLast = item is InstructionItem.Last
        holder.note.visibility = if (isLast) android.view.View.VISIBLE else android.view.View.GONE
        if (isLast) {
            (holder.note.tag as? TextWatcher)?.let { holder.note.removeTextChangedListener(it) }
            holder.note.setText(customNote)
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    customNote = s?.toString().orEmpty()
                    // True only for text that is not all whitespace: "  " reports false.
                    onCustomNoteChanged(customNote.isNotBlank())
                }
            }
            holder.note.addTextChangedListener(watcher)
            holder.note.tag = watcher
        }
    }

    /** The ticked instructions, joined. */
    fun getSelectedInstruction(): String = selected.sorted().joinToString(", ") { instructions[it].text }

    fun getCustomNote(): String = customNote

    /** What is sent to the rider: the ticked instructions, then the note if there is one. */
    fun getSelectedItems(): ArrayList<String> {
        // Example: selected {2, 0} and note " Ring bell " give [text 0, text 2, "Ring bell"]. The
        // note is trimmed here, but getCustomNote returns it untrimmed.
        val items = ArrayList(selected.sorted().map { instructions[it].text })
        if (customNote.isNotBlank()) items.add(customNote.trim())
        return items
    }
}
