/*
 * Maps a ContentId to and from a bare string under the primitive descriptor name JGOContentId, so
 * the JSON holds the id string rather than an object.
 */
package com.calreren.sdk.box

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ContentIdSerializer : KSerializer<ContentId> {
    override val descriptor = PrimitiveSerialDescriptor("JGOContentId", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): ContentId {
        // A decoded blank or "null" string throws from the ContentId constructor instead of
        // yielding null.
        return ContentId(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: ContentId) {
        encoder.encodeString(value.value)
    }
}
