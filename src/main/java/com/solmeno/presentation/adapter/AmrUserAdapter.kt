/*
 * Lists Login accounts as rows of name and phone, marking at most one selected row with a brown
 * background and a selected-user icon. A single index held here is read on each bind, set by a row
 * tap, and read back by getSelectedItem.
 */
package com.solmeno.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solmeno.R
import com.solmeno.databinding.ItemAmrAccountsBinding
import com.solmeno.domain.model.response.Login
import com.solmeno.presentation.AppUtil

class AmrUserAdapter(private val userList: List<Login>) :
    RecyclerView.Adapter<AmrUserAdapter.ViewHolder>() {

    /**
     * Starts on the first row, so a non-empty list always has a selection; -1 on an empty list
     * makes getSelectedItem return null.
     */
    private var selectedPosition = if (userList.isNotEmpty()) 0 else -1

    inner class ViewHolder(val binding: ItemAmrAccountsBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemAmrAccountsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val user = userList[position]

        holder.binding.apply {
            tvUserName.text = user.name
            tvPhone.text = user.fullPhnNo

            val context = root.context
            val selectedBg = AppUtil.getDrawable(context, R.drawable.bg_rounded_brown)
            val unselectedBg= AppUtil.getDrawable(context,R.drawable.bg_card_rounded_white)
            val isSelected = selectedPosition == position

            ivProfile.setImageResource(if (isSelected) R.drawable.ic_selected_user else R.drawable.ic_profile)
            root.background = if (isSelected) selectedBg else unselectedBg

            root.setOnClickListener {
                // Stores the position captured at bind time, and redrawing every row clears the
                // look of the row selected before.
                selectedPosition = position
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int = userList.size
    fun getSelectedItem(): Login? {
        // The range check turns -1 into null.
        return if (selectedPosition in userList.indices) userList[selectedPosition] else null
    }
}
