package com.torlevex.api.model.menu.utils.subcategory;

/**
 * Subcategory listing state a menu product carries; nothing reads it yet.
 */
public class SubCategoryListHelperUtil {
}
