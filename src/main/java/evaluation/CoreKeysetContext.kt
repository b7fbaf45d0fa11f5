package evaluation

import com.calreren.sdk.box.InfraUtilPair
import com.calreren.sdk.infra.VariableStore
import com.calreren.sdk.monitor.VariableFactory
import com.calreren.sdk.util.TimestampConverter

/**
 * What a variable works with: the handle its bindings get, the store that its value and times are
 * written to (none keeps them in memory only), the converter and time source that DATE values are
 * read with, and transform, which is called with the variable after each change of its value.
 */
class CoreKeysetContext(
    val handle: InfraUtilPair,
    val settings: VariableStore?,
    val timestampConverter: TimestampConverter,
    val timeSource: VariableFactory,
    val transform: (Any?) -> Any?,
)
