package com.calreren.sdk.persistent

import app.modules.ModelJsonCodec
import kotlinx.serialization.KSerializer

// kind 0 encodes the value to a string, any other kind decodes a string into a value
class SerializerFunction(val serializer: KSerializer<Any?>, val kind: Int) : (Any?, Any?) -> Any? {
    /**
     * The key argument is ignored. For any nonzero kind, value must be a String, or the cast
     * throws.
     */
    override fun invoke(
        key: Any?,
        value: Any?
    ): Any? = when (kind) {
        0 -> ModelJsonCodec.json.encodeToString(serializer, value)
        else -> ModelJsonCodec.json.decodeFromString(serializer, value as String)
    }
}
