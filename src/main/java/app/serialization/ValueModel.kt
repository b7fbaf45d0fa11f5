package app.serialization

import kotlinx.serialization.Serializable

/**
 * The annotation routes this type through ValueModelSerializer, which keeps value's JSON shape.
 */
@Serializable(with = ValueModelSerializer::class)
/**
 * Wraps an arbitrary value that is serialized as a raw JSON element.
 */
data class ValueModel(val value: Any?)
