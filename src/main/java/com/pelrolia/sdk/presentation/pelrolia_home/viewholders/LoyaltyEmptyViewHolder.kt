package com.pelrolia.sdk.presentation.pelrolia_home.viewholders

import com.pelrolia.sdk.databinding.LoyaltyEmptyBinding

/**
 * A row of the loyalty home that shows nothing.
 */
class LoyaltyEmptyViewHolder(mBinding: LoyaltyEmptyBinding) : LoyaltyHomeViewHolder(mBinding.root)
