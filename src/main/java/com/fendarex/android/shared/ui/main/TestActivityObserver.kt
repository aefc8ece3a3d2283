/*
 * Wraps a one-argument lambda as a lifecycle Observer, so a new wrapper around the same lambda
 * matches an earlier one when observers are compared.
 */
package com.fendarex.android.shared.ui.main

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

// Adapts a lambda to Observer; equality and hash follow the wrapped function.
private class TestActivityObserver<T>(private val function: (T) -> Unit) : Observer<T>,
    FunctionAdapter {
    override fun onChanged(value: T) =
        function(value)

    override fun getFunctionDelegate(): Function<*> =
        function

    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter qualifies, not only this class, so
        // differently typed wrappers of one function can match.
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        }

        return functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int =
        functionDelegate.hashCode()
}
