/*
 * Shows a list of Tag objects as padded TextViews that wrap onto new lines, and lets the user
 * select or unselect them with a tap. The count of selected tags lives in selectedCount: setTags
 * rebuilds it from the tags' own flags, and each accepted tap changes it by one. showTag styles a
 * view from its tag's state and the current theme, and each accepted tap ends with a call to
 * tagsCallback. Theme and text-size setters only affect tags built or restyled after they are
 * called.
 */
package com.sydevan.me.ui.user_feedback.tagslayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

/**
 * Shows tags that wrap over lines; a tap selects or unselects one. At most maxSelectedNumber tags
 * can be selected: a tap past that shows maxNumberMessage and selects nothing.
 */
public class TagsLayout extends FlexboxLayout {

  public TagTextSize tagTextSize = TagTextSize.SMALL;
  public UnSelectedTagTheme unSelectedTagTheme = UnSelectedTagTheme.LIGHT;
  /**
   * With this default there is no practical limit, so the message path in onTagClicked is never
   * reached.
   */
  public int maxSelectedNumber = Integer.MAX_VALUE;
  public String maxNumberMessage;
  public TagsCallback tagsCallback;
  /**
   * Must match the number of shown tags whose selected flag is true; clearTags and setTags reset
   * and recount it.
   */
  public int selectedCount;

  public TagsLayout(Context context) {
    super(context);
    setFlexWrap(FlexWrap.WRAP);
  }

  public TagsLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setFlexWrap(FlexWrap.WRAP);
  }

  public void setTagTextSize(TagTextSize tagTextSize) {
    this.tagTextSize = tagTextSize;
  }

  public void setUnSelectedTagTheme(UnSelectedTagTheme unSelectedTagTheme) {
    this.unSelectedTagTheme = unSelectedTagTheme;
  }

  public void setMaxSelectedNumber(int maxSelectedNumber) {
    this.maxSelectedNumber = maxSelectedNumber;
  }

  public void setMaxNumberMessage(String maxNumberMessage) {
    this.maxNumberMessage = maxNumberMessage;
  }

  public void setTagsCallback(TagsCallback tagsCallback) {
    this.tagsCallback = tagsCallback;
  }

  /**
   * Call the setters first: text size and theme are read here while the views are built. The Tag
   * objects are kept and changed in place when tapped.
   */
  public void setTags(Context context, List<Tag> tags) {
    clearTags();
    for (Tag tag : tags) {
      TextView view = new TextView(context);
      view.setText(tag.getText());
      view.setTextSize(TypedValue.COMPLEX_UNIT_SP, tagTextSize.sp);
      // 8dp in pixels, e.g. 24px at 3x density, giving 24px sides, 12px top and bottom, and 12px
      // margins.
      int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
      view.setPadding(padding, padding / 2, padding, padding / 2);
      if (tag.selected) {
        selectedCount++;
      }
      showTag(view, tag);
      // The lambda keeps this view and tag, so a tap restyles exactly the view that shows it.
      view.setOnClickListener(v -> onTagClicked(view, tag));
      LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      params.setMargins(padding / 2, padding / 2, padding / 2, padding / 2);
      addView(view, params);
    }
  }

  public void clearTags() {
    removeAllViews();
    selectedCount = 0;
  }

  private void onTagClicked(TextView view, Tag tag) {
    // Unselecting is always allowed; only a new selection is refused at the limit. With a limit of
    // 2 and two selected, a third tap only shows the message, while tapping a selected tag drops
    // the count to 1.
    if (!tag.selected && selectedCount >= maxSelectedNumber) {
      if (maxNumberMessage != null) {
        Toast.makeText(getContext(), maxNumberMessage, Toast.LENGTH_SHORT).show();
      }
      return;
    }
    tag.selected = !tag.selected;
    selectedCount += tag.selected ? 1 : -1;
    showTag(view, tag);
    if (tagsCallback != null) {
      if (tag.selected) {
        tagsCallback.onTagAdded(tag);
      } else {
        tagsCallback.onTagRemoved(tag);
      }
    }
  }

  /**
   * Selected tags use their own colour strings, which must be accepted by Color.parseColor (for
   * example "#FF0000"); unselected tags use fixed colours for DARK and GRAY, and LIGHT or any
   * other theme gets white with black text.
   */
  private void showTag(TextView view, Tag tag) {
    if (tag.selected) {
      view.setBackgroundColor(Color.parseColor(tag.backgroundColor));
      view.setTextColor(Color.parseColor(tag.textColor));
    } else if (unSelectedTagTheme == UnSelectedTagTheme.DARK) {
      view.setBackgroundColor(Color.DKGRAY);
      view.setTextColor(Color.WHITE);
    } else if (unSelectedTagTheme == UnSelectedTagTheme.GRAY) {
      view.setBackgroundColor(Color.LTGRAY);
      view.setTextColor(Color.BLACK);
    } else {
      view.setBackgroundColor(Color.WHITE);
      view.setTextColor(Color.BLACK);
    }
  }
}
