package com.calreren.sdk.box

import app.modules.ExpressionContext
import com.calreren.sdk.jslite.ResolvableValue
import com.calreren.sdk.monitor.JGOVariableType
import com.calreren.sdk.monitor.Variable
import kotlin.time.Duration

/**
 * A scene's hold on one of its variables: the variable itself ([monitor]), the type its values are
 * read as, and how long a value stays fresh before the variable expires. Expressions that read the
 * variable through the scene bind to this node; the scene disposes it when it is destroyed.
 */
class ExpiryEntry<T> internal constructor(
    val scene: JGOScene,
    internal val monitor: Variable,
    val source: JGOVariableType,
    val timeout: Duration,
    val inactiveBehaviour: Any?,
) : AttributeBinder(), ResolvableValue {
    /**
     * A scene's variable reads as the variable it holds.
     */
    override fun resolveIn(context: ExpressionContext): Any? = monitor.resolveIn(context)

    override fun createHandle(): InfraUtilPair = monitor.context.handle as InfraUtilPair

    /**
     * The variable's current value, as its type reads it.
     */
    @Suppress("UNCHECKED_CAST")
    val value: T? get() = monitor.value as T?

    /**
     * How long until the value expires, or null when it does not (see [Variable.expiryFor]).
     */
    val expiry: Duration? get() = Variable.expiryFor(timeout, monitor)

    /** The poll interval in whole seconds, as the variable monitor reads it. */
    val interval: Long get() = timeout.inWholeSeconds

    /** Set once the scene is destroyed: the monitor no longer polls for this entry. */
    val cancelled: Boolean get() = disposed

    override fun toString(): String = "ExpiryEntry(scene=${scene.instanceId}, variable=${monitor.name}, timeout=$timeout)"
}
