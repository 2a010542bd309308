/*
 * Gson type token for List<String>; the subclass keeps the element type at runtime despite
 * erasure.
 */
package com.sydevan.me.data.preference;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeToken extends TypeToken<List<String>> {
}
