/*
 * Carries out array-style member calls from script expressions on a fixed list, choosing the
 * operation from the kind code set at construction. Every callback runs against the stored
 * receiver context, not the thisRef passed to call. Where a predicate is needed, the callback's
 * result is tested with ValueConverter.isTruthy. map, reduce and filter pass the element, its
 * index and the whole list; every, some and the find variants pass only the element.
 */
package app.script

import app.modules.ExpressionContext
import com.calreren.sdk.util.ValueConverter

class ArrayCallable(
    val items: List<Any?>,
    private val receiver: ExpressionContext,
    /**
     * Which member function of array called
     *
     * 0  => map ( (element) => {} )
     * 1  => reduce ( (total, value) => {} )
     * 2 => filter( (value) => {} )
     * 3 => every( (value) => {} )
     * 4 => some( (value) => {} )
     * 5  => find( (element) => {} )
     * 6 => findLast( (element) => {} )
     * 7  => findIndex( (element) => {} )
     * 8 => findLastIndex( (element) => {} )
     * 9  => sort
     */
    private val kind: Int,
) : FunctionCall {
    override fun call(thisRef: ExpressionContext, args: List<Any?>): Any? = when (this.kind) {
        0 -> {
            val fn = args.getOrNull(0)
            require(fn is FunctionCall) { "Array.map() requires a function or string" }
            items.mapIndexed { index, item ->
                fn.call(receiver, mutableListOf<Any?>(item, index, items))
            }
        }
        1 -> {
            val fn = args.getOrNull(0)
            require(fn is FunctionCall) { "Array.reduce() requires a function" }
            // The branch depends on the argument count, not the value, so reduce(fn, null) starts
            // from null instead of from the first element.
            if (args.size > 1) {
                var total = args.getOrNull(1)
                items.forEachIndexed { index, item ->
                    total = fn.call(receiver, mutableListOf(total, item, index, items))
                }
                total
            } else {
                // no initial value: the first element seeds the reducer
                items.reduceIndexed { index, acc, item ->
                    fn.call(receiver, mutableListOf(acc, item, index, items))
                }
            }

        }
        2 -> {
            val fn = args.getOrNull(0)
            require(fn is FunctionCall) { "Array.filter() requires a function" }
            items.filterIndexed { index, item -> ValueConverter.isTruthy(fn.call(receiver, mutableListOf<Any?>(item, index, items))) }
        }
        3 -> {
            val fn = args.getOrNull(0)
            require(fn is FunctionCall) { "Array.every() requires a function" }
            // Stops at the first falsy result, and an empty list yields true.
            var hasFalsy = false
            for (item in items) {
                if (!ValueConverter.isTruthy(fn.call(receiver, listOf(item)))) {
                    hasFalsy = true
                    break
                }
            }
            !hasFalsy
        }
        4 -> {
            val fn = args.getOrNull(0)
            require(fn is FunctionCall) { "Array.some() requires a function" }
            // Stops at the first truthy result, and an empty list yields false.
            var hasTruthy = false
            for (item in items) {
                if (ValueConverter.isTruthy(fn.call(receiver, listOf(item)))) {
                    hasTruthy = true
                    break
                }
            }
            hasTruthy
        }
        5 -> {
            val fn = args.getOrNull(0)
            require(fn is FunctionCall) { "Array.find() requires a function" }
            items.find { ValueConverter.isTruthy(fn.call(receiver, listOf(it))) }
        }
        6 -> {
            val fn = args.getOrNull(0)
            require(fn is FunctionCall) { "Array.findLast() requires a function" }
            items.findLast { ValueConverter.isTruthy(fn.call(receiver, listOf(it))) }
        }
        7 -> {
            val fn = args.getOrNull(0)
            require(fn is FunctionCall) { "Array.findIndex() requires a function" }
            // Gives -1 when no element matches, and findLastIndex below does the same.
            items.indexOfFirst { ValueConverter.isTruthy(fn.call(receiver, listOf(it))) }
        }
        8 -> {
            val fn = args.getOrNull(0)
            require(fn is FunctionCall) { "Array.findLastIndex() requires a function" }
            items.indexOfLast { ValueConverter.isTruthy(fn.call(receiver, listOf(it))) }
        }
        else -> {
            // Any kind outside 0 to 8 sorts. sortedWith returns a new list and leaves items
            // unchanged.
            val fn = args.getOrNull(0)
            if (fn is FunctionCall) {
                items.sortedWith(ComparatorFunction(0, fn, receiver))
            } else {
                // Without a callback, elements are ordered by ValueComparator.
                items.sortedWith(ValueComparator())
            }
        }
    }
}
