/*
 * Shared base for the loyalty home rows, where a null view throws.
 */
package com.pelrolia.sdk.presentation.pelrolia_home.viewholders

import android.view.View

import androidx.recyclerview.widget.RecyclerView

open class LoyaltyHomeViewHolder(view: View?) :
    RecyclerView.ViewHolder(view!!) {
}
