/*
 * Switches the clipboard to the property named by parameter 0, using the scene id from parameter 1
 * as the item and no trigger.
 */
package com.calreren.sdk.actiondata

import values.toKString
import values.toSceneId
import property.PropertyCode

public class JGOChangePropertyActionHandler(
    private val params: ActionParameters
) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        val propertyCode = params.resolveValue(0).toKString()

        val sceneId = params.resolveValue(1).toSceneId()

        // A null or blank code, or a code the property manager cannot resolve, leaves everything
        // unchanged.
        if (propertyCode.isNullOrBlank()) return

        val property = context.propertyManager.getProperty(PropertyCode(propertyCode)) ?: return

        context.clipboard.applyChange(
            property = property,
            item = sceneId,
            trigger = null
        )
    }

    override fun toString(): String = "CHANGE_PROPERTY"
}
