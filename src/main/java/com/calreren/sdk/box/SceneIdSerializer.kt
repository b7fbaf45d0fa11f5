/*
 * A kotlinx.serialization serializer that writes a JGOSceneId as its plain string value and reads
 * a string back into a new JGOSceneId.
 */
package com.calreren.sdk.box

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object SceneIdSerializer : KSerializer<JGOSceneId> {
    /**
     * The STRING kind makes formats treat the id as a primitive, so in JSON it appears as a bare
     * string.
     */
    private val primitiveDescriptor = PrimitiveSerialDescriptor("JGOSceneId", PrimitiveKind.STRING)
    override fun deserialize(decoder: Decoder): JGOSceneId = JGOSceneId(value = decoder.decodeString())
    override val descriptor: SerialDescriptor get() = primitiveDescriptor
    override fun serialize(encoder: Encoder, value: JGOSceneId) = encoder.encodeString(value = value.value)
}
