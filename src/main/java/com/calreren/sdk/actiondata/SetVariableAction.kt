/*
 * Writes a value into a named variable, with the first three parameters giving scope, name and
 * value. A variable found in the scene is used with its own monitor and source. On a miss, only
 * the environment scope creates a string-typed variable on the viewport; the scene scope fails.
 * Values bound for environment object variables become a map or list first. Non-persistable,
 * reserved and locale variables are then filtered out before the performance monitor receives the
 * write.
 */
package com.calreren.sdk.actiondata

import app.box.layout.AttrValueType
import values.getString
import com.calreren.sdk.monitor.JGOVariableSource
import com.calreren.sdk.monitor.ObjectType
import com.calreren.sdk.monitor.StringType
import com.calreren.sdk.util.JGOLogLevel
import com.calreren.sdk.util.ValueConverter
import com.calreren.sdk.util.toSequence

internal class SetVariableAction(val params: ActionParameters) : SuspendActionRunner {
    val scopeValue: NodeAttributeReader = params.resolveValue(0)
    val mVarName: NodeAttributeReader = params.resolveValue(1)
    val mValue: NodeAttributeReader = params.resolveValue(2)

    override suspend fun run(context: JGOActionExecutionContext) {
        val name = mVarName.getString()
        if (name.isNullOrEmpty()) {
            context.logger.log(JGOLogLevel.ERROR) { "SET_VARIABLE: missing variable name" }
            return
        }
        val monitorNode = params.box.owner.scene.findVariable(name)
        // A scene lookup hit wins regardless of the requested scope; scope only decides what
        // happens on a miss.
        val (monitor, source) = monitorNode?.run {
            Pair(monitor, source)
        } ?: when (scope) {
            JsVariableScope.SCENE -> {
                context.logger.log(JGOLogLevel.ERROR) { "SET_VARIABLE: unknown scene variable $name" }
                return
            }
            JsVariableScope.ENV -> {
                // The created variable's type converter serves as the source passed to the final
                // write.
                val monitor = context.viewport.getOrCreateVariable(name, StringType, null, true)
                Pair(monitor, monitor.typeConverter)
            }
        }

        var value: Any? = mValue.getAttribute(AttrValueType.NULLABLE_NONE)

        // Environment object variables take a map or list; strings are parsed as JSON
        if (value != null && source == ObjectType && scope == JsVariableScope.ENV) {
            val strResources = context.stringResources
            value = when (value) {
                is Map<*, *>, is List<*> -> {
                    value
                }
                is String -> {
                    try {
                        ValueConverter.parseJsonValue(value)
                    } catch (e: RuntimeException) {
                        context.logger.log(JGOLogLevel.DEBUG) { "SET_VARIABLE: could not parse value of $name" }
                        // An unparseable string becomes null rather than stopping the action, so
                        // the variable is still written with null.
                        null
                    }
                }
                else -> {
                    // Other values become a list when they can be read as a sequence; otherwise
                    // they become null after logging.
                    val asSequence = value.toSequence()
                    if (asSequence == null) {
                        strResources.logConversionFailure(value, "map or list")
                        null
                    } else {
                        asSequence.toList()
                    }
                }
            }
        }

        // Checked after conversion, so parse failures are logged even for variables that are then
        // refused.
        if (!monitor.persistable) {
            context.logger.log(JGOLogLevel.WARN) { "SET_VARIABLE: $name cannot be set" }
            return
        }

        if (monitor.source == JGOVariableSource.ENV) {
            if (name in reservedKeys) {
                context.logger.log(JGOLogLevel.WARN) { "SET_VARIABLE: $name is reserved" }
                return
            }

            // The locale variable goes to the session store instead of the monitor, and a null
            // value changes nothing.
            if (monitor.name == "locale") {
                if (value != null) {
                    context.sessionStore.setLocale(value.toString())
                }
                return
            }
        }

        context.performanceMonitor.setVariable(monitor, source, value)
    }

    val scope: JsVariableScope
        get() {
            val scopeString = scopeValue.getString()
            return when {
                "env".equals(scopeString, ignoreCase = true) -> JsVariableScope.ENV
                "environment".equals(scopeString, ignoreCase = true) -> JsVariableScope.ENV
                else -> JsVariableScope.SCENE
            }
        }

    override fun toString() =
        "SET_VARIABLE>" +
            "mVarName=${mVarName.getString()}" +
            ",mValue=${mValue.getString()}" +
            ",mScope=$scope"

    companion object {
        /**
         * Names refused for environment-source variables.
         */
        val reservedKeys = setOf("language_code", "country_code")
    }
}
