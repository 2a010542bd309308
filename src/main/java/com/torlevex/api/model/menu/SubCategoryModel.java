package com.torlevex.api.model.menu;

/**
 * A subcategory of a menu category.
 */
public class SubCategoryModel {
}
