/*
 * Backs a signature-capture box: line width bounds come from the JGOSignatureBoxModel spec, with
 * defaults 1.0f and 4.0f, while isBlank starts true and is not read from the spec. reset returns
 * the box to blank by dropping the cached bitmap and setting isBlank to true, and
 * getAttributeParam exposes the three properties by key.
 */
package com.calreren.sdk.box

import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.NodeAttributeProperty
import com.calreren.sdk.network.models.JGOSignatureBoxModel
import com.calreren.sdk.ui.UiTarget
import com.calreren.sdk.ui.UiElementR
import com.calreren.sdk.ui.compose.TextFieldViewState
import app.box.layout.AttrValueType
import app.box.layout.SceneSpecs
import androidx.compose.ui.graphics.ImageBitmap

class SignatureBox(
    context: BoxParameters,
) : BaseBox(context), UiElementR {

    val lineWidthMin: NodeAttributeProperty
    val lineWidthMax: NodeAttributeProperty
    val isBlank: NodeAttributeProperty

    /** The signature drawn so far, as the signature layer captured it; null while none is kept. */
    var cachedSignature: ImageBitmap? = null

    init {
        // Any other spec model fails this cast.
        val spec = context.spec as JGOSignatureBoxModel
        lineWidthMin = createValueProperty(
            base = spec.minLineWidth,
            key = JGONodeAttributeKey.SIGNATURE_MIN_LINE_WIDTH,
            type = SceneSpecs.rightSpec,
            defaultValue = 1.0f,
        )
        lineWidthMax = createValueProperty(
            base = spec.maxLineWidth,
            key = JGONodeAttributeKey.SIGNATURE_MAX_LINE_WIDTH,
            type = SceneSpecs.rightSpec,
            defaultValue = 4.0f,
        )
        // Has no spec source; it begins true and changes through set calls such as the one in
        // reset.
        isBlank = createConstantProperty(
            key = JGONodeAttributeKey.SIGNATURE_IS_BLANK,
            type = AttrValueType.BOOLEAN,
            initialValue = true,
        )
    }

    /**
     * Clears the image and the flag together so that both agree after a reset.
     */
    override fun reset() {
        cachedSignature = null
        isBlank.set(true)
    }

    override fun addListener(view: UiTarget) {
        super.addListener(view)
    }

    override fun getAttributeParam(attrKey: JGONodeAttributeKey) = when (attrKey) {
        JGONodeAttributeKey.SIGNATURE_MIN_LINE_WIDTH -> lineWidthMin
        JGONodeAttributeKey.SIGNATURE_MAX_LINE_WIDTH -> lineWidthMax
        JGONodeAttributeKey.SIGNATURE_IS_BLANK -> isBlank
        else -> super.getAttributeParam(attrKey)
    }
}
