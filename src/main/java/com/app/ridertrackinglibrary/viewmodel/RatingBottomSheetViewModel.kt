/*
 * Holds the rating sheet's stars, typed comment and chip choice, and pushes each change to the
 * sheet as a UiState through uiState. setInitialRating has to come first: it records the stars and
 * loads the chip set for them. After that, updateRating reloads chips only when the stars cross
 * the 4-star line. submitRating builds the request from the arguments it is given and emits it as
 * RatingSubmitted.
 */
package com.app.ridertrackinglibrary.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.rider.tracking.core.inappui.RiderRepository
import com.app.ridertrackinglibrary.base.BaseViewModel
import com.app.ridertrackinglibrary.entity.request.GiveRiderRatingRequest
import t.tc.mtm.slky.cegcp.inappui.DispatcherProvider
import t.tc.mtm.slky.cegcp.inappui.RiderSdkConfig

/** Whether the rating sheet offers praise (4 stars and up) or complaints. */
enum class ChipType { POSITIVE, NEGATIVE }

/**
 * The rating sheet: the stars, the feedback chips that fit them (praise from 4 stars, complaints
 * below), the chosen chips and a free-text comment, handed back as a rating request on submit.
 */
class RatingBottomSheetViewModel(
    private val sessionManager: DispatcherProvider,
    private val sdk: RiderSdkConfig,
    private val riderRepository: RiderRepository
) : BaseViewModel(sessionManager) {

    /**
     * Values are set directly, so every method here must be called on the main thread.
     */
    private val state = MutableLiveData<UiState>()
    val uiState: LiveData<UiState>
        get() = state

    private var rating = 0f
    private var feedback = ""
    private var selectedChips: List<Int> = emptyList()
    /**
     * Null until the first chip load, so the first updateRating after construction always reloads
     * the chips.
     */
    private var chipType: ChipType? = null

    fun setInitialRating(initialRating: Float) {
        rating = initialRating
        state.value = UiState.RatingUpdated(initialRating)
        loadChips()
    }

    /** A new star count reloads the chips only when it crosses between praise and complaints. */
    fun updateRating(newRating: Float) {
        rating = newRating
        // Example: going from 4.5 to 4.0 keeps the praise chips, while going from 4.0 to 3.5 loads
        // the complaints and clears the selected chips.
        if (chipTypeOf(newRating) != chipType) loadChips()
    }

    fun updateSelectedChips(chipIds: List<Int>) {
        selectedChips = chipIds
    }

    fun updateFeedback(text: String) {
        feedback = text
    }

    fun submitRating(chipIds: List<Int>, rating: Float, comments: String) {
        // The chip set follows the rating argument, not the stored stars, and ids without a match
        // are dropped: rating 4.5 with ids [2, 9] gives feedback ["On time"].
        val chips = chipsOf(chipTypeOf(rating))
        val request = GiveRiderRatingRequest(
            customerRating = rating,
            customerFeedback = chipIds.mapNotNull { id -> chips.firstOrNull { it.first == id }?.second },
            customerComments = comments
        )
        state.value = UiState.RatingSubmitted(request)
    }

    private fun loadChips() {
        val type = chipTypeOf(rating)
        chipType = type
        // Chip ids only mean something within one set, so any earlier selection is discarded on
        // each load; the typed comment is kept and sent back in ChipsLoaded.
        selectedChips = emptyList()
        state.value = UiState.ChipsLoaded(
            title = if (type == ChipType.POSITIVE) TITLE_POSITIVE else TITLE_NEGATIVE,
            chipType = type,
            feedback = feedback,
            chips = chipsOf(type)
        )
    }

    /**
     * Exactly 4.0 counts as praise.
     */
    private fun chipTypeOf(value: Float) = if (value >= 4f) ChipType.POSITIVE else ChipType.NEGATIVE

    /**
     * Ids are 1-based list positions, so "On time" is 2 in the praise set and "Unfriendly rider"
     * is 2 in the complaint set.
     */
    private fun chipsOf(type: ChipType): List<Pair<Int, String>> =
        (if (type == ChipType.POSITIVE) POSITIVE_CHIPS else NEGATIVE_CHIPS)
            .mapIndexed { index, text -> Pair(index + 1, text) }

    sealed class UiState {
        data class ChipsLoaded(
            val title: String,
            val chipType: ChipType,
            val feedback: String,
            val chips: List<Pair<Int, String>>?
        ) : UiState()

        data class RatingSubmitted(val request: GiveRiderRatingRequest) : UiState()
        data class FeedbackUpdated(val text: String) : UiState()
        data class RatingUpdated(val rating: Float) : UiState()
    }

    private companion object {
        const val TITLE_POSITIVE = "What went well?"
        const val TITLE_NEGATIVE = "What went wrong?"
        val POSITIVE_CHIPS = listOf("Friendly rider", "On time", "Food arrived in good shape", "Followed instructions")
        val NEGATIVE_CHIPS = listOf("Late delivery", "Unfriendly rider", "Food arrived damaged", "Instructions not followed")
    }
}
