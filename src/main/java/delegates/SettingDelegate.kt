package delegates

import com.calreren.sdk.persistent.JGOSettingKey
import com.calreren.sdk.persistent.SettingValue
import com.calreren.sdk.persistent.SettingsHandle
import com.calreren.sdk.persistent.StringValue
import property.PropertyCode
import kotlin.properties.ReadOnlyProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Gives the value made for the current property code; a new one is made only when the code
 * changes.
 */
fun <T> SettingDelegate(code: () -> PropertyCode, create: (PropertyCode) -> T): ReadOnlyProperty<Any?, T> {
    var made: Pair<PropertyCode, T>? = null
    return ReadOnlyProperty { thisRef, _ ->
        synchronized(thisRef ?: code) {
            val current = code()
            made?.takeIf { it.first == current }?.second ?: create(current).also { made = current to it }
        }
    }
}

/**
 * Reads and writes the string setting under key in the given settings.
 */
class SettingDelegate<T>(
    private val key: JGOSettingKey,
    private val getter: (SettingValue?) -> T,
    private val setter: (T) -> SettingValue,
    private val initialValue: SettingsHandle,
) : ReadWriteProperty<Any?, T> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        getter(initialValue.getString(key)?.let { StringValue(it) })

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        initialValue.writeSettings(mapOf(key to setter(value)))
    }
}
