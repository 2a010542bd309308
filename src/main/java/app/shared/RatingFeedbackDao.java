package app.shared;

import androidx.lifecycle.LiveData;

import app.client.modules.shared.components.inappui.RatingState;

/**
 * Data access for t_rating_feedback: per order, whether it was rated and feedback given.
 */
public interface RatingFeedbackDao {
    void insert(RatingState state);

    /** Follows the order's rating state; null while none is stored. */
    LiveData<RatingState> getRatingState(String orderId);

    void deleteAll();
}
