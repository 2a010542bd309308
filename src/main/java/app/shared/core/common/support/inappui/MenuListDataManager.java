package app.shared.core.common.support.inappui;

/**
 * The menu list's data handed to each menu row as it is bound (the menu adapter hands none).
 */
public class MenuListDataManager {
}
