package app.core.common.shared.support.util;

import com.sydevan.me.data.model.homeresponse.Medium;

/**
 * Told by the home image slider which promotion was tapped: an image or gif slide, or a video
 * slide to open.
 */
public interface PromotionClickListener {

    void onSlideClicked(Medium media);

    void onSlideOpened(Medium media);
}
