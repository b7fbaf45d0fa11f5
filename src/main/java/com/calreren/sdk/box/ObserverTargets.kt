package com.calreren.sdk.box

import co.touchlab.stately.collections.ConcurrentMutableMap
import co.touchlab.stately.collections.ConcurrentMutableSet
import com.calreren.sdk.box.params.JGONodeAttributeKey

/**
 * The binders that watch one attribute, each with the set of its own attributes to update when
 * the attribute changes.
 */
class ObserverTargets {
    val targets = ConcurrentMutableMap<AttributeBinder, ConcurrentMutableSet<JGONodeAttributeKey>>()
}
