/*
 * Pairs an optional expression with a name.
 */
package bindings

import app.di.modules.Expression

internal class NamedExpression(
    val expression: Expression?,
    val name: String
)
