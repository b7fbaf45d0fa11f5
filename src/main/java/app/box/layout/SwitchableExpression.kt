/*
 * Wraps another scene spec and filters or maps its values according to kind. update uses the
 * shared default and toSpec builds the same runnable for every kind. Kind therefore changes the
 * result only in initialValue and finish, where the source's value is taken first and then
 * transformed.
 */
package app.box.layout

import app.keys.DurationUtils
import app.modules.ExpressionContext
import com.calreren.sdk.android.ui.CallbackRunnable
import com.calreren.sdk.util.TimestampConverter

/**
 * Kind 0 passes the source value on only when [transform] yields true for it;
 * any other kind maps the source value through [transform].
 */
class SwitchableExpression constructor(
    val source: SceneComponent,
    val transform: (Any?) -> Any?,
    val kind: Int,
) : SceneComponent {

    /**
     * The spec whose values this one passes on.
     */
    val component: SceneComponent get() = source

    /**
     * Kind 0 returns the source's initial value unfiltered, while kind 1 and all other kinds map
     * it through transform.
     */
    override fun initialValue(): Any? {
        return when (kind) {
            0 -> source.initialValue()
            1 -> transform.invoke(source.initialValue())
            else -> transform.invoke(source.initialValue())
        }
    }

    /**
     * The value argument is ignored, and every branch builds an identical runnable around this
     * spec and 1.0.
     */
    override fun toSpec(value: Any?): CallbackRunnable {
        val arg = 1.0
        return when (kind) {
            0 -> CallbackRunnable(7, this, arg)
            1 -> CallbackRunnable(7, this, arg)
            else -> CallbackRunnable(7, this, arg)
        }
    }

    /**
     * All branches delegate identically to DurationUtils.defaultUpdate with this spec.
     */
    override fun update(value: Any?, converter: TimestampConverter?, context: ExpressionContext?): Any? {
        return when (kind) {
            0 -> DurationUtils.defaultUpdate(this, value, converter, context)
            1 -> DurationUtils.defaultUpdate(this, value, converter, context)
            else -> DurationUtils.defaultUpdate(this, value, converter, context)
        }
    }

    override fun finish(value: Any?, converter: TimestampConverter?, nestedContext: ExpressionContext): Any? {
        return when (kind) {
            // A null from the source stays null; otherwise transform must return a Boolean or the
            // cast throws, and false turns the value into null.
            0 -> source.finish(value, converter, nestedContext)?.takeIf { transform.invoke(it) as Boolean }
            1 -> source.finish(value, converter, nestedContext)?.let { transform.invoke(it) }
            else -> source.finish(value, converter, nestedContext)?.let { transform.invoke(it) }
        }
    }
}
