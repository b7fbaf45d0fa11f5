package com.calreren.sdk.actiondata

/**
 * The recursion keys an emit from this action's box carries: the scene instance and the box, so a
 * handler reached through the event can tell that its box already emitted.
 */
fun emitRecursion(params: ActionParameters): Set<String> =
    setOf("${params.box.scene.instanceId}.${params.box.id}")
