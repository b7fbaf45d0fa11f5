/*
 * Wraps an expression string as a provider. The caret is stripped only for text, while the
 * evaluator is looked up with the unstripped string. layout returns the evaluator's result, or the
 * value type's initial value when there is no evaluator or it gives null.
 */
package app.box.layout

import app.modules.ExpressionContext
import app.modules.ExpressionEvaluator
import app.modules.ModuleLookup
import com.calreren.sdk.box.AttributeBinder
import com.calreren.sdk.box.params.NodeAttributeProperty

class ExpressionLiteral(
  expression: String,
  override val type: CssKeyword,
  module: ModuleLookup,
) : BoxTypeProvider {
  val text = CaretPrefix.stripCaretPrefix(expression)
  val formatter: ExpressionEvaluator? = module.lookup(expression)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ExpressionLiteral) return false

    val otherText = other.text

    // Equality compares only text, ignoring case, type and evaluator; hashCode folds case the same
    // way, so equal literals hash alike.
    return text.equals(otherText, ignoreCase = true)
  }

  override fun hashCode(): Int =
    text?.fold(0) { h, c -> 31 * h + c.uppercaseChar().lowercaseChar().code } ?: 0

  override fun layout(
    box: AttributeBinder,
    attr: NodeAttributeProperty,
    context: ExpressionContext
  ): Any? {
    return formatter?.evaluate(context, attr.valueType, true)
      ?: attr.valueType.initialValue()
  }
}
