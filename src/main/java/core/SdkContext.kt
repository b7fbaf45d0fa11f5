package core

import com.calreren.sdk.property.JGOProperty

/**
 * The SDK's start configuration: the property the app starts on, the properties it may switch
 * to, and whether it runs against the sandbox.
 */
class SdkContext @JvmOverloads constructor(
    val initialProperty: JGOProperty,
    switchableProperties: List<JGOProperty> = emptyList(),
    val isSandbox: Boolean = false,
    val isCalrerenPlayer: Boolean = false,
) {
    /**
     * The switchable properties. The initial property is not added here.
     */
    val properties: List<JGOProperty> = switchableProperties

    /**
     * The property given at start; a later property change does not alter it.
     */
    val property: JGOProperty
        get() = initialProperty

    var isDebugMode: Boolean = false
}
