/*
 * Adapts a one-value function into an Observer that calls it with each observed value.
 */
package com.calreren.sdk.util

import kotlin.jvm.internal.FunctionAdapter

public class FunctionObserver(private val function: (Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun observe(value: Any?) {
        function(value)
    }

    /**
     * Equality and the hash follow only the wrapped function.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
    }

    override fun hashCode(): Int = function.hashCode()
}
