package com.calreren.sdk.box

import app.serialization.ValueModel
import app.serialization.ValueModelSerializer
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.SessionClock
import com.calreren.sdk.infra.VariableStore
import com.calreren.sdk.monitor.CurrentTimeSource
import com.calreren.sdk.monitor.JGOVariableScope
import com.calreren.sdk.monitor.JGOVariableSource
import com.calreren.sdk.monitor.JGOVariableType
import com.calreren.sdk.monitor.Variable
import com.calreren.sdk.monitor.VariableFactory
import com.calreren.sdk.monitor.getProperty
import com.calreren.sdk.persistent.PropertyBridge
import com.calreren.sdk.persistent.SettingsObserver
import com.calreren.sdk.property.JGOPropertyManager
import com.calreren.sdk.util.Marker
import com.calreren.sdk.util.Observer
import com.calreren.sdk.util.TimestampConverter
import evaluation.CoreKeysetContext
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/**
 * The variables of the environment, each held once under its key: the app's own (platform, locale,
 * permissions, ...), the server and content variables that startup declares, and the values that
 * the backend sends back with variables, submit, report and push answers. Listeners hear of every
 * change of a value.
 */
class VariableRepository(
    store: SettingsObserver,
    private val backgroundJob: PropertyBridge,
    clock: SessionClock,
    timestampConverter: TimestampConverter,
    logger: JGOLogger,
    marker: Marker,
    private val propertyManager: JGOPropertyManager,
) {
    val lock = ReentrantLock()
    private val variables = LinkedHashMap<VariableKey, Variable>()
    internal val listeners = CopyOnWriteArraySet<Observer<Variable>>()

    /** Dispatches each variable whose value changed, after the listeners heard of it. */
    val variableChanges = ObservableSource()

    // Without a VariableStore the values are kept in memory only.
    private val settings = store as? VariableStore

    /**
     * Shared by every variable made here. Its time source evaluates "currentTime" from this
     * repository, and each change of a value goes on to the listeners.
     */
    private val context = CoreKeysetContext(
        handle = InfraUtilPair(logger, timestampConverter),
        settings = settings,
        timestampConverter = timestampConverter,
        timeSource = CurrentTimeSource(this, clock),
        transform = { onVariableUpdated(it as Variable) },
    )

    /**
     * Every variable by name. Callers walk it while holding lock.
     */
    internal val environmentVariables: Map<String, Variable>
        get() = variables.values.associateBy { it.name }

    internal fun onVariableUpdated(variable: Variable) {
        for (listener in listeners) {
            listener.observe(variable)
        }
        variableChanges.dispatch(variable)
    }

    /**
     * The app's variable of that name comes first, then a server or content one.
     */
    internal fun findVariable(name: String): Variable? = lock.withLock {
        variables[VariableKey.forEnv(name)] ?: variables.values.firstOrNull { it.name == name }
    }

    fun getValue(name: String): Any? = findVariable(name)?.value

    /** The value of the variable named [name], as [getValue] gives it. */
    fun lookup(name: String): Any? = getValue(name)

    /**
     * The value of the variable held under [key]; an app variable's key that none holds finds the server or content
     * variable of that name, as [findVariable] does (getPlayerId reads the startup's server variable patronId so).
     */
    fun lookup(key: VariableKey): Any? =
        lock.withLock { variables[key] ?: variables.values.firstOrNull { VariableKey.forEnv(it.name) == key } }?.value

    /**
     * A variable that startup declares, added once; later calls return the one already held. A
     * SET_VARIABLE action can set it.
     */
    internal fun registerVariable(
        name: String,
        source: JGOVariableSource,
        type: JGOVariableType,
        key: VariableKey,
    ): Variable = getOrCreate(name, source, type, key, null, persistable = true)

    /**
     * An app variable holding [initialValue]. When it exists already, it is set to [initialValue].
     */
    internal fun createInstanceVariable(name: String, type: JGOVariableType, initialValue: Any?): Variable {
        val key = VariableKey.forEnv(name)
        val existing = lock.withLock { variables[key] }
        if (existing != null) {
            existing.setValue(initialValue)
            return existing
        }
        return getOrCreate(name, JGOVariableSource.ENV, type, key, initialValue, persistable = false)
    }

    /**
     * The variable of that name, or a new app variable holding [defaultValue]. Only a persistable
     * variable can be set by a SET_VARIABLE action.
     */
    internal fun getOrCreateVariable(
        name: String,
        type: JGOVariableType,
        defaultValue: Any?,
        persistable: Boolean,
    ): Variable = findVariable(name)
        ?: getOrCreate(name, JGOVariableSource.ENV, type, VariableKey.forEnv(name), defaultValue, persistable)

    internal fun createVariable(
        name: String,
        type: JGOVariableType,
        defaultValue: Any?,
        persistable: Boolean,
    ): Variable = getOrCreateVariable(name, type, defaultValue, persistable)

    private fun getOrCreate(
        name: String,
        source: JGOVariableSource,
        type: JGOVariableType,
        key: VariableKey,
        value: Any?,
        persistable: Boolean,
        scope: JGOVariableScope = JGOVariableScope.ENV,
    ): Variable = lock.withLock {
        variables.getOrPut(key) {
            Variable(
                name = name,
                source = source,
                typeConverter = type,
                key = key,
                scope = scope,
                value = value,
                context = context,
                property = propertyManager.activePropertyCode,
                persistable = persistable,
            )
        }
    }

    /**
     * Sets each named variable from an answer of the backend. Values for names that no variable
     * has yet are kept for the active property as unused variables.
     */
    fun updateValuesOrSaveAsUnused(values: Map<String, *>) {
        val unused = LinkedHashMap<String, ValueModel>()
        for ((name, value) in values) {
            val plain = plainValue(value)
            // The answers name server and content variables, so one of those comes before the
            // app's variable of that name (the app publishes "property" too).
            val variable = lock.withLock { variables.values.firstOrNull { it.name == name && it.source.isRemote } }
                ?: findVariable(name)
            if (variable != null) {
                variable.setValue(plain)
            } else {
                unused[name] = ValueModel(plain)
            }
        }
        if (unused.isNotEmpty()) {
            backgroundJob.saveProperties(propertyManager.activePropertyCode, unused)
        }
    }

    /**
     * Puts back the values and times stored for the server and content variables held here. The
     * app's own variables keep the values the app gave them.
     */
    fun restorePersistedVariables() {
        val settings = settings ?: return
        val remote = lock.withLock { variables.values.filter { it.source.isRemote } }
        for (variable in remote) {
            val key = variable.key.key
            val stored = settings.variableValue.getProperty(variable.property, key) as ValueModel? ?: continue
            variable.updateValue(stored.value, isForcedUpdate = true, updateLastUpdated = false)
            variable.lastUpdatedTimestamp = settings.variableLastUpdated.getProperty(variable.property, key) as Long? ?: 0L
            variable.lastValueTimestamp = settings.variableLastRequested.getProperty(variable.property, key) as Long? ?: 0L
        }
    }

    /**
     * Empties the server and content variables, so they are fetched again; the app's own keep
     * their values.
     */
    fun clearEnvironmentState() {
        val remote = lock.withLock { variables.values.filter { it.source.isRemote } }
        for (variable in remote) {
            variable.updateValue(null, isForcedUpdate = true, updateLastUpdated = false)
            variable.lastUpdatedTimestamp = 0L
        }
    }

    /**
     * Drops every variable.
     */
    fun clear() {
        lock.withLock { variables.clear() }
    }

    /** The count of unread messages, from "messages_unread_count"; 0 while none is known. */
    fun unreadMessageCount(): Int = (getValue("messages_unread_count") as? Number)?.toInt() ?: 0

    /** The count of unread offers, from "offers_unread_count"; 0 while none is known. */
    fun unreadOffersCount(): Int = (getValue("offers_unread_count") as? Number)?.toInt() ?: 0

    /** The value of the variable named [name], as [getValue] gives it. */
    fun findValue(name: String): Any? = getValue(name)

    /** Where the values and times of variables are stored; null keeps them in memory only. */
    internal val store: VariableStore? get() = settings

    /** The converter that DATE values are read with. */
    internal val formatter: TimestampConverter get() = context.timestampConverter

    /** The time source that "currentTime" and DATE values are read from. */
    internal val valueHost: VariableFactory get() = context.timeSource

    /** The handle that the bindings of the variables made here get. */
    internal val handle: InfraUtilPair get() = context.handle

    /** The properties, whose active one each variable belongs to. */
    internal val properties: JGOPropertyManager get() = propertyManager

    /** The variable held under [key], if any. */
    internal fun find(key: VariableKey): Variable? = lock.withLock { variables[key] }

    /**
     * The variable held under [key], else a new one of that [scope] holding [value]; see
     * [getOrCreateVariable] for [persistable].
     */
    internal fun create(
        name: String,
        source: JGOVariableSource,
        type: JGOVariableType,
        key: VariableKey,
        scope: JGOVariableScope,
        value: Any?,
        persistable: Boolean,
    ): Variable = getOrCreate(name, source, type, key, value, persistable, scope)

    private fun plainValue(value: Any?): Any? = when (value) {
        is ValueModel -> value.value
        is JsonElement -> Json.decodeFromJsonElement(ValueModelSerializer, value).value
        else -> value
    }
}
