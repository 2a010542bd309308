package app.client.modules.shared.components.inappui;

/**
 * A row of t_rating_feedback: whether an order was rated and whether feedback was given (1 yes).
 */
public class RatingState {

    public String orderId;

    public int rated;

    public int feedbackGiven;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getRated() {
        return rated;
    }

    public void setRated(int rated) {
        this.rated = rated;
    }

    public int getFeedbackGiven() {
        return feedbackGiven;
    }

    public void setFeedbackGiven(int feedbackGiven) {
        this.feedbackGiven = feedbackGiven;
    }
}
