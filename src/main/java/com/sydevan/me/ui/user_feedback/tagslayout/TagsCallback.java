package com.sydevan.me.ui.user_feedback.tagslayout;

/**
 * Told when the user selects or unselects a tag of a TagsLayout.
 */
public interface TagsCallback {

  void onTagAdded(Tag tag);

  void onTagRemoved(Tag tag);
}
