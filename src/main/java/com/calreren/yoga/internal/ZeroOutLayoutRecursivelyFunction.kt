/*
 * Wraps the receiver's YGZeroOutLayoutRecursivly as a (YGNode, Any?) -> Unit function value and
 * forwards both arguments to it.
 */
package com.calreren.yoga.internal

internal class ZeroOutLayoutRecursivelyFunction(
    val receiver: ActionBoxModelBase
) : (YGNode, Any?) -> Unit {

    override fun invoke(p0: YGNode, p1: Any?) =
        receiver.YGZeroOutLayoutRecursivly(p0, p1)

}
