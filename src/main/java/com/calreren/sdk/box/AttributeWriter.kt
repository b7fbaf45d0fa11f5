package com.calreren.sdk.box

import com.calreren.sdk.box.params.JGONodeAttributeKey

/**
 * Writes values into box attributes from outside their expressions: the value becomes the
 * attribute's own, and what reads it and the views are told when it changed.
 */
object AttributeWriter {
    /**
     * Sets [unspecialized] as the value of the attribute [key] of [source]. A key the box does
     * not hold, or a disposed box, takes nothing.
     */
    fun write(source: BaseBox, key: JGONodeAttributeKey, unspecialized: Any?) {
        if (source.disposed) return
        source.getAttribute(key)?.setValue(unspecialized)
    }
}

/** The writer that boxes of a scene set attribute values through. */
val BoxServices.attributeWriter: AttributeWriter
    get() = AttributeWriter
