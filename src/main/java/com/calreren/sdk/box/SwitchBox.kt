/*
 * Presents a text input box as a switch. It measures a fixed 24 by 38 regardless of size or
 * context. Its value is normalised to the strings "true" or "false", listeners must be
 * ToggleBooleanState views, and the four thumb and track colour properties are exposed by key.
 */
package com.calreren.sdk.box

import com.calreren.sdk.android.ui.UiContentCallback
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.NodeAttributeProperty
import com.calreren.sdk.ui.JGOSwitchViewModel
import com.calreren.sdk.ui.UiElementT
import com.calreren.sdk.ui.UiTarget
import com.calreren.sdk.ui.compose.ToggleBooleanState
import com.calreren.sdk.util.ValueConverter
import app.modules.ExpressionContext

internal class SwitchBox(parameters: BoxParameters) : TextInputBox(parameters), UiElementT, JGOSwitchViewModel {

    override fun measureWidth(size: JGOContentSize, context: ExpressionContext): Float {
        val contentCallback: UiContentCallback = parameters.scene.context.contentCallback
        return 24f
    }

    override fun measureHeight(size: JGOContentSize, context: ExpressionContext): Float {
        val contentCallback: UiContentCallback = parameters.scene.context.contentCallback
        return 38f
    }

    override fun addListener(view: UiTarget) {
        // Any view that is not a ToggleBooleanState fails this cast with a ClassCastException.
        super.addListener(view as ToggleBooleanState)
    }

    override fun normalizeValue(value: String?): String {
        // Anything that does not convert to a boolean, including null, becomes "false".
        return (ValueConverter.toBooleanOrNull(value) ?: false).toString()
    }

    /**
     * These start null. Until assigned, their keys return null here instead of falling back to the
     * superclass.
     */
    var onThumbColor: NodeAttributeProperty? = null
    var offThumbColor: NodeAttributeProperty? = null
    var onTrackColor: NodeAttributeProperty? = null
    var offTrackColor: NodeAttributeProperty? = null

    override fun getAttributeParam(attrKey: JGONodeAttributeKey): NodeAttributeProperty? =
        when (attrKey) {
            JGONodeAttributeKey.SWITCHBOX_ON_THUMB_COLOR -> onThumbColor
            JGONodeAttributeKey.SWITCHBOX_OFF_THUMB_COLOR -> offThumbColor
            JGONodeAttributeKey.SWITCHBOX_ON_TRACK_COLOR -> onTrackColor
            JGONodeAttributeKey.SWITCHBOX_OFF_TRACK_COLOR -> offTrackColor
            else -> super.getAttributeParam(attrKey)
        }
}
