package evaluation

/** The context an expression is evaluated in, as the formatting service names it. */
typealias EvaluationContext = app.modules.ExpressionContext
