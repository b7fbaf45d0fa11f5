package app.script

import org.antlr.v4.kotlinruntime.ParserRuleContext

/* ***************************************************
 * The context classes JsLiteParser builds, under the names it gives the rules and labelled
 * alternatives of src/main/antlr4/app/script/JsLite.g4 (the build drops the tool's own copies)
 ***************************************************/

internal typealias ProgramContext = SingleChildContext
internal typealias ArgumentsContext = ArrayRuleContext
internal typealias ArgumentListContext = ArrayIndexRuleContext
internal typealias ArgumentContext = ExpressionRuleContext
internal typealias ExpressionSequenceContext = RuleListContext
internal typealias ExprContext = Rule5Context
internal typealias ArrowFunctionContext = ReferenceContext
internal typealias ArrowFunctionParametersContext = MemberAccessContext
internal typealias ArrowFunctionBodyContext = ExpressionContext2
internal typealias LiteralContext = ValueContext
internal typealias NumericLiteralContext = LiteralContext2
internal typealias ArrayLiteralContext = ArgumentsObjectContext
internal typealias ObjectLiteralContext = ArgumentsObjectContext
internal typealias PropertyAssignmentListContext = Rule13Context
internal typealias PropertyAssignmentContext = RuleContextNode
internal typealias PropertyExpressionAssignmentContext = EmptyRuleNode
internal typealias PropertyNameContext = Rule15Context
internal typealias IdentifierNameContext = BlockContext

internal fun ArrayLiteralContext(parent: ParserRuleContext?, invokingState: Int) = ArgumentsObjectContext(parent, invokingState, 0)
internal fun ObjectLiteralContext(parent: ParserRuleContext?, invokingState: Int) = ArgumentsObjectContext(parent, invokingState, 1)
internal fun PropertyExpressionAssignmentContext(ctx: PropertyAssignmentContext) = EmptyRuleNode().apply { assignFrom(ctx) }

// expr's alternatives, one ExpressionContext kind each
internal fun AdditiveExpressionContext(ctx: ExprContext) = ExpressionContext(ctx, 0)
internal fun ArgumentsExpressionContext(ctx: ExprContext) = ExpressionContext(ctx, 1)
internal fun ArrayLiteralExpressionContext(ctx: ExprContext) = ExpressionContext(ctx, 2)
internal fun ArrowFunctionExpressionContext(ctx: ExprContext) = ExpressionContext(ctx, 3)
internal fun BitAndExpressionContext(ctx: ExprContext) = ExpressionContext(ctx, 4)
internal fun BitNotExpressionContext(ctx: ExprContext) = ExpressionContext(ctx, 5)
internal fun BitOrExpressionContext(ctx: ExprContext) = ExpressionContext(ctx, 6)
internal fun BitShiftExpressionContext(ctx: ExprContext) = ExpressionContext(ctx, 7)
internal fun BitXOrExpressionContext(ctx: ExprContext) = ExpressionContext(ctx, 8)
internal fun EqualityExpressionContext(ctx: ExprContext) = ExpressionContext(ctx, 9)
internal fun IdentifierExpressionContext(ctx: ExprContext) = ExpressionContext(ctx, 10)
internal fun LiteralExpressionContext(ctx: ExprContext) = ExpressionContext(ctx, 11)
internal fun LogicalAndExpressionContext(ctx: ExprContext) = ExpressionContext(ctx, 12)
internal fun LogicalOrExpressionContext(ctx: ExprContext) = ExpressionContext(ctx, 13)
internal fun MemberDotExpressionContext(ctx: ExprContext) = ExpressionContext(ctx, 14)
internal fun MemberIndexExpressionContext(ctx: ExprContext) = ExpressionContext(ctx, 15)
internal fun MultiplicativeExpressionContext(ctx: ExprContext) = ExpressionContext(ctx, 16)
internal fun NotExpressionContext(ctx: ExprContext) = ExpressionContext(ctx, 17)
internal fun CoalesceExpressionContext(ctx: ExprContext) = ExpressionContext(ctx, 18)
internal fun ObjectLiteralExpressionContext(ctx: ExprContext) = ExpressionContext(ctx, 19)
internal fun ParenthesizedExpressionContext(ctx: ExprContext) = ExpressionContext(ctx, 20)
internal fun RelationalExpressionContext(ctx: ExprContext) = ExpressionContext(ctx, 21)
internal fun OptionalArgumentsExpressionContext(ctx: ExprContext) = ExpressionContext(ctx, 22)
internal fun OptionalMemberDotExpressionContext(ctx: ExprContext) = ExpressionContext(ctx, 23)
internal fun OptionalMemberIndexExpressionContext(ctx: ExprContext) = ExpressionContext(ctx, 24)
internal fun TernaryExpressionContext(ctx: ExprContext) = ExpressionContext(ctx, 25)
internal fun UnaryMinusExpressionContext(ctx: ExprContext) = ExpressionContext(ctx, 26)
internal fun UnaryPlusExpressionContext(ctx: ExprContext) = ExpressionContext(ctx, 27)
