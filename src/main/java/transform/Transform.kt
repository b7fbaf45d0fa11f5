package transform

import com.calreren.sdk.box.InfraUtilPair
import com.calreren.sdk.infra.VariableStore
import com.calreren.sdk.monitor.VariableFactory
import com.calreren.sdk.util.TimestampConverter
import evaluation.CoreKeysetContext

/**
 * What a scene's own variable works with: [evaluator] as the handle of its bindings, [store] for
 * its value and times (none keeps them in memory only), and [formatter] and [valueHost] to read
 * DATE values. After each change of the value [onChange], when given, hears of the variable, and
 * the change answers with the scene's entry for it, as [resolver] finds it.
 */
fun Transform(
    evaluator: InfraUtilPair,
    store: VariableStore?,
    formatter: TimestampConverter,
    onChange: ((Any?) -> Any?)?,
    valueHost: VariableFactory,
    resolver: () -> Any?,
): CoreKeysetContext = CoreKeysetContext(evaluator, store, formatter, valueHost) { variable ->
    onChange?.invoke(variable)
    resolver()
}
