/*
 * Shows a bottom sheet where a rider's rating is given as stars, checkable feedback chips and free
 * text. On setup it observes the view model's UI state, seeds the star value from the fragment
 * arguments, then wires listeners that forward every input change to the view model. The view
 * model replies with states: a chip list rebuilds the chip group, title and heading, feedback and
 * rating states write values back into the views, and a submitted state passes the request to the
 * listener and closes the sheet. Create it through newInstance so the rating argument is present;
 * otherwise the rating starts at 0.
 */
package com.app.ridertrackinglibrary.views.bottomsheets

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.app.ridertrackinglibrary.R
import com.app.ridertrackinglibrary.databinding.BottomSheetRatingBinding
import com.app.ridertrackinglibrary.entity.request.GiveRiderRatingRequest
import com.app.ridertrackinglibrary.utils.extensions.clearText
import com.app.ridertrackinglibrary.utils.extensions.setTextKeepingCursor
import com.app.ridertrackinglibrary.utils.extensions.show
import com.app.ridertrackinglibrary.viewmodel.ChipType
import com.app.ridertrackinglibrary.viewmodel.RatingBottomSheetViewModel
import t.tc.mtm.slky.cegcp.inappui.BaseBottomSheet
import com.google.android.material.chip.Chip
import com.google.android.material.shape.ShapeAppearanceModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.core.content.res.ResourcesCompat
import java.util.Locale

class RatingBottomSheet :
    BaseBottomSheet<BottomSheetRatingBinding, RatingBottomSheetViewModel>(BottomSheetRatingBinding::inflate) {

    override val viewModel: RatingBottomSheetViewModel by viewModel()

    var listener: RatingListener? = null

    /**
     * Observation is registered before setInitialRating runs, so whatever state that call produces
     * reaches the sheet once it becomes active.
     */
    override fun initViews(view: View) {
        observeViewModel()
        restoreInitialRating()
        setupListeners()
    }


    private fun observeViewModel() {
        viewModel.uiState.observe(this) { state ->
            when (state) {
                is RatingBottomSheetViewModel.UiState.ChipsLoaded -> {
                    // Clearing first keeps a repeated chip state from stacking duplicate chips;
                    // the feedback is then restored from the state.
                    resetForm()
                    binding.tvTitle.text = state.title
                    binding.tvRatingHeading.show()
                    if (state.chipType == ChipType.POSITIVE) {
                        binding.tvRatingHeading.text = getString(R.string.rating_heading_positive)
                    } else {
                        binding.tvRatingHeading.text =
                            getString(R.string.rating_heading_negative)
                    }
                    binding.etOtherFeedback.setText(state.feedback)
                    // A null chip list leaves the group empty; each pair's first value becomes the
                    // chip's view id, which is what checkedChipIds later reports.
                    state.chips?.forEach { (id, text) -> addChip(id, text, state.chipType) }
                }

                is RatingBottomSheetViewModel.UiState.RatingSubmitted -> {
                    // With no listener set, the sheet still closes and the request goes nowhere.
                    listener?.onRatingSubmitted(state.request)
                    dismiss()
                }

                is RatingBottomSheetViewModel.UiState.FeedbackUpdated -> {
                    binding.etOtherFeedback.setTextKeepingCursor(state.text)
                }

                is RatingBottomSheetViewModel.UiState.RatingUpdated -> {
                    binding.ratingBar.rating = state.rating
                }
            }
        }
    }

    private fun restoreInitialRating() {
        // Missing arguments, or a bundle without the key, both give 0f.
        val initialRating = arguments?.getFloat(ARG_RIDER_RATING_GIVEN) ?: 0f
        // The sheet's observer is not active yet, so of the view model's first states it gets only the last (the chips).
        binding.ratingBar.rating = initialRating
        viewModel.setInitialRating(initialRating)
    }

    private fun setupListeners() {
        binding.btnCancel.setOnClickListener { dismiss() }

        binding.btnSubmit.setOnClickListener {
            // The chip ids sent here are the ids assigned in addChip, not positions in the group.
            viewModel.submitRating(
                binding.chipGroup.checkedChipIds,
                binding.ratingBar.rating,
                binding.etOtherFeedback.text.toString()
            )
        }

        binding.chipGroup.setOnCheckedStateChangeListener { chipGroup, checkedIds ->
            viewModel.updateSelectedChips(chipGroup.checkedChipIds)
        }

        // The fromUser flag is ignored, so programmatic rating changes, such as those from a
        // rating state, are forwarded too.
        binding.ratingBar.setOnRatingBarChangeListener { ratingBar, _, _ ->
            viewModel.updateRating(ratingBar.rating)
        }

        binding.etOtherFeedback.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Fires on every edit, including text written by the feedback and chip states.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.updateFeedback(s.toString())
            }
        })
    }


    interface RatingListener {
        fun onRatingSubmitted(request: GiveRiderRatingRequest)
    }

    fun setRatingListener(listener: RatingListener) {
        this.listener = listener
    }

    /**
     * Removing the chip views also drops the current chip selection.
     */
    fun resetForm() {
        binding.chipGroup.removeAllViews()
        binding.etOtherFeedback.clearText()
    }

    /**
     * Any type other than NEGATIVE gets the positive background and text colors.
     */
    fun addChip(id: Int, text: String, type: ChipType) {
        val chip = Chip(requireContext())
        chip.id = id
        chip.text = text
        chip.isCheckable = true
        chip.chipBackgroundColor =
            if (type == ChipType.NEGATIVE) ResourcesCompat.getColorStateList(chip.resources, R.color.chip_negative_background, null) else ResourcesCompat.getColorStateList(chip.resources, R.color.chip_positive_background, null)
        chip.setTextColor(
            if (type == ChipType.NEGATIVE) ResourcesCompat.getColor(chip.resources, R.color.chip_negative_text, null) else ResourcesCompat.getColor(chip.resources, R.color.chip_positive_text, null)
        )

        // Corner size is a raw value of 32 pixels, not dp.
        chip.shapeAppearanceModel =
            ShapeAppearanceModel().withCornerSize(32f)
        chip.typeface = ResourcesCompat.getFont(requireContext(), resolveFontResId())

        binding.chipGroup.addView(chip)
    }

    // Arabic uses its own font; every other language falls back to the default one
    fun resolveFontResId(): Int {
        val lang = Locale.getDefault().language
        // French maps to the same font as the fallback branch.
        return when (lang) {
            "ar" -> R.font.arabic_font
            "fr" -> R.font.default_font
            else -> R.font.default_font
        }
    }

    companion object {
        private const val ARG_RIDER_RATING_GIVEN = "rider_rating_given"

        /**
         * Keeping the rating in the arguments bundle lets it be read again when the fragment is
         * recreated.
         */
        fun newInstance(riderRatingGiven: Float) = RatingBottomSheet().apply {
            arguments = Bundle().apply {
                putFloat(ARG_RIDER_RATING_GIVEN, riderRatingGiven)
            }
        }


    }
}
