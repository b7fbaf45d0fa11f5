/*
 * Implements URLSearchParams-style methods over a JsSearchParams owner, picking the method by
 * kind.
 */
package app.script

import app.modules.ExpressionContext

class JsMapFunction(
    val owner: JsSearchParams,
    val kind: Int
) : FunctionCall {
    override fun call(context: ExpressionContext, args: List<Any?>): Any? = when (kind) {
        0 -> { // HAS
            FunctionCall.checkArgCount(1, args)
            // Each lookup takes one argument converted with toString, so a null argument becomes
            // the name "null".
            owner.parameters.contains(args.getOrNull(0).toString())
        }

        1 -> { // GET
            FunctionCall.checkArgCount(1, args)
            owner.parameters.get(args.getOrNull(0).toString())
        }

        2 -> { // GET_ALL
            FunctionCall.checkArgCount(1, args)
            owner.parameters.getAll(args.getOrNull(0).toString())
        }

        3 -> { // ENTRIES
            // ENTRIES and every kind past 3 skip the argument-count check and ignore args.
            owner.parameters.entries()
        }

        else -> { // NAMES (KEYS)
            owner.parameters.names()
        }
    }
}
