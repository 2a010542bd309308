/*
 * Merges the AndroidX support menu and Android SubMenu interfaces without adding members.
 */
package app.shared;

import android.view.SubMenu;
import androidx.core.internal.view.SupportMenu;

public interface MenuSubMenu extends SupportMenu, SubMenu {
}
