/*
 * EllipseSerializer is a hand-written kotlinx.serialization codec for Ellipse with six short
 * element names. deserialize reads elements in any order and records each one it sees as a bit in
 * a mask: label 1, name 2, hidden 4, depth 8, position 16, size 32. It passes that mask to
 * Ellipse's secondary constructor, which applies defaults and requires size. serialize skips
 * optional fields that equal their defaults unless the format asks for defaults, and it always
 * writes size.
 */
package app.shape

import app.lambda.Constants
import app.lambda.MultiDimValue
import app.lambda.ValueSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import app.misc.SerialSizeHint

@OptIn(InternalSerializationApi::class)
public object EllipseSerializer : GeneratedSerializer<Ellipse> {
  override val descriptor: SerialDescriptor

  init {
    // The elements are added in the index order that deserialize and serialize use. The second
    // argument of addElement marks an element as optional, so only "s" is required.
    val serialDescriptor = PluginGeneratedSerialDescriptor("el", this, 6)
    serialDescriptor.addElement("mn", true)
    serialDescriptor.addElement("nm", true)
    serialDescriptor.addElement("hd", true)
    serialDescriptor.addElement("d", true)
    serialDescriptor.addElement("p", true)
    serialDescriptor.addElement("s", false)
    serialDescriptor.pushClassAnnotation(SerialSizeHint(15))
    descriptor = serialDescriptor
  }

  /**
   * This order must match the descriptor indices. Both MultiDimValue fields use ValueSerializer.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    String.serializer().nullable,
    String.serializer().nullable,
    Boolean.serializer(), Int.serializer(), ValueSerializer, ValueSerializer)

  override fun deserialize(decoder: Decoder): Ellipse {
    val desc = descriptor
    val c = decoder.beginStructure(desc)
    // i collects the seen-field bits. bitMask2 and bitMask3 carry the decoded hidden and depth
    // values into the constructor.
    var flag = true
    var i = 0
    var bitMask2: kotlin.Boolean = false
    var bitMask3: kotlin.Int = 0
    var label: kotlin.String? = null
    var name: kotlin.String? = null
    var position: MultiDimValue? = null
    var size: MultiDimValue? = null
    while (flag) {
      // Indices outside 0 to 5 throw UnknownFieldException. If an element repeats, the later value
      // wins, and label, name, position and size pass their previous value into the decode call.
      when (val index = c.decodeElementIndex(desc)) {
        DECODE_DONE -> flag = false
        0 -> {
          label = c.decodeNullableSerializableElement(desc, 0, String.serializer(), label) as kotlin.String?
          i = i or 1
        }
        1 -> {
          name = c.decodeNullableSerializableElement(desc, 1, String.serializer(), name) as kotlin.String?
          i = i or 2
        }
        2 -> {
          bitMask2 = c.decodeBooleanElement(desc, 2)
          i = i or 4
        }
        3 -> {
          bitMask3 = c.decodeIntElement(desc, 3)
          i = i or 8
        }
        4 -> {
          position = c.decodeSerializableElement(desc, 4, ValueSerializer, position) as MultiDimValue
          i = i or 16
        }
        5 -> {
          size = c.decodeSerializableElement(desc, 5, ValueSerializer, size) as MultiDimValue
          i = i or 32
        }
        else -> throw UnknownFieldException(index)
      }
    }
    c.endStructure(desc)
    // Fields that are absent keep placeholders here, and the constructor replaces them using i.
    // For example, i = 32 (only size seen) yields label null, name null, hidden false, depth 1 and
    // the Constants default position.
    return Ellipse(i, label, name, bitMask2, bitMask3, position, size)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = arrayOf()

  override fun serialize(encoder: Encoder, value: Ellipse) {
    val desc = descriptor
    val c = encoder.beginStructure(desc)
    val label = value.label
    val name = value.name
    val hidden = value.hidden
    val size = value.depth
    val position = value.position
    // Each optional element is written when shouldEncodeElementDefault is true or when it differs
    // from its constructor default: null, null, false, 1, or Constants.defaultValue.
    if (c.shouldEncodeElementDefault(desc, 0) || label != null) {
      c.encodeNullableSerializableElement(desc, 0, String.serializer(), label)
    }
    if (c.shouldEncodeElementDefault(desc, 1) || name != null) {
      c.encodeNullableSerializableElement(desc, 1, String.serializer(), name)
    }
    if (c.shouldEncodeElementDefault(desc, 2) || hidden) {
      c.encodeBooleanElement(desc, 2, hidden)
    }
    if (c.shouldEncodeElementDefault(desc, 3) || size != 1) {
      c.encodeIntElement(desc, 3, value.depth)
    }
    // Position is compared with a freshly obtained default using !=, so whether it is skipped
    // depends on MultiDimValue's equality.
    if (c.shouldEncodeElementDefault(desc, 4) || position != Constants.defaultValue(MultiDimValue.Companion)) {
      c.encodeSerializableElement(desc, 4, ValueSerializer, value.position)
    }
    // Size has no default and is always written, matching the one required element in the
    // descriptor.
    c.encodeSerializableElement(desc, 5, ValueSerializer, value.size)
    c.endStructure(desc)
  }
}
