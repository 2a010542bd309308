package com.torlevex.api.model.menu;

/**
 * Extra display settings of a menu category.
 */
public class Custom {
}
