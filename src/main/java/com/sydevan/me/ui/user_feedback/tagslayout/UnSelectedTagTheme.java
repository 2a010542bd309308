/*
 * Lists three unselected-tag themes, each with an integer code, and maps a code back to its
 * constant, giving null when no constant matches.
 */
package com.sydevan.me.ui.user_feedback.tagslayout;

import androidx.annotation.Nullable;

public enum UnSelectedTagTheme {

  DARK(1), LIGHT(2), GRAY(3);

  public int typeID;

  UnSelectedTagTheme(int typeID) {
    this.typeID = typeID;
  }

  public int getMode() {
    return typeID;
  }

  @Nullable public static UnSelectedTagTheme fromInt(int value) {
    for (UnSelectedTagTheme unSelectedTagTheme : UnSelectedTagTheme.values()) {
      if (unSelectedTagTheme.getMode() == value) {
        return unSelectedTagTheme;
      }
    }
    return null;
  }
}
