/*
 * Gson type token for List<ContrySpecificValidation>; subclassing TypeToken keeps the generic
 * element type available at runtime despite erasure.
 */
package com.sydevan.me.data.preference;

import com.google.gson.reflect.TypeToken;
import com.sydevan.me.data.model.ContrySpecificValidation;

import java.util.List;

class CountrySpecificValidationListTypeToken extends TypeToken<List<ContrySpecificValidation>> {
}
