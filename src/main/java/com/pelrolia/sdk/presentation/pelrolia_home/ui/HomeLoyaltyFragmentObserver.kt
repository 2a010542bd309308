/*
 * Wraps a Kotlin lambda as a LiveData Observer that forwards each value to it. Equality and hash
 * code come from the wrapped lambda, so two wrappers around the same function instance compare
 * equal.
 */
package com.pelrolia.sdk.presentation.pelrolia_home.ui

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class HomeLoyaltyFragmentObserver(private val function: (t: Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        val thisFun = getFunctionDelegate()
        val thatFun = (other as? FunctionAdapter)?.getFunctionDelegate()

        // Only another Observer that also exposes a function delegate can be equal. Any other
        // object, null included, is unequal.
        return if ((other is Observer<*>) && other is FunctionAdapter)
            thisFun == thatFun
        else
            false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
