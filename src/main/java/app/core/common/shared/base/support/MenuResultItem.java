package app.core.common.shared.base.support;

/**
 * One entry of a menu result list (the combos list the menu view model keeps).
 */
public class MenuResultItem {
}
