/*
 * Reads and writes BezierData as a structure of four optional keys: "c" holds a boolean, and "i",
 * "o" and "v" hold point lists. Decoding accepts the keys in any order. It passes the decoded
 * values to the BezierData constructor together with a bit mask of the keys it saw. Encoding
 * writes a key only when the format asks for defaults or the value is not at its default. Element
 * indices 0 to 3 must mean the same element in the descriptor, in childSerializers and in both
 * methods.
 */
package app.animation.helpers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object BezierSerializer : GeneratedSerializer<BezierData> {
    /**
     * Every element is added as optional (true), so any of the four keys may be missing from the
     * input without a missing-field error.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("io.github.alexzhirkevich.compottie.internal.helpers.Bezier", this, 4).apply {
            addElement("c", true)
            addElement("i", true)
            addElement("o", true)
            addElement("v", true)
        }

    /**
     * Index 0 is a plain boolean. The three list serializers come from BezierData at the same
     * indices that decoding and encoding use.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        BooleanSerializer,
        BezierData.childSerializers[1],
        BezierData.childSerializers[2],
        BezierData.childSerializers[3]
    )

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): BezierData = decoder.decodeStructure(descriptor) {
        // Bit n is set when element n is read: "c" sets 1, "i" sets 2, "o" sets 4 and "v" sets 8.
        // Input holding only "c" and "v" therefore yields 9. Locals for keys that were not seen
        // keep false or null.
        var bitMask0 = 0
        var local0: Boolean = false
        var local1: List<app.lambda.Point>? = null
        var local2: List<app.lambda.Point>? = null
        var local3: List<app.lambda.Point>? = null
        while (true) {
            // DECODE_DONE ends the loop, and any index outside 0 to 3 raises
            // UnknownFieldException.
            when (val i = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> {
                    local0 = decodeBooleanElement(descriptor, 0)
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    // The list read so far is passed in as the old value, so a repeated "i" key is
                    // decoded against the earlier list.
                    local1 = decodeSerializableElement(descriptor, 1, BezierData.childSerializers[1] as KSerializer<List<app.lambda.Point>>, local1)
                    bitMask0 = bitMask0 or 2
                }
                2 -> {
                    local2 = decodeSerializableElement(descriptor, 2, BezierData.childSerializers[2] as KSerializer<List<app.lambda.Point>>, local2)
                    bitMask0 = bitMask0 or 4
                }
                3 -> {
                    local3 = decodeSerializableElement(descriptor, 3, BezierData.childSerializers[3] as KSerializer<List<app.lambda.Point>>, local3)
                    bitMask0 = bitMask0 or 8
                }
                else -> throw UnknownFieldException(i)
            }
        }
        return@decodeStructure BezierData(bitMask0, local0, local1, local2, local3)
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: BezierData) = encoder.encodeStructure(descriptor) {
        // A key is skipped while it holds its default, which is false here and an empty list
        // below, unless the format asks to encode defaults. For example, an open path with empty
        // tangents and non-empty vertices writes only "v".
        with(BezierData) { if (shouldEncodeElementDefault(descriptor, 0) || value.closed) encodeBooleanElement(descriptor, 0, value.closed) }
        with(BezierData) { if (shouldEncodeElementDefault(descriptor, 1) || value.inTangents != emptyList<app.lambda.Point>()) encodeSerializableElement(descriptor, 1, BezierData.childSerializers[1] as KSerializer<List<app.lambda.Point>>, value.inTangents) }
        with(BezierData) { if (shouldEncodeElementDefault(descriptor, 2) || value.outTangents != emptyList<app.lambda.Point>()) encodeSerializableElement(descriptor, 2, BezierData.childSerializers[2] as KSerializer<List<app.lambda.Point>>, value.outTangents) }
        with(BezierData) { if (shouldEncodeElementDefault(descriptor, 3) || value.vertices != emptyList<app.lambda.Point>()) encodeSerializableElement(descriptor, 3, BezierData.childSerializers[3] as KSerializer<List<app.lambda.Point>>, value.vertices) }

    }

    /**
     * BezierData has no type parameters, so there are no serializers to supply.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
