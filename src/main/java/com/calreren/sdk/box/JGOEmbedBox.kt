/*
 * Wraps an embedded form box built from a JGOEmbedBoxModel spec and exposes two extra properties:
 * its type, converted through EMBED_TYPE, and a params map that defaults to an empty map.
 * getAttributeParam resolves those two keys and defers every other key to BaseBox. addListener
 * only accepts Compose views.
 */
package com.calreren.sdk.box

import app.box.layout.EmptyMapValueType
import com.calreren.sdk.box.enumAttributeType as TaggedHolder
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.JGONodeAttributeKey.EMBED_BOX_PARAMS
import com.calreren.sdk.box.params.JGONodeAttributeKey.EMBED_BOX_TYPE
import com.calreren.sdk.box.params.NodeAttributeProperty
import com.calreren.sdk.network.models.JGOEmbedBoxModel
import com.calreren.sdk.ui.UiElement
import com.calreren.sdk.ui.UiTarget
import com.calreren.sdk.ui.compose.JGOComposeView
import kotlinx.serialization.json.JsonElement

/**
 * Special box to represent embedded forms, such as camera or the configured keyboard.
 */
class JGOEmbedBox(parameters: BoxParameters) :
    BaseBox(parameters), UiElement, com.calreren.sdk.ui.JGOEmbedViewModel {
    private val typeParam: NodeAttributeProperty
    private val embedParams: NodeAttributeProperty

    init {
        // The cast throws ClassCastException if the box is built from any other spec type.
        val spec = parameters.spec as JGOEmbedBoxModel
        typeParam = createProperty(
            value = spec.embedType,
            key = EMBED_BOX_TYPE,
            converter = EMBED_TYPE
        )

        embedParams = createProperty(
            key = EMBED_BOX_PARAMS,
            converter = EmptyMapValueType,
            default = EmptyMapValueType.initialValue(),
            value = spec.params
        )
    }

    /** The params of the embedded form, a map; see [EMBED_BOX_PARAMS]. */
    val items: NodeAttributeProperty get() = embedParams

    override fun getAttributeParam(attr: JGONodeAttributeKey): NodeAttributeProperty? {
        return when (attr) {
            EMBED_BOX_TYPE -> typeParam
            EMBED_BOX_PARAMS -> embedParams
            else -> super.getAttributeParam(attr)
        }
    }

    override fun addListener(view: UiTarget) {
        // The bare cast makes a non-JGOComposeView target throw before it is registered.
        view as JGOComposeView
        super.addListener(view)
    }

    /**
     * EMBED_TYPE maps by the constant name, such as CAMERA, not by jsonValue such as camera.
     */
    enum class EmbedType(val jsonValue: String) {
        CAMERA("camera"),
        KEYBOARD("keyboard"),
        EGIFTIFY("egiftify"),
        IDSCAN("idscan"),
        UNKNOWN("unknown")
    }

    companion object {
        /**
         * UNKNOWN is passed as the default for this converter.
         */
        internal val EMBED_TYPE = TaggedHolder(
            keys = JGOEmbedBox.EmbedType.values(),
            mapper = { it.name },
            default = JGOEmbedBox.EmbedType.UNKNOWN
        )
    }
}
