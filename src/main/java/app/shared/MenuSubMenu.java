package app.shared;

import android.view.SubMenu;

public interface MenuSubMenu extends CompatMenu, SubMenu {
}
