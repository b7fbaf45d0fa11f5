/*
 * Reacts to each observed object according to a kind fixed at construction. Kind 0 treats the
 * object as a Variable and writes the value of the one named "property" into the persistent
 * settings. Kind 1 treats it as a Scene and registers each of the scene's variables with the
 * owner. Any other kind unsubscribes them instead. Both scene branches skip the NONE and ENV
 * sources, and they handle CONTENT variables only when the scene has a content ID.
 */
package com.calreren.sdk.monitor

import com.calreren.sdk.box.Scene
import com.calreren.sdk.persistent.JGOSettingKey
import com.calreren.sdk.persistent.SettingsStore2
import com.calreren.sdk.persistent.StringValue
import com.calreren.sdk.persistent.write
import com.calreren.sdk.util.Observer

/**
 * The kind selects the branch, and the cast inside each branch throws if the observed object is
 * not the type that branch expects.
 */
class VariableObserver(private val owner: MonitorOwner, val kind: Int) : Observer<Any> {
    override fun observe(o: Any) {
        when (kind) {
            0 -> {
                val variable = o as Variable
                // the "property" variable is persisted as the content property setting
                if (variable.name == "property") {
                    // This is null when the variable's value is null.
                    val contentProperty = variable.value?.toString()
                    val store = owner.persistentSettings as SettingsStore2
                    // The settings write and the cached contentProperty update both happen while
                    // the store's monitor is held.
                    synchronized(store) {
                        SettingsStore2.write(
                            store.settings2,
                            JGOSettingKey.CONTENT_PROPERTY,
                            StringValue(contentProperty),
                        )
                        store.contentProperty = contentProperty
                    }
                }
            }
            1 -> {
                val scene = o as Scene
                for (varNode in scene._vars.values) {
                    val v = varNode.monitor
                    when (v.source) {
                        JGOVariableSource.CONTENT -> {
                            // Content variables apply only after the scene has a content ID.
                            if (scene.contentId != null) {
                                owner.registerVariable(v, varNode)
                            }
                        }
                        JGOVariableSource.SERVER -> {
                            owner.registerVariable(v, varNode)
                        }
                        JGOVariableSource.NONE -> {}
                        JGOVariableSource.ENV -> {}
                    }
                }
            }
            else -> {
                val scene = o as Scene
                // This mirrors the kind 1 filtering, so the same variables that registration
                // handles are the ones unsubscribed.
                for (varNode in scene._vars.values) when (varNode.monitor.source) {
                    JGOVariableSource.CONTENT -> {
                        if (scene.contentId != null) {
                            owner.unsubscribeVariable(varNode.monitor, varNode)
                        }
                    }
                    JGOVariableSource.SERVER -> owner.unsubscribeVariable(varNode.monitor, varNode)
                    JGOVariableSource.NONE -> {}
                    JGOVariableSource.ENV -> {}
                }
            }
        }
    }
}

/** The variables the scene holds, each by its name, as the monitor registers them. */
internal val Scene._vars get() = vars
