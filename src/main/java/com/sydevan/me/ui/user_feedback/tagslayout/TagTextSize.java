package com.sydevan.me.ui.user_feedback.tagslayout;

/**
 * Text size of the tags of a TagsLayout, in sp.
 */
public enum TagTextSize {

  SMALL(12);

  public int sp;

  TagTextSize(int sp) {
    this.sp = sp;
  }
}
