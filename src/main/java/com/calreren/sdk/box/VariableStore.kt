/*
 * Holds the current map of variable boxes behind a lock and resolves variables by name. A lookup
 * of a missing name made while an attribute is evaluated records that node and attribute.
 * applyVariables swaps in the new map, notifies change observers, disposes the replaced boxes,
 * then re-evaluates the recorded attributes so they can pick up the new values.
 */
package com.calreren.sdk.box

import com.calreren.android.ReentrantLockWrapper
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.util.Marker
import com.calreren.sdk.util.Observable
import com.calreren.sdk.util.Observer
import com.calreren.sdk.util.Subscription
import app.modules.ExpressionContext
import kotlinx.coroutines.CompletableDeferred

abstract class VariableStore(marker: Marker) {
    protected val lock = ReentrantLockWrapper()

    protected var variables = mapOf<String, VariableBox>()
    /**
     * Per binder, the attribute keys that read a missing variable, in first-read order.
     */
    protected val pendingAttributes =
        mutableMapOf<AttributeBinder, MutableSet<JGONodeAttributeKey>>()

    val changeObservers = ObservableSource()
    val observers = changeObservers

    /** Those told of every change of the variables. */
    val changes: ObservableSource get() = changeObservers
    /**
     * Completed by the first asynchronous applyVariables; any later completion has no effect.
     */
    val loaded = CompletableDeferred<Unit>()

    // delivers the store to each new observer right away, then on every change
    val variablesObservable: Observable = object : Observable() {
        override fun subscribe(observer: Observer<Any?>): Subscription {
            val subscription = changeObservers.subscribe(observer)
            observer.observe(this@VariableStore)
            return subscription
        }
    }

    fun getVariable(name: String): Any? {
        return getVariableInContext(name, ExpressionContext.DEFAULT)
    }

    fun getVariableInContext(name: String, context: ExpressionContext): Any? {
        lock.acquire()
        val variable = try {
            variables[name] ?: run {
                // Only reads made while a node's specific attribute is being evaluated are
                // recorded for re-evaluation.
                if (context.currentAttributeKey != JGONodeAttributeKey.NONE) {
                    context.currentNode?.let { node ->
                        pendingAttributes.getOrPut(node) {
                            // make sure the order of new elements is preserved
                            linkedSetOf()
                        }.add(context.currentAttributeKey)
                    }
                }
                // Returning from inside run leaves the method, and the finally block still
                // releases the lock.
                return null
            }
        } finally {
            lock.release()
        }
        // resolved outside the lock
        return variable.defaultValue.resolve(context)
    }

    fun applyVariables(
        async: Boolean,
        variables: Map<String, VariableBox>
    ) {
        val oldVariables: Map<String, VariableBox>
        val pending: Map<AttributeBinder, List<JGONodeAttributeKey>>
        lock.acquire()
        try {
            oldVariables = this.variables
            this.variables = variables
            // The pending set is copied and cleared under the lock, so misses recorded during the
            // notifications below start a fresh set for the next apply.
            pending = pendingAttributes.mapValues { it.value.toList() }
            pendingAttributes.clear()
        } finally {
            lock.release()
        }
        changeObservers.dispatch(this)
        for (box in oldVariables.values) {
            box.unobserve(attr = JGONodeAttributeKey.VARIABLE_DEFAULTVALUE, notify = false)
            // Every old box is detached, but only one not yet disposed is marked and has its
            // observers cleared.
            if (box.disposed) continue
            box.disposed = true
            box.observers.clear()
        }
        // Each recorded attribute is re-evaluated with a null value, per binder in the order it
        // was first recorded.
        pending.forEach { (binder, attrs) ->
            attrs.forEach { attr ->
                binder.onObservedChanged(attr, null)
            }
        }
        if (async) {
            loaded.complete(Unit)
        }
    }
}
