/*
 * Converts Layer objects to and from kotlinx.serialization formats, with each property placed at a
 * fixed element index under short keys. The descriptor, childSerializers, serialize and
 * deserialize all share the same 18 indices, so the key order, the serializer order and the index
 * numbers in both methods must stay aligned. Encoding skips any property that equals its default
 * unless the format asks for defaults. Decoding collects each element into a local variable, then
 * builds the Layer and fills in the same defaults for any element that was absent.
 */
package app.animation.layers

import app.animation.helpers.BlendMode
import app.animation.helpers.BlendModeSerializer
import app.animation.helpers.Matte
import app.animation.helpers.MatteSerializer
import app.animation.helpers.Transform
import app.animation.helpers.TransformSerializer
import app.animation.shapes.Shape
import app.misc.SerialSizeHint
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
object LayerSerializer: GeneratedSerializer<Layer>, KSerializer<Layer> {
    /**
     * All 18 elements are declared optional, so a decoder accepts input that lacks any of these
     * keys. A key's position in this list is the index that serialize and deserialize use for it:
     * "ks" is 0 and "shapes" is 17.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("4", this, 18).apply {
                addElement("ks", true)//transform
                addElement("ao", true)//may have auto orient
                addElement("ind", true)//may have index
                addElement("bm", true)//may have blend mode
                addElement("ip", true)//may have in point
                addElement("op", true)//may have out point
                addElement("st", true)//may have start time
                addElement("nm", true)//may have name
                addElement("ef", true)//may have effects
                addElement("sr", true)//may have time stretch
                addElement("parent", true)//may have transform parent
                addElement("tt", true)//matte
                addElement("tp", true)//matte parent
                addElement("td", true)//matte target
                addElement("hd", true)//hidden
                addElement("masksProperties", true)//may be masked
                addElement("hasMask", true)//tell if may be masked
                addElement("shapes", true)//shapes
                // Attaches a SerialSizeHint(12) class annotation to the descriptor, where code
                // that inspects descriptor annotations can read it.
                pushClassAnnotation(SerialSizeHint(12))
            }

    /**
     * The returned array must follow descriptor order. Indices 1, 8, 13, 15 and 17 take their
     * serializers from Layer.childSerializers at the same positions. Elements 9 and 14 are not
     * nullable because serialize and deserialize handle them as a primitive float and a primitive
     * boolean.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val ch = Layer.childSerializers
        return arrayOf(TransformSerializer, ch[1], Int.serializer().nullable,//transform,autoOrient,index
            BlendModeSerializer, Float.serializer().nullable,//blendMode,inPoint
            Float.serializer().nullable, Float.serializer().nullable,//outPoint,startTime
            String.serializer().nullable, ch[8],//name,effects
            Float.serializer(), Int.serializer().nullable, MatteSerializer.nullable,//time stretch,transform parent,matte
            Int.serializer().nullable, (ch[13] as KSerializer<Boolean>).nullable, Boolean.serializer(),//matte parent,matte target,hidden
            (ch[15] as KSerializer<List<Mask>>).nullable, Boolean.serializer().nullable, ch[17]//maskProperties,hasMask,shapes
        )
    }

    /**
     * Each element is written only when the encoder wants defaults or the value differs from the
     * default that deserialize would supply. Omitting a default therefore round-trips to the same
     * value. For example, a layer with timeStretch 1f and default encoding off produces no "sr"
     * key, and decoding restores 1f.
     */
    override fun serialize(encoder: Encoder, value: Layer) {
        val composite = encoder.beginStructure(descriptor)
        val ch = Layer.childSerializers
        // Compares against a freshly built Transform(), so the skip relies on Transform equality
        // matching its default instance.
        if (composite.shouldEncodeElementDefault(descriptor, 0) ||
                value.transform != Transform())
            composite.encodeSerializableElement(descriptor, 0, TransformSerializer,
                value.transform)
        // autoOrient defaults to false, so only true is written unless defaults are requested.
        if (composite.shouldEncodeElementDefault(descriptor, 1) ||
            value.autoOrient)
            composite.encodeSerializableElement(descriptor, 1, ch[1] as KSerializer<Boolean>, value.autoOrient)
        if (composite.shouldEncodeElementDefault(descriptor, 2) ||
                value.index != null)
            composite.encodeNullableSerializableElement(descriptor, 2, Int.serializer().nullable, value.index)
        // The blend mode is compared by its raw byte, where 0 counts as the default. A BlendMode
        // rebuilt from that byte is what gets encoded.
        val blendMode: Byte = value.blendMode.value
        if (composite.shouldEncodeElementDefault(descriptor, 3) ||
                blendMode != 0.toByte())
            composite.encodeSerializableElement(descriptor, 3, BlendModeSerializer, BlendMode(blendMode))
        if (composite.shouldEncodeElementDefault(descriptor, 4) ||
                value.inPoint != null)
            composite.encodeNullableSerializableElement(descriptor, 4, Float.serializer().nullable,
                value.inPoint)
        if (composite.shouldEncodeElementDefault(descriptor, 5) ||
                value.outPoint != null)
            composite.encodeNullableSerializableElement(descriptor, 5, Float.serializer().nullable,
                value.outPoint)
        if (composite.shouldEncodeElementDefault(descriptor, 6) ||
                value.startTime != null)
            composite.encodeNullableSerializableElement(descriptor, 6, Float.serializer().nullable,
                value.startTime)
        if (composite.shouldEncodeElementDefault(descriptor, 7) ||
                value.name != null)
            composite.encodeNullableSerializableElement(descriptor, 7, String.serializer().nullable, value.name)
        // An empty effects list is treated as the default, which matches the listOf() fallback in
        // deserialize.
        if (composite.shouldEncodeElementDefault(descriptor, 8) ||
                value.effects != listOf<Effect>())
            composite.encodeSerializableElement(descriptor, 8, ch[8] as KSerializer<List<Effect>>, value.effects)
        // timeStretch is written as a primitive float whenever it is not exactly 1f. A value of
        // 0.5f is written, and 1f is skipped.
        if (composite.shouldEncodeElementDefault(descriptor, 9) ||
                value.timeStretch != 1f)
            composite.encodeFloatElement(descriptor, 9, value.timeStretch)
        if (composite.shouldEncodeElementDefault(descriptor, 10) ||
                value.parent != null)
            composite.encodeNullableSerializableElement(descriptor, 10, Int.serializer().nullable,
                value.parent)
        if (composite.shouldEncodeElementDefault(descriptor, 11) ||
                value.matte != null)
            composite.encodeNullableSerializableElement(descriptor, 11, MatteSerializer.nullable,
                value.matte)
        if (composite.shouldEncodeElementDefault(descriptor, 12) ||
                value.matteParent != null)
            composite.encodeNullableSerializableElement(descriptor, 12, Int.serializer().nullable,
                value.matteParent)
        if (composite.shouldEncodeElementDefault(descriptor, 13) ||
                value.matteTarget != null)
            composite.encodeNullableSerializableElement(descriptor, 13, (ch[13] as KSerializer<Boolean>).nullable,
                value.matteTarget)
        // hidden defaults to false, which matches the initial value of hd in deserialize.
        if (composite.shouldEncodeElementDefault(descriptor, 14) ||
                value.hidden != false)
            composite.encodeBooleanElement(descriptor, 14, value.hidden)
        // masksProperties and hasMask are nullable and independent, so either one can be written
        // without the other.
        if (composite.shouldEncodeElementDefault(descriptor, 15) ||
                value.masksProperties != null)
            composite.encodeNullableSerializableElement(descriptor, 15, (ch[15] as KSerializer<List<Mask>>).nullable, value.masksProperties)
        if (composite.shouldEncodeElementDefault(descriptor, 16) ||
                value.hasMask != null)
            composite.encodeNullableSerializableElement(descriptor, 16, Boolean.serializer().nullable, value.hasMask)
        // shapes follows the same empty-list rule as effects.
        if (composite.shouldEncodeElementDefault(descriptor, 17) ||
                value.shapes != listOf<Shape>())
            composite.encodeSerializableElement(descriptor, 17, ch[17] as KSerializer<List<Shape>>, value.shapes)
        composite.endStructure(descriptor)
    }

    /**
     * Reads elements in whatever order the decoder reports them until DECODE_DONE, storing each in
     * a local variable. Any index outside 0 to 17 raises UnknownFieldException. Each element sets
     * its own bit in bitMask, 0x1 for index 0 up to 0x20000 for index 17, but only the 0x200 bit
     * is used later.
     */
    override fun deserialize(decoder: Decoder): Layer {
        val composite = decoder.beginStructure(descriptor)
        // Stays null when "ks" is absent, and the Layer construction below then substitutes
        // Transform().
        var decodedTransform: Transform? = null
        var bitMask = 0

        val ch = Layer.childSerializers
        // Temporary values while decoding
        var ao: Boolean? = null
        var ind: Int? = null
        var bm: BlendMode? = null
        var ip: Float? = null
        var op: Float? = null
        var st: Float? = null
        var nm: String? = null
        var ef: List<Effect>? = null
        // The starting value of 0f is never used as a result. The 0x200 bit decides later whether
        // this value or 1f becomes timeStretch.
        var sr = 0f
        var parent: Int? = null
        var tt: Matte? = null
        var tp: Int? = null
        var td: Boolean? = null
        // Starts as false, which matches the default that serialize skips, so a missing "hd"
        // yields a visible layer.
        var hd = false
        var masks: List<Mask>? = null
        var hasMask: Boolean? = null
        var shapes: List<Shape>? = null
        // Labelled so that DECODE_DONE can exit the loop from inside the when expression.
        loop@ while (true) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    // The current local value is passed as the previous-value argument, in the
                    // same way as for every other non-primitive element below.
                    decodedTransform = composite.decodeSerializableElement(
                        descriptor, 0, TransformSerializer, decodedTransform)
                    bitMask = bitMask or 0x1
                }
                1 -> {
                    ao = composite.decodeSerializableElement(
                        descriptor, 1, ch[1] as KSerializer<Boolean>, ao)
                    bitMask = bitMask or 0x2
                }
                2 -> {
                    ind = composite.decodeNullableSerializableElement(
                        descriptor, 2, Int.serializer().nullable, ind)
                    bitMask = bitMask or 0x4
                }
                3 -> {
                    bm = composite.decodeSerializableElement(
                        descriptor, 3, BlendModeSerializer, bm)
                    bitMask = bitMask or 0x8
                }
                4 -> {
                    ip = composite.decodeNullableSerializableElement(
                        descriptor, 4, Float.serializer().nullable, ip)
                    bitMask = bitMask or 0x10
                }
                5 -> {
                    op = composite.decodeNullableSerializableElement(
                        descriptor, 5, Float.serializer().nullable, op)
                    bitMask = bitMask or 0x20
                }
                6 -> {
                    st = composite.decodeNullableSerializableElement(
                        descriptor, 6, Float.serializer().nullable, st)
                    bitMask = bitMask or 0x40
                }
                7 -> {
                    nm = composite.decodeNullableSerializableElement(
                        descriptor, 7, String.serializer().nullable, nm)
                    bitMask = bitMask or 0x80
                }
                8 -> {
                    ef = composite.decodeSerializableElement(
                        descriptor, 8, ch[8] as KSerializer<List<Effect>>, ef)
                    bitMask = bitMask or 0x100
                }
                9 -> {
                    // Primitive elements such as this one and hidden are read directly and take no
                    // previous value.
                    sr = composite.decodeFloatElement(
                        descriptor, 9)
                    // Setting 0x200 here is what lets an explicit "sr" value of 0 survive, instead
                    // of being replaced by 1f.
                    bitMask = bitMask or 0x200
                }
                10 -> {
                    parent = composite.decodeNullableSerializableElement(
                        descriptor, 10, Int.serializer().nullable, parent)
                    bitMask = bitMask or 0x400
                }
                11 -> {
                    tt = composite.decodeNullableSerializableElement(
                        descriptor, 11, MatteSerializer.nullable, tt)
                    bitMask = bitMask or 0x800
                }
                12 -> {
                    tp = composite.decodeNullableSerializableElement(
                        descriptor, 12, Int.serializer().nullable, tp)
                    bitMask = bitMask or 0x1000
                }

                13 -> {
                    td = composite.decodeNullableSerializableElement(
                        descriptor, 13, (ch[13] as KSerializer<Boolean>).nullable, td)
                    bitMask = bitMask or 0x2000
                }
                14 -> {
                    hd = composite.decodeBooleanElement(descriptor, 14)
                    bitMask = bitMask or 0x4000
                }
                15 -> {
                    masks = composite.decodeNullableSerializableElement(
                        descriptor, 15, (ch[15] as KSerializer<List<Mask>>).nullable, masks)
                    bitMask = bitMask or 0x8000
                }
                16 -> {
                    hasMask = composite.decodeNullableSerializableElement(
                        descriptor, 16, Boolean.serializer().nullable, hasMask)
                    bitMask = bitMask or 0x10000
                }
                17 -> {
                    shapes = composite.decodeSerializableElement(
                        descriptor, 17, ch[17] as KSerializer<List<Shape>>, shapes)
                    bitMask = bitMask or 0x20000
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // Must run after the loop so the decoder can finish the structure before the Layer is
        // built.
        composite.endStructure(descriptor)
        // Missing elements get the same defaults that serialize omits: Transform(), false,
        // BlendMode(0), empty lists and 1f. Nullable properties simply stay null. For example,
        // input containing only "nm" yields a layer with that name and every other property at its
        // default.
        return Layer(
            transform = decodedTransform ?: Transform(),
            autoOrient = ao ?: false,
            index = ind,
            blendMode = bm ?: BlendMode(0),
            inPoint = ip,
            outPoint = op,
            startTime = st,
            name = nm,
            effects = ef ?: listOf(),
            // time stretch defaults to 1 when absent
            timeStretch = if ((bitMask and 0x200) != 0) sr else 1f,
            parent = parent,
            matte = tt,
            matteParent = tp,
            matteTarget = td,
            hidden = hd,
            masksProperties = masks,
            hasMask = hasMask,
            shapes = shapes ?: listOf()
        )
    }

    /**
     * Layer has no type parameters, so there are no type-argument serializers to return.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
