package app.modules

import com.calreren.sdk.box.params.JGONodeAttributeKey

/**
 * The context in which expressions are evaluated.
 *
 * Keeps the stack of nodes and attribute keys being evaluated, and float `variables` indexed by node.
 * `functions` names what an expression's bare names stand for before any resolver: functions, and
 * an action's locals.
 */
data class ExpressionContext(
    val stack: List<Pair<ContextNode, JGONodeAttributeKey>>,
    val variables: Map<ContextNode, Float>,
    val functions: Map<String, Any?>,
    val onAccess: () -> Unit,
) {
    /**
     * The innermost entry is the last in the stack. An empty stack leaves this null, so
     * currentNode returns null and currentAttributeKey returns NONE.
     */
    private val top = stack.lastOrNull()

    fun currentAttributeKey(): JGONodeAttributeKey {
        return top?.second ?: JGONodeAttributeKey.NONE
    }

    /**
     * onAccess fires only when the node has a stored value. A missing node returns null without
     * notifying.
     */
    fun lookupFloat(node: ContextNode): Float? {
        return variables[node]?.also{
            onAccess()
        }
    }

    fun currentNode(): ContextNode? {
        return top?.first
    }

    override fun toString(): String {
        return "[" + stack.joinToString(",") { "${it.first}.${it.second.jsonName}" } + "]"
    }

    companion object {
        @JvmField
        val EMPTY = ExpressionContext(listOf(), mapOf(), mapOf()) {}

        /**
         * The context of a read outside any expression: nothing on the stack, no variables.
         */
        @JvmField
        val DEFAULT = EMPTY

        @JvmField
        val root = EMPTY

        /**
         * The shared context in which the UI binders resolve box attributes outside any expression.
         */
        @JvmField
        val contextKey = EMPTY
    }
}
