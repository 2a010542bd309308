/*
 * Gson type token for List<CategoryCondition>; the anonymous-style subclass keeps the element type
 * that erasure would drop.
 */
package com.sydevan.me.data.preference;

import com.google.gson.reflect.TypeToken;
import com.torlevex.api.model.promotions.CategoryCondition;

import java.util.List;

class CategoryConditionListTypeToken extends TypeToken<List<CategoryCondition>> {
}
