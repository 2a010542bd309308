/*
 * Sizes and arranges the tabs of a Material TabLayout whose custom tab views hold an icon, a text
 * and an indicator. applyTabBarStyle picks padding, tab mode and gravity from the position
 * argument and the tab count. It then either gives every custom view one width through
 * setTabWidths or, for two to six tabs at position 0, hands over to attachLayoutListener. That
 * path runs layoutTabsEvenly at once, again after a post, and again on each width change; each run
 * splits the content width equally and resizes each tab's parts through layoutTabItem.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;
import com.hardees.uae.R;

public final class TabLayoutHelper {

  /**
   * Position 0 gets a fixed minimum height and an inset on every side, while other positions get
   * top padding and an end margin. At a non-zero position, 5 tabs scroll from the start at natural
   * width, 3 tabs share the width equally, and 1 tab wraps.
   */
  public static void applyTabBarStyle(TabLayout tabs, int position) {
    int marginH =
        tabs.getResources().getDimensionPixelSize(R.dimen.delivery_tab_bar_margin_h);
    int paddingTopPx =
        tabs.getResources().getDimensionPixelSize(R.dimen.delivery_tab_bar_padding_top);
    int tabCount = tabs.getTabCount();

    if (position == 0) {
      tabs.setClipToPadding(true);
      tabs.setMinimumHeight(tabs.getResources().getDimensionPixelSize(R.dimen.delivery_tab_bar_height));
      // Raw pixels, not scaled by screen density.
      int pillInsetPx = 3;
      tabs.setPaddingRelative(pillInsetPx, pillInsetPx, pillInsetPx, pillInsetPx);

      // Two to six tabs is the same range layoutTabsEvenly accepts; outside it the tabs scroll at
      // natural width.
      if (tabCount >= 2 && tabCount <= 6) {
        tabs.setTabMode(TabLayout.MODE_FIXED);
        tabs.setTabGravity(TabLayout.GRAVITY_FILL);
        attachLayoutListener(tabs);
      } else {
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabs.setTabGravity(TabLayout.GRAVITY_CENTER);
        setTabWidths(tabs, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With WRAP_CONTENT the icon size stays at the dimension value instead of being clamped to
        // a tab width.
        sizeTabIcons(tabs, ViewGroup.LayoutParams.WRAP_CONTENT);
      }
    } else {
      tabs.setPaddingRelative(0, paddingTopPx, marginH, 0);

      if (tabCount >= 4) {
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabs.setTabGravity(TabLayout.GRAVITY_START);
        setTabWidths(tabs, ViewGroup.LayoutParams.WRAP_CONTENT);
      } else if (tabCount >= 2) {
        tabs.setTabMode(TabLayout.MODE_FIXED);
        tabs.setTabGravity(TabLayout.GRAVITY_FILL);
        setTabWidths(tabs, ViewGroup.LayoutParams.MATCH_PARENT);
      } else {
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabs.setTabGravity(TabLayout.GRAVITY_START);
        setTabWidths(tabs, ViewGroup.LayoutParams.WRAP_CONTENT);
      }
    }
  }

  /**
   * tabWidthPx caps the icon size unless it is WRAP_CONTENT, so 200 with a 240 pixel icon
   * dimension gives 200; tabs without a custom view are skipped.
   */
  public static void sizeTabIcons(TabLayout tabs, int tabWidthPx) {
    int iconSize = tabs.getResources().getDimensionPixelSize(R.dimen.delivery_tab_icon_width);
    if (tabWidthPx != ViewGroup.LayoutParams.WRAP_CONTENT) {
      iconSize = Math.min(iconSize, tabWidthPx);
    }
    int iconHeight = tabs.getResources().getDimensionPixelSize(R.dimen.delivery_tab_icon_height);
    int indicatorWidth = tabs.getResources().getDimensionPixelSize(R.dimen.delivery_tab_indicator_width);
    float tabTextSizePx = tabs.getResources().getDimension(R.dimen.delivery_tab_text_size);

    for (int i = 0; i < tabs.getTabCount(); i++) {
      TabLayout.Tab tab = tabs.getTabAt(i);
      if (tab == null || tab.getCustomView() == null) continue;
      layoutTabItem(tab.getCustomView(), iconSize, iconHeight, indicatorWidth, tabTextSizePx);
    }
  }

  /**
   * Each child is found by id and changed only when it is present with ConstraintLayout
   * parameters, so a layout lacking one of them still has the others adjusted.
   */
  public static void layoutTabItem(
      View tabView, int iconSize, int iconHeight, int indicatorWidth, float tabTextSizePx) {
    View iconView = tabView.findViewById(R.id.iv_tab_image);
    if (iconView != null && iconView.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
      ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) iconView.getLayoutParams();
      lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
      lp.height = iconHeight;
      lp.matchConstraintMaxWidth = iconSize;
      iconView.setLayoutParams(lp);
    }

    TextView tabText = tabView.findViewById(R.id.tv_tab_text);
    if (tabText != null) {
      // getDimension already returns pixels, so the size is set in pixel units to avoid scaling it
      // a second time.
      tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSizePx);
      tabText.setMaxLines(1);
      if (tabText.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) tabText.getLayoutParams();
        // A width of 0 lets the constraints decide the width, capped by matchConstraintMaxWidth at
        // the icon size, and the text is kept to one line.
        lp.width = 0;
        lp.matchConstraintMaxWidth = iconSize;
        tabText.setLayoutParams(lp);
      }
    }

    View indicator = tabView.findViewById(R.id.tab_indicator);
    if (indicator != null && indicator.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
      ConstraintLayout.LayoutParams lp =
          (ConstraintLayout.LayoutParams) indicator.getLayoutParams();
      lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
      lp.matchConstraintMaxWidth = Math.min(indicatorWidth, iconSize);
      indicator.setLayoutParams(lp);
    }
  }

  /**
   * Gives the strip child, the tab view and the custom view of each tab the content width divided
   * by the tab count. With a 1080 pixel bar and 3 pixel padding on each side, the content is 1074
   * and 4 tabs get 268 each, leaving the 2 pixel remainder unused.
   */
  public static void layoutTabsEvenly(TabLayout tabs) {
    int tabCount = tabs.getTabCount();

    if (tabCount < 2 || tabCount > 6) {
      return;
    }

    // Since measureTabContentWidth falls back to the display width, this is only non-positive when
    // the padding is at least that wide.
    int contentWidth = measureTabContentWidth(tabs);
    if (contentWidth <= 0) {
      // Not measured yet; try again once the view has been laid out.
      tabs.post(() -> relayoutTabs(tabs));
      return;
    }

    int rawTabWidth = contentWidth / tabCount;
    int iconWidth = Math.min(tabs.getResources().getDimensionPixelSize(R.dimen.delivery_tab_icon_width), rawTabWidth);
    int iconHeight = tabs.getResources().getDimensionPixelSize(R.dimen.delivery_tab_icon_height);

    int indicatorWidth = tabs.getResources().getDimensionPixelSize(R.dimen.delivery_tab_indicator_width);
    indicatorWidth = Math.min(indicatorWidth, iconWidth);

    float tabTextSizePx = tabs.getResources().getDimension(R.dimen.delivery_tab_text_size);

    // The TabLayout's first child is the strip that holds the tab views, and only its first
    // tabCount children are resized.
    if (tabs.getChildCount() > 0 && tabs.getChildAt(0) instanceof ViewGroup) {
      ViewGroup slidingStrip = (ViewGroup) tabs.getChildAt(0);
      for (int i = 0; i < slidingStrip.getChildCount() && i < tabCount; i++) {
        View tabChild = slidingStrip.getChildAt(i);
        ViewGroup.LayoutParams lp = tabChild.getLayoutParams();
        if (lp != null) {
          lp.width = rawTabWidth;
          tabChild.setLayoutParams(lp);
        }
      }
    }

    for (int i = 0; i < tabCount; i++) {
      TabLayout.Tab tab = tabs.getTabAt(i);
      if (tab == null) continue;

      if (tab.view != null) {
        // Horizontal padding is cleared while vertical padding is kept, so the whole equal width
        // goes to the content.
        tab.view.setPaddingRelative(0, tab.view.getPaddingTop(), 0, tab.view.getPaddingBottom());
        ViewGroup.LayoutParams lp = tab.view.getLayoutParams();
        if (lp != null) {
          lp.width = rawTabWidth;
          tab.view.setLayoutParams(lp);
        }
      }

      View tabView = tab.getCustomView();
      if (tabView == null) continue;
      ViewGroup.LayoutParams lp = tabView.getLayoutParams();
      if (lp == null) {
        lp = new ViewGroup.LayoutParams(rawTabWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
      } else {
        lp.width = rawTabWidth;
      }
      tabView.setLayoutParams(lp);
      layoutTabItem(tabView, iconWidth, iconHeight, indicatorWidth, tabTextSizePx);
    }

    tabs.requestLayout();
  }

  /**
   * Before the view has been laid out its width is 0, so the display width is used instead; a 0
   * wide view with 3 plus 3 padding on a 1080 display gives 1074.
   */
  public static int measureTabContentWidth(TabLayout tabs) {
    int paddingStart = tabs.getPaddingStart();
    int paddingEnd = tabs.getPaddingEnd();
    int width = tabs.getWidth();
    if (width <= (paddingStart + paddingEnd)) {
      width = tabs.getResources().getDisplayMetrics().widthPixels;
    }
    return width - paddingStart - paddingEnd;
  }

  /**
   * Target of the retry posted by layoutTabsEvenly; it does the same work.
   */
  public static void relayoutTabs(TabLayout tabs) {
    layoutTabsEvenly(tabs);
  }

  /**
   * Target of the post from attachLayoutListener; it also delegates unchanged.
   */
  public static void relayoutTabsDeferred(TabLayout tabs) {
    layoutTabsEvenly(tabs);
  }

  public static void onTabLayoutChanged(
      TabLayout tabs,
      View v,
      int left,
      int top,
      int right,
      int bottom,
      int oldLeft,
      int oldTop,
      int oldRight,
      int oldBottom) {
    // Runs when the width changes to a nonzero one: its own requestLayout would otherwise call it again on every pass.
    if (right - left > 0 && right - left != oldRight - oldLeft) {
      layoutTabsEvenly(tabs);
    }
  }

  /**
   * Lays out at once, then again from the view's message queue. Any tag on the view that is not a
   * layout listener is overwritten by the listener.
   */
  public static void attachLayoutListener(TabLayout tabs) {
    layoutTabsEvenly(tabs);
    tabs.post(() -> relayoutTabsDeferred(tabs));

    // The listener is kept in the view's tag so it is only added once.
    Object tag = tabs.getTag();
    if (tag instanceof View.OnLayoutChangeListener) {
      return;
    }

    View.OnLayoutChangeListener l = (v, l1, t1, r1, b1, ol, ot, or, ob) ->
        onTabLayoutChanged(tabs, v, l1, t1, r1, b1, ol, ot, or, ob);
    tabs.setTag(l);
    tabs.addOnLayoutChangeListener(l);
  }

  /**
   * widthPx may be a pixel count, MATCH_PARENT or WRAP_CONTENT, and a view without parameters gets
   * new ones with wrapped height.
   */
  public static void setTabWidths(TabLayout tabs, int widthPx) {
    for (int i = 0; i < tabs.getTabCount(); i++) {
      TabLayout.Tab tab = tabs.getTabAt(i);
      if (tab == null || tab.getCustomView() == null) continue;
      View tabView = tab.getCustomView();
      ViewGroup.LayoutParams lp = tabView.getLayoutParams();
      if (lp == null) {
        lp = new ViewGroup.LayoutParams(widthPx, ViewGroup.LayoutParams.WRAP_CONTENT);
      } else {
        lp.width = widthPx;
      }
      tabView.setLayoutParams(lp);
    }
  }
}
