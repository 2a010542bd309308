package com.sydevan.me.ui.user_feedback.tagslayout;

/**
 * One choosable tag of a TagsLayout: its id, text, the colours it shows when selected, and
 * whether it is selected.
 */
public class Tag {

  public int id;
  public String text;
  public String backgroundColor;
  public String textColor;
  public boolean selected;

  public Tag(int id, String text, String backgroundColor, String textColor, boolean selected) {
    this.id = id;
    this.text = text;
    this.backgroundColor = backgroundColor;
    this.textColor = textColor;
    this.selected = selected;
  }

  public String getText() {
    return text;
  }
}
