/*
 * Kind 0 returns the given set minus the stored value. Any other kind reads the input as an
 * element index and renders that descriptor element's name and serial name, for example "id:
 * kotlin.Int".
 */
package com.calreren.sdk.util

import kotlinx.serialization.descriptors.SerialDescriptor

class MapFunction(
    val value: Any,
    val kind: Int,
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> {
                val oldValue = p1 as Set<*>
                oldValue - value
            }
            else -> {
                val i = p1 as Int
                val descriptor = value as SerialDescriptor
                "${descriptor.getElementName(i)}: ${descriptor.getElementDescriptor(i).serialName}"
            }
        }
    }
}
