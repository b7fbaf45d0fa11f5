package com.calreren.sdk.network.models

import kotlin.reflect.KClass
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.serializer

/**
 * Reads and writes a box model whose constructor takes the box properties as plain parameters and
 * hands them on, by name, to the model it extends (JGOGradientBoxModel, JGOTextFieldBoxModel, ...).
 * The [base] model's serializer reads those from the box's JSON; each other constructor parameter,
 * the model's own properties, is read from the key of its name with its type's serializer, and a
 * key that the box leaves out keeps the parameter's default.
 */
internal abstract class ForwardingBoxModelSerializer<T : JGOBoxModel>(
    private val type: KClass<T>,
    private val base: KSerializer<out JGOBoxModel>,
) : KSerializer<T> {
    override val descriptor: SerialDescriptor get() = base.descriptor

    override fun deserialize(decoder: Decoder): T {
        val input = decoder as JsonDecoder
        val json = input.decodeJsonElement().jsonObject
        val lenient = Json(input.json) { ignoreUnknownKeys = true }
        val inherited = lenient.decodeFromJsonElement(base, json)
        val inheritedProperties = inherited::class.memberProperties.associateBy { it.name }
        val constructor = type.primaryConstructor!!
        val arguments = constructor.parameters.mapNotNull { parameter ->
            val name = parameter.name!!
            val property = inheritedProperties[name]
            when {
                property != null -> parameter to property.getter.call(inherited)
                name in json -> parameter to lenient.decodeFromJsonElement(serializer(parameter.type), json.getValue(name))
                else -> null
            }
        }.toMap()
        return constructor.callBy(arguments)
    }

    override fun serialize(encoder: Encoder, value: T) {
        val output = encoder as JsonEncoder
        @Suppress("UNCHECKED_CAST")
        val inherited = output.json.encodeToJsonElement(base as KSerializer<JGOBoxModel>, value).jsonObject
        // The model's own properties: constructor parameters that the base model does not write.
        val ownNames = type.primaryConstructor!!.parameters.mapNotNull { it.name } - inherited.keys
        val own = type.memberProperties.filter { it.name in ownNames }
            .associate { it.name to output.json.encodeToJsonElement(serializer(it.returnType), it.get(value)) }
        output.encodeJsonElement(JsonObject(inherited + own))
    }
}

internal object JGOGradientBoxModelSerializer :
    ForwardingBoxModelSerializer<JGOGradientBoxModel>(JGOGradientBoxModel::class, JGOBaseGradientBoxModel.serializer())

internal object JGOTextFieldBoxModelSerializer :
    ForwardingBoxModelSerializer<JGOTextFieldBoxModel>(JGOTextFieldBoxModel::class, JGOFormFieldBoxModel.serializer())

internal object JGOSwitchBoxModelSerializer :
    ForwardingBoxModelSerializer<JGOSwitchBoxModel>(JGOSwitchBoxModel::class, JGOFormFieldBoxModel.serializer())

internal object JGOEventHandlerBoxModelSerializer :
    ForwardingBoxModelSerializer<JGOEventHandlerBoxModel>(JGOEventHandlerBoxModel::class, JGOActionBoxModel.serializer())

internal object JGOAnnulusBoxModelSerializer :
    ForwardingBoxModelSerializer<JGOAnnulusBoxModel>(JGOAnnulusBoxModel::class, JGOBoxModel.generatedSerializer())

internal object JGOFlexBoxModelSerializer :
    ForwardingBoxModelSerializer<JGOFlexBoxModel>(JGOFlexBoxModel::class, JGOBoxModel.generatedSerializer())
