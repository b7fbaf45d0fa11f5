/*
 * Sets one node attribute on a target box as an action. The target, property and value come from a
 * provider that is called on every run and every toString, so they are read fresh each time. run
 * does nothing when the target is missing (logged at debug), when the target is destroyed, when
 * the property is NONE or when the value is null.
 */
package com.calreren.sdk.actiondata

import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.util.JGOLogLevel

internal class SetLayerPropertyAction private constructor(
    private val triggerBox: BaseBox,
    private val paramsProvider: () -> Params
) : SuspendActionRunner {
    companion object {}

    /**
     * The property name is matched against the enum constant names ignoring case. A null or
     * unknown name maps to NONE, which run skips.
     */
    constructor(
        box: BaseBox,
        targetBox: BaseBox,
        propertyName: String?,
        value: Any?
    ) : this(
        triggerBox = box,
        paramsProvider = {
            Params(
                targetBox,
                JGONodeAttributeKey.values().firstOrNull { it.name.equals(propertyName, ignoreCase = true) }
                    ?: JGONodeAttributeKey.NONE,
                value
            )
        }
    )

    /**
     * Reads the target, property and value from the action's own arguments at each run.
     */
    constructor(box: BaseBox, params: SetLayerPropertyParams) : this(triggerBox = box, paramsProvider = params)

    override suspend fun run(context: JGOActionExecutionContext) {
        val params = paramsProvider()
        val targetBox = params.targetBox ?: run {
            context.logger.log(JGOLogLevel.DEBUG) { "Target box not found" }
            return
        }
        // A null value is never applied, so this action cannot clear an attribute by setting it to
        // null.
        if (!targetBox.isDestroyed && (params.property != JGONodeAttributeKey.NONE && params.value != null)) {
            targetBox.setNodeAttribute(params.property, params.value)
        }
    }

    override fun toString(): String {
        val params = paramsProvider()
        return "SET_LAYER_PROPERTY>triggerBox=$triggerBox,targetBox=${params.targetBox},property=${params.property},value=${params.value}"
    }
}
