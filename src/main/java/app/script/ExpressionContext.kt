/*
 * Evaluates one labelled expression node: the integer kind picks the alternative, and acceptAny
 * sends it either to ExpressionVisitor-specific evaluation or, for any other visitor, to a plain
 * visitChildren walk. For an ExpressionVisitor, most branches visit their sub-expressions through
 * the same visitor, then pass the operand values to the visitor's delegate for operators, calls,
 * indexing, conditionals and name resolution. The branches that use raising call bind() on each
 * operand's Outcome, and an explicit return inside those blocks leaves acceptAny at once with the
 * delegate's Outcome as it stands. Because copyFrom runs in init, child lookups such as
 * getRuleContext work on this node just as on the node it wraps.
 */
package app.script

import app.result.JsResult as Outcome
import app.result.result as raising
import com.calreren.sdk.jslite.JsLiteVisitorDelegate
import org.antlr.v4.kotlinruntime.tree.ParseTreeListener
import org.antlr.v4.kotlinruntime.tree.ParseTreeVisitor

/**
 * Labelled alternative of the expression rule; [kind] selects which alternative this node stands for.
 */
internal class ExpressionContext(ctx: Rule5Context, val kind: Int) : Rule5Context() {
    /**
     * ANTLR's copyFrom takes the wrapped node's parent, start and stop tokens and children, so
     * every getRuleContext and getToken call below finds the parsed operands; without it the
     * children would be absent and the !! lookups would throw.
     */
    init { copyFrom(ctx) }

    /**
     * Both listener hooks are empty, so a ParseTreeListener walking the tree gets no enter or exit
     * callback for this node.
     */
    override fun enterRule(listener: ParseTreeListener) {}
    override fun exitRule(listener: ParseTreeListener) {}
    /**
     * The unchecked cast trusts the caller's T; an ExpressionVisitor receives an Outcome, or a raw
     * value in the few branches that return one without wrapping it.
     */
    override fun <T> accept(visitor: ParseTreeVisitor<out T>): T = acceptAny(visitor) as T

    /**
     * Kinds outside 0 to 26, negatives included, reach the final else branch, which converts its
     * operand with toNumber.
     */
    private fun acceptAny(visitor: ParseTreeVisitor<*>): Any? {
        return when (kind) {
            // Operands are visited in the order the named arguments are written, left before
            // right, and the operator text is the node's second child, taken as is.
            0 -> when (visitor) {
                is ExpressionVisitor -> raising {
                    val vis = visitor

                        return vis.delegate.evaluateAdditive(
                            left = vis.visit(getRuleContext(Rule5Context::class, 0)!!).bind(),
                            op = getChild(1)!!.text,
                            right = vis.visit(getRuleContext(Rule5Context::class, 1)!!).bind(),
                        )

                }
                else -> visitor.visitChildren(this)
            }
            // Arguments come from the first ArrayIndexRuleContext inside the call's array rule;
            // when it is absent the list is empty, so a call without arguments still reaches
            // invokeFunction.
            1 -> when (visitor) {
                is ExpressionVisitor -> raising {
                    val vis = visitor
                    val callee = vis.visit(getRuleContext(Rule5Context::class, 0)!!).bind()
                    // Each argument keeps its visited value plus a flag set when token type 39
                    // appears in that argument's rule.
                    val rawArgs = getRuleContext(ArrayRuleContext::class, 0)!!
                        .getRuleContext(ArrayIndexRuleContext::class, 0)
                        ?.getRuleContexts(ExpressionRuleContext::class)
                        ?.map { arg ->
                            Argument(
                                value = vis.visit(arg.getRuleContext(Rule5Context::class, 0)!!).bind(),
                                ellipsis = arg.getToken(39, 0) != null,
                            )
                        } ?: emptyList()
                    vis.delegate.invokeFunction(callee, rawArgs).bind()
                }
                else -> visitor.visitChildren(this)
            }
            // Both arms call visitChildren, so an ExpressionVisitor gets the same default walk as
            // any other visitor.
            2 -> when (visitor) {
                is ExpressionVisitor -> visitor.visitChildren(this)
                else -> visitor.visitChildren(this)
            }
            // Nothing is evaluated here: the visitor and the body expression are captured for the
            // LambdaCallable to run later, and the parameter names are the text of each type-46
            // token under the first MemberAccessContext, in source order.
            3 -> when (visitor) {
                is ExpressionVisitor -> Outcome.Success(LambdaCallable(
                    body = visitor,
                    paramNames = getRuleContext(ReferenceContext::class, 0)!!
                        .getRuleContext(MemberAccessContext::class, 0)!!
                        .getTokens(46).map { it.toString() },
                    rootContext = getRuleContext(ReferenceContext::class, 0)!!
                        .getRuleContext(ExpressionContext2::class, 0)!!
                        .getRuleContext(Rule5Context::class, 0)!!,
                ))
                else -> visitor.visitChildren(this)
            }
            // Kinds 4 through 8 have no ExpressionVisitor evaluation and throw at once, while
            // other visitors still walk the children.
            4 -> when (visitor) {
                is ExpressionVisitor -> throw UnsupportedOperationException("visitBitAndExpression")
                else -> visitor.visitChildren(this)
            }
            5 -> when (visitor) {
                is ExpressionVisitor -> throw UnsupportedOperationException("visitBitNotExpression")
                else -> visitor.visitChildren(this)
            }
            6 -> when (visitor) {
                is ExpressionVisitor -> throw UnsupportedOperationException("visitBitAndExpression")
                else -> visitor.visitChildren(this)
            }
            7 -> when (visitor) {
                is ExpressionVisitor -> throw UnsupportedOperationException("visitBitShiftExpression")
                else -> visitor.visitChildren(this)
            }
            8 -> when (visitor) {
                is ExpressionVisitor -> throw UnsupportedOperationException("visitBitXOrExpression")
                else -> visitor.visitChildren(this)
            }
            9 -> when (visitor) {
                is ExpressionVisitor -> raising {
                    val vis = visitor

                        return vis.delegate.evaluateRelational(
                            left = vis.visit(getRuleContext(Rule5Context::class, 0)!!).bind(),
                            op = getChild(1)!!.text,
                            right = vis.visit(getRuleContext(Rule5Context::class, 1)!!).bind(),
                        )

                }
                else -> visitor.visitChildren(this)
            }
            // A binding wins over the resolver, but a name bound to null also falls through to the
            // resolver because of the elvis operator.
            10 -> when (visitor) {
                is ExpressionVisitor -> {
                    val name = getToken(46, 0)!!.toString()
                    val vis = visitor
                    val bindings = vis.bindings
                    raising {
                        (bindings[name]) ?: when (val resolved = vis.delegate.memberResolver
                            .resolve(name, vis.delegate.context)) {
                            // any resolver failure is reported as an unresolved name
                            is Outcome.Failure -> return Outcome.Failure(JGOJsReferenceError(name))
                            is Outcome.Success -> resolved.value
                        }
                    }
                }
                else -> visitor.visitChildren(this)
            }
            // Literal forms are tried in a fixed order: a nested literal rule, then a type-47
            // token unescaped as a string, then a type-42 token where only the exact texts true
            // and false give booleans and any other text gives null, and finally the shared
            // NullLookups.EMPTY result.
            11 -> when (visitor) {
                is ExpressionVisitor -> {
                    val lit = getArguments().getRuleContext(LiteralContext2::class, 0)
                    if (lit != null) visitor.visit(lit) else getArguments().getToken(47, 0)?.let { tok ->
                        val vis = visitor
                        JsLiteVisitorDelegate.unescapeString(tok.text!!)
                    } ?: getArguments().getToken(42, 0)?.let { tok ->
                        when (tok.text!!) {
                            "true" -> Outcome.Success(true)
                            "false" -> Outcome.Success(false)
                            else -> Outcome.Success(null)
                        }
                    } ?: run {
                        getArguments().getToken(40, 0)
                        NullLookups.EMPTY
                    }
                }
                else -> visitor.visitChildren(this)
            }
            // Both operands are visited before the truthiness test, so the right side runs
            // whatever the left value is; a truthy left yields the right value, otherwise the left
            // value itself.
            12 -> when (visitor) {
                is ExpressionVisitor -> raising {
                    val vis = visitor
                        val left = vis.visit(getRuleContext(Rule5Context::class, 0)!!).bind()
                        val right = vis.visit(getRuleContext(Rule5Context::class, 1)!!).bind()
                        if (vis.delegate.operators.isTruthy(left)) right else left
                }
                else -> visitor.visitChildren(this)
            }
            // Mirror of the branch above with the test inverted: a falsy left yields the right
            // value and a truthy left is returned unchanged, with both operands visited first.
            13 -> when (visitor) {
                is ExpressionVisitor -> raising {
                    val vis = visitor
                        val left = vis.visit(getRuleContext(Rule5Context::class, 0)!!).bind()
                        val right = vis.visit(getRuleContext(Rule5Context::class, 1)!!).bind()
                        if (!vis.delegate.operators.isTruthy(left)) right else left
                }
                else -> visitor.visitChildren(this)
            }
            14 -> when (visitor) {
                is ExpressionVisitor -> visitor.visitTerm(this)
                else -> visitor.visitChildren(this)
            }
            // The index list is visited as one RuleListContext and passed whole to the delegate,
            // together with the object it indexes.
            15 -> when (visitor) {
                is ExpressionVisitor -> raising {
                    val vis = visitor
                    return vis.delegate.visitIndexExpression(
                        obj = vis.visit(getRuleContext(Rule5Context::class, 0)!!).bind(),
                        indices = vis.visit(getRuleContext(RuleListContext::class, 0)!!).bind(),
                    )
                }
                else -> visitor.visitChildren(this)
            }
            16 -> when (visitor) {
                is ExpressionVisitor -> raising {
                    val vis = visitor

                        return vis.delegate.evaluateMultiplicative(
                            left = vis.visit(getRuleContext(Rule5Context::class, 0)!!).bind(),
                            op = getChild(1)!!.text,
                            right = vis.visit(getRuleContext(Rule5Context::class, 1)!!).bind(),
                        )

                }
                else -> visitor.visitChildren(this)
            }
            // The operand's truthiness is decided by the delegate's operators and then inverted,
            // so the result is always a Boolean.
            17 -> when (visitor) {
                is ExpressionVisitor -> raising {
                    val vis = visitor
                    val v = vis.visit(getRuleContext(Rule5Context::class, 0)!!).bind()
                    !vis.delegate.operators.isTruthy(v)
                }
                else -> visitor.visitChildren(this)
            }
            // Both sides are visited before coalesce sees them, so the right side is evaluated
            // even when the left one is kept.
            18 -> when (visitor) { is ExpressionVisitor -> raising {
                val vis = visitor
                    val left = vis.visit(getRuleContext(Rule5Context::class, 0)!!).bind()
                    val right = vis.visit(getRuleContext(Rule5Context::class, 1)!!).bind()
                    return JsLiteVisitorDelegate.coalesce(left, right)
            }
            else -> visitor.visitChildren(this) }
            19 -> when (visitor) {
                is ExpressionVisitor -> visitor.visitChildren(this)
                else -> visitor.visitChildren(this)
            }
            // The inner expression's Outcome is returned as it stands, with no raising block and
            // no unwrapping.
            20 -> when (visitor) {
                is ExpressionVisitor -> {val vis = visitor
                        vis.visit(getRuleContext(Rule5Context::class, 0)!!)}
                else -> visitor.visitChildren(this)
            }
            21 -> when (visitor) {
                is ExpressionVisitor -> {
                    val vis = visitor
                    raising {

                    return vis.delegate.evaluateEquality(
                        left = vis.visit(getRuleContext(Rule5Context::class, 0)!!).bind(),
                        op = getChild(1)!!.text,
                        right = vis.visit(getRuleContext(Rule5Context::class, 1)!!).bind(),
                    )

                    }
                }
                else -> visitor.visitChildren(this)
            }
            // Unlike the plain call branch, a null callee skips invokeFunction and gives
            // NullLookups.EMPTY, but the arguments have already been visited by then.
            22 -> when (visitor) {
                is ExpressionVisitor -> raising {
                    val vis = visitor
                    val callee = vis.visit(getRuleContext(Rule5Context::class, 0)!!).bind()
                    val rawArgs = getRuleContext(ArrayRuleContext::class, 0)!!
                        .getRuleContext(ArrayIndexRuleContext::class, 0)
                        ?.getRuleContexts(ExpressionRuleContext::class)
                        ?.map { arg ->
                            Argument(
                                value = vis.visit(arg.getRuleContext(Rule5Context::class, 0)!!).bind(),
                                ellipsis = arg.getToken(39, 0) != null,
                            )
                        } ?: emptyList()
                    // a null callee yields the null result instead of a call
                    (if (callee == null) NullLookups.EMPTY else vis.delegate.invokeFunction(callee, rawArgs)).bind()
                }
                else -> visitor.visitChildren(this)
            }
            // Member access is handed back to the visitor's visitMember, which receives this node
            // itself.
            23 -> when (visitor) {
                is ExpressionVisitor -> visitor.visitMember(this)
                else -> visitor.visitChildren(this)
            }
            // Target and index list are both visited before the null check, so the indices are
            // evaluated even when the target is null.
            24 -> when (visitor) {
                is ExpressionVisitor -> raising {
                    val vis = visitor
                    val target = vis.visit(getRuleContext(Rule5Context::class, 0)!!).bind()
                    val args = vis.visit(getRuleContext(RuleListContext::class, 0)!!).bind()
                    // indexing into null yields the null result
                    if (target == null) return NullLookups.EMPTY

                        return vis.delegate.visitIndexExpression(
                            obj = target,
                            indices = args,
                        )

                }
                else -> visitor.visitChildren(this)
            }
            // Only the condition is visited here; the branches go to the delegate as thunks over
            // child expressions 0 and 1, so evaluateConditional decides which of them runs.
            25 -> when (visitor) {
                is ExpressionVisitor -> raising {
                    val vis = visitor

                        return vis.delegate.evaluateConditional(
                            expr = vis.visit(getRuleContext(Rule5Context::class, 0)!!).bind(),
                            whenTrue = RuleVisitorThunk(vis, this@ExpressionContext, 0),
                            whenFalse = RuleVisitorThunk(vis, this@ExpressionContext, 1),
                        )

                }
                else -> visitor.visitChildren(this)
            }
            // The operand is visited and its unwrapped value is negated through the delegate's
            // static helper.
            26 -> when (visitor) {
                is ExpressionVisitor -> raising {
                    val vis = visitor

                        return JsLiteVisitorDelegate.negate(vis.visit(getRuleContext(Rule5Context::class, 0)!!).bind())

                }
                else -> visitor.visitChildren(this)
            }
            else -> when (visitor) {
                is ExpressionVisitor -> raising {
                    val vis = visitor
                    return JsLiteVisitorDelegate.toNumber(vis.visit(getRuleContext(Rule5Context::class, 0)!!).bind())
                }
                else -> visitor.visitChildren(this)
            }
        }
    }

    /**
     * Only the literal branch calls this; the !! throws a NullPointerException when the node has
     * no ValueContext child.
     */
    fun getArguments(): ValueContext = getRuleContext(ValueContext::class, 0)!!
}
