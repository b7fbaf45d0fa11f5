package com.calreren.sdk.monitor

import com.calreren.sdk.box.VariableKey
import evaluation.CoreKeysetContext
import property.PropertyCode

/**
 * A variable that a scene declares for itself. [version] is the time of its last update, as the
 * saved state holds it; without a [scope] a [sceneLocal] variable has the scene's scope, any other
 * the environment's.
 */
internal fun MonitoredVariable(
    name: String,
    source: JGOVariableSource,
    type: JGOVariableType,
    key: VariableKey,
    scope: JGOVariableScope?,
    value: Any?,
    version: Long,
    transform: CoreKeysetContext,
    activePropertyCode: PropertyCode,
    sceneLocal: Boolean,
): Variable = Variable(
    name = name,
    source = source,
    typeConverter = type,
    key = key,
    scope = scope ?: if (sceneLocal) JGOVariableScope.SCENE else JGOVariableScope.ENV,
    value = value,
    lastUpdatedTimestamp = version,
    context = transform,
    property = activePropertyCode,
)
