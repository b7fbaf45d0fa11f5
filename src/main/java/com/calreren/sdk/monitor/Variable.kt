/*
 * Holds one named variable whose value sits in a node attribute property and is read back through
 * its type converter. A write goes through updateValue, which stores the raw value, copies it into
 * the context settings under property and key.key, may stamp lastUpdatedTimestamp, and then hands
 * the variable to context.transform. Each timestamp setter also writes its value into settings,
 * and the last-updated setter clears pendingExpiry and unobserves VARIABLE_LASTUPDATED. The
 * companion's expiryFor uses pendingExpiry and lastUpdatedTimestamp to decide whether an interval
 * still applies.
 */
package com.calreren.sdk.monitor

import com.calreren.sdk.jslite.ResolvableValue
import com.calreren.sdk.box.VariableKey
import com.calreren.sdk.box.AttributeBinder
import com.calreren.sdk.box.InfraUtilPair
import com.calreren.sdk.box.bind
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.NodeAttributeProperty

import app.keys.DurationUtils
import app.modules.ExpressionContext
import property.PropertyCode
import app.serialization.ValueModel
import app.box.layout.AttrValueType
import evaluation.CoreKeysetContext

import kotlin.time.Duration

internal class Variable(
    val name: String,
    val source: JGOVariableSource,
    val typeConverter: JGOVariableType,
    val key: VariableKey,
    val scope: JGOVariableScope,
    value: Any?,
    lastValueTimestamp: Long = 0,
    lastUpdatedTimestamp: Long = 0,
    val context: CoreKeysetContext,
    val property: PropertyCode,
    val persistable: Boolean = true
) : AttributeBinder(), ResolvableValue {
    /**
     * An expression reads a variable as its value, else as its type's value from the clock.
     */
    override fun resolveIn(context: ExpressionContext): Any? = readValue(context)
        ?: typeConverter.readValue(this.context.clock)


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Variable) return false
        // Names compare ignoring case, so "Width" and "width" with the same source and type are
        // equal; key, scope and value play no part.
        if (!name.equals(other.name, ignoreCase = true)) return false
        if (source != other.source) return false
        if (typeConverter != other.typeConverter) return false
        return true
    }

    /**
     * The name is left out because equals ignores its case, so two equal variables always share
     * source and type and therefore the hash.
     */
    override fun hashCode(): Int = 31 * source.hashCode() + typeConverter.hashCode()

    override fun createHandle(): InfraUtilPair = context.handle as InfraUtilPair

    /**
     * The constructor value goes in after initialValue converts it, while later writes through
     * applyValue go in unconverted.
     */
    private val valueParam = NodeAttributeProperty(
            node = this,
            key = JGONodeAttributeKey.VARIABLE_LASTVALUE,
            valueType = AttrValueType.NULLABLE_NONE,
            source = null,
            value = initialValue(value, context))
    /**
     * Cleared on every assignment of lastUpdatedTimestamp; expiryFor reads it to keep a negative
     * interval in force.
     */
    var pendingExpiry = false
    var value: Any?
        get() = readValue(ExpressionContext.EMPTY)
        // Assigning sets the value as setValue does.
        @JvmName("assignValue") set(newValue) = setValue(newValue)

    /**
     * The last value as stored, before the type converter reads it.
     */
    fun readRawValue(context: ExpressionContext): Any? = valueParam.resolve(context)
    var lastValueTimestamp: Long = lastValueTimestamp
        set(value) {
            field = value
            // When settings is null, only the field changes and nothing is persisted.
            context.settings?.variableLastRequested?.putProperty(property, key.key, value)
        }

    var lastUpdatedTimestamp: Long = lastUpdatedTimestamp
        set(value) {
            field = value
            // Clearing here means any new update stamp ends a pending expiry before settings are
            // written.
            pendingExpiry = false
            context.settings?.variableLastUpdated?.putProperty(property, key.key, value)
            unobserve(JGONodeAttributeKey.VARIABLE_LASTUPDATED, cascade = false)
        }

    fun getLastUpdated(context: ExpressionContext): Long {
        // Binds the calling node and attribute key to VARIABLE_LASTUPDATED before the timestamp is
        // returned.
        bind(
            attribute = JGONodeAttributeKey.VARIABLE_LASTUPDATED,
            node = context.currentNode(),
            attributeKey = context.currentAttributeKey())
        return lastUpdatedTimestamp
    }

    fun readValue(context: ExpressionContext): Any? =
        typeConverter.convertValue(valueParam.resolve(context), this.context)

    fun setValue(value: Any?) {
        updateValue(value, isForcedUpdate = true, updateLastUpdated = true)
    }

    /**
     * Settings receive the unconverted value, while readValue passes the stored value through
     * convertValue on each read.
     */
    fun updateValue(value: Any?, isForcedUpdate: Boolean, updateLastUpdated: Boolean) {
        valueParam.applyValue(value = value, setter = isForcedUpdate)
        context.settings?.variableValue?.putProperty(
            property = property,
            objectKey = key.key,
            value = ValueModel(value))
        if (updateLastUpdated) {
            // Goes through the property setter, so settings, pendingExpiry and the unobserve call
            // all follow.
            lastUpdatedTimestamp = System.currentTimeMillis()
        }
        // Runs last, so transform sees both the new value and any new timestamp.
        context.transform(this)
    }

    /**
     * Applies a value that the app itself observed (screen size, density, ...): [forceTrigger]
     * applies it even when unchanged, and [isUserInitiated] stamps the last-updated time.
     */
    fun update(value: Any?, isUserInitiated: Boolean, forceTrigger: Boolean) =
        updateValue(value, isForcedUpdate = forceTrigger, updateLastUpdated = isUserInitiated)

    /** Holds the names of the variables being tracked, as [update] applies a value. */
    fun updateTrackedVariables(names: List<String>, isUserInitiated: Boolean, forceTrigger: Boolean) =
        update(names, isUserInitiated, forceTrigger)

    override fun toString(): String {
        return "variable(name=$name, source=$source, scope=$scope, key=$key, type=$typeConverter)"
    }

    companion object {
        private fun initialValue(value: Any?, context: CoreKeysetContext): Any? {
            // The cast throws ClassCastException if the context handle is not an InfraUtilPair.
            val handle = context.handle as InfraUtilPair
            return DurationUtils.convert(AttrValueType.NULLABLE_NONE, value, handle.util)
        }

        /**
         * Returns [interval], or null when it is zero, or when it is negative and the
         * variable has already been updated and is not pending expiry.
         */
        fun expiryFor(interval: Duration, variable: Variable): Duration? {
            // For example, -5s on a variable with lastUpdatedTimestamp 0 returns -5s; once an
            // update stamps the time and pendingExpiry is false, it returns null.
            if (interval == Duration.ZERO) {
                return null
            }
            if (interval <= Duration.ZERO && !variable.pendingExpiry && variable.lastUpdatedTimestamp > 0L) {
                return null
            }
            return interval
        }
    }
}
