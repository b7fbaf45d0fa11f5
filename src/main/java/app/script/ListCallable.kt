/*
 * Carries out list-style member calls on a fixed list, choosing the operation from the kind code
 * set at construction; the thisRef argument is not used. Arguments are read by position, and
 * missing ones fall back to defaults instead of raising errors.
 */
package app.script

import app.modules.ExpressionContext
import com.calreren.sdk.util.ValueConverter

class ListCallable(
    val items: List<Any?>,
    /**
     * Which member function of List called
     *
     * 0 => get(index)
     * 1 => lastIndexOf(item)
     * 2 => contains(item)
     * 3 => plus(item/items)
     * 4 => join(separator)
     * 5 => sublist(start,end)
     * 6 => asReversed()
     * 7 => indexOf(item)
     */
    private val kind: Int,
) : FunctionCall {
    override fun call(thisRef: ExpressionContext, args: List<Any?>): Any? = when (this.kind) {
        0 -> {
            // A missing or non-numeric index becomes 0. A negative index counts from the end: with
            // three items, get(-1) reads index 2, while get(-4) becomes -1, so getOrNull gives
            // null.
            var index = ValueConverter.toIntOrNull(args.getOrNull(0)) ?: 0
            if (index < 0) {
                index += items.size
            }
            items.getOrNull(index)
        }
        1 -> {
            items.lastIndexOf(args.getOrNull(0))
        }
        2 -> {
            items.contains(args.getOrNull(0))
        }
        3 -> {
            var left: Collection<Any?> = items
            // An argument that ValueConverter.toSequence turns into a non-null sequence is spread
            // in; any other argument is appended as one element, so [1].plus(2, [3, 4]) gives [1,
            // 2, 3, 4].
            args.forEach { item ->
                val right = ValueConverter.toSequence(item)
                if (right == null) {
                    left = left + item
                } else {
                    left = ArrayList<Any?>(left.size + 10).apply {
                        addAll(left)
                        addAll(right)
                    }
                }
            }
            left
        }
        4 -> {
            // A missing or null separator becomes a comma.
            val separator = args.getOrNull(0)?.toString() ?: ","
            items.joinToString(separator)
        }
        5 -> {
            // A negative start counts from the end, then is clamped to the list bounds, so on five
            // items sublist(-2) starts at 3.
            val start = ValueConverter.toIntOrNull(args.getOrNull(0)).let {
                val actual = if ((it ?: 0) < 0) {
                    items.size + (it ?: 0)
                } else {
                    it ?: 0
                }
                actual.coerceIn(0, items.size)
            }
            val end_ = ValueConverter.toIntOrNull(args.getOrNull(1)).let {
                val actual = if ((it ?: 0) < 0) {
                    items.size + (it ?: 0)
                } else {
                    it ?: items.size
                }
                // Clamping end to at least start keeps subList from throwing, so sublist(3, 1) on
                // five items gives an empty list.
                actual.coerceIn(start, items.size)
            }
            items.subList(start, end_).toList()
        }
        // Returns a reversed view over items, not a copy.
        6 -> items.asReversed()
        else -> {
            items.indexOf(args.getOrNull(0))
        }
    }
}
