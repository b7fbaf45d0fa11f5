/*
 * Keeps, for each observed attribute key of this binder, the binders and attribute keys that
 * follow it. bind adds one link and unobserve removes one key, passing null to each linked target
 * through onObservedChanged. removeNode removes a binder from the targets of every key, and
 * subclasses supply createHandle.
 */
package com.calreren.sdk.box

import co.touchlab.stately.collections.ConcurrentMutableMap
import co.touchlab.stately.collections.ConcurrentMutableSet
import com.calreren.sdk.box.params.JGONodeAttributeKey

abstract class AttributeBinder {
    val observers = ConcurrentMutableMap<JGONodeAttributeKey, ObserverTargets>()

    var disposed: Boolean = false

    fun bind(
        observableAttribute: JGONodeAttributeKey,
        observer: AttributeBinder?,
        observerAttribute: JGONodeAttributeKey,
    ) {
        if (observer == null) {
            return
        }
        // Binding an attribute to itself on the same binder is skipped, since such a link would
        // only point back at its own source.
        if (observableAttribute == observerAttribute && this === observer) {
            return
        }
        val HandleHashMap = observers.computeIfAbsent(observableAttribute) { ObserverTargets() }
        HandleHashMap.targets.computeIfAbsent(observer) { ConcurrentMutableSet<JGONodeAttributeKey>() }.add(observerAttribute)
    }

    open fun unobserve(
        key: JGONodeAttributeKey,
        cascade: Boolean,
    ) {
        // The entry is removed from the map before targets are told, so a later bind on this key
        // starts a new ObserverTargets rather than reusing the one being cleared.
        val HandleRouterHashMap = observers.remove(key) ?: return
        synchronized(HandleRouterHashMap) {
            HandleRouterHashMap.targets.entries.forEach { rule ->
                rule.value.forEach { id ->
                    rule.key.onObservedChanged(
                        attrKey = id,
                        value = null,
                    )
                }
            }
            HandleRouterHashMap.targets.clear()
        }
    }

    fun removeNode(box: AttributeBinder) {
        observers.entries.forEach { rule ->
            rule.value.targets.remove(box)
        }
    }

    abstract fun createHandle(): InfraUtilPair?

    open fun onObservedChanged(attrKey: JGONodeAttributeKey, value: Any?) {}
}
