/*
 * Keeps a map of properties keyed by code and tracks which one is active. It broadcasts each
 * change to observers and stores the active code in global settings. Construction seeds the map
 * and reads the saved code back to choose the starting property. Reads and writes of the map and
 * the active property lock on the instance.
 */
package com.calreren.sdk.property

import property.PropertyCode
import core.SdkContext
import app.serialization.ValueModel
import com.calreren.sdk.box.ObservableSource
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.persistent.GlobalSettings
import com.calreren.sdk.util.Observable

class JGOPropertyManager(
    private val globalSettings: GlobalSettings,
    app: SdkContext,
    logger: JGOLogger,
) {
    companion object {
        /**
         * Sort keys come from the leading letters and the rest of the code. "AB9" gives "009" and
         * "AB10" gives "010", so 9 sorts before 10. A code whose rest is not a number sorts by its
         * letter prefix alone. Padding aligns numbers of up to three digits.
         */
        fun sortProperties(properties: List<PropertyCode>): List<PropertyCode> {
            return properties.sortedBy { code ->
                val value = code.value
                val content = value.takeWhile {
                    it.isLetter()
                }

                val noContentValue = value
                    .replace(content, "")
                    .toIntOrNull()

                if (noContentValue == null) {
                    content
                } else {
                    // pad with zeros so 10 is > 9
                    noContentValue.toString().padStart(3, '0')
                }
            }
        }
    }

    val initialProperty = app.initialProperty
    private val propertyMap = HashMap<PropertyCode, JGOProperty>()
    /**
     * Starts as the initial property until init assigns the restored one through the setter.
     */
    private var active: JGOProperty = initialProperty
    private val propertyChangeSource = ObservableSource()
    val propertyChanges: Observable
        get() = propertyChangeSource

    var activeProperty: JGOProperty
        get() = synchronized(this) { active }
        set(aProperty) {
            // The dispatch and the settings write run while the lock is held. A property not yet
            // in the map is registered, but an existing entry with the same code is never
            // replaced.
            synchronized(this) {
                if (propertyMap[aProperty.propertyCode] == null) {
                    propertyMap[aProperty.propertyCode] = aProperty
                }
                active = aProperty
                propertyChangeSource.dispatch(aProperty)
                globalSettings.settings.put(
                    ValueModel(aProperty.propertyCode.value),
                    "activePropertyCode",
                )
            }
        }

    /**
     * Runs after the fields above, which the activeProperty setter needs. The initial property
     * wins over any entry in app.properties with the same code.
     */
    init {
        propertyMap[initialProperty.propertyCode] = initialProperty
        app.properties.forEach { property ->
            val key = property.propertyCode
            if (propertyMap[key] == null) {
                propertyMap[key] = property
            }
        }

        val activeCode = (globalSettings.settings.get("activePropertyCode") as ValueModel?)
            ?.value
            ?.toString()
            ?.let(::PropertyCode)
        val startProperty = if (activeCode == null) {
            initialProperty
        } else {
            // A saved code is honoured only if it matches an entry of app.properties. An unknown
            // code falls back to the initial property.
            app.properties.firstOrNull { it.propertyCode == activeCode } ?: initialProperty
        }
        // Going through the setter means observers are notified and the code is saved even at
        // startup.
        activeProperty = startProperty
    }

    val activePropertyCode: PropertyCode
        get() = synchronized(this) { activeProperty.propertyCode }

    fun getProperty(propCode: PropertyCode) = synchronized(this) { propertyMap[propCode] }

    fun hasProperty(propCode: PropertyCode): Boolean = getProperty(propCode) != null

    /**
     * A snapshot of the keys of a HashMap, with no defined order. Use sortProperties for display order.
     */
    val properties: Set<PropertyCode>
        get() = synchronized(this) { propertyMap.keys.toSet() }
}
