/*
 * A video box that maps its model's source, autoplay, loop, gravity and controls to attributes
 * with defaults, and adds a ranged volume and runtime-only playing and currentTime attributes.
 * getAttribute exposes all of them by key, createState and restoreState carry playing and
 * currentTime across saved state, and addListener binds the box to a Compose view.
 */
package com.calreren.sdk.box

import com.calreren.sdk.box.params.BoxAttribute
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.network.models.JGOVideoBoxModel
import com.calreren.sdk.ui.UiElementD
import com.calreren.sdk.ui.UiTarget
import com.calreren.sdk.ui.compose.ComposeBoxView
import app.box.layout.ExpressionLiteral
import app.box.layout.CustomKeyword
import attributes.ValueType
import app.box.layout.AttrValueType.BOOLEAN as booleanType
import app.box.layout.AttrValueType.DOUBLE as numberType
import app.box.layout.AttrValueType.STRING as stringType
import render.bindVideo

internal class VideoBox(
    context: BoxContext,
) : BaseBox(context), UiElementD,
    com.calreren.sdk.ui.JGONativeViewModel {
    /**
     * Each model attribute reads the spec cast to JGOVideoBoxModel, so a box built from another
     * model type fails at construction.
     */
    val source = this.modelAttribute(
        value = (context.spec as JGOVideoBoxModel).source,
        attributeKey = JGONodeAttributeKey.VIDEOBOX_VIDEO_SOURCE,
        expectedType = stringType,
        defaultValue = null
    )

    val autoplay = this.modelAttribute(
        value = (context.spec as JGOVideoBoxModel).autoplay,
        attributeKey = JGONodeAttributeKey.AUTOPLAY,
        expectedType = booleanType,
        defaultValue = false
    )

    val loop = this.modelAttribute(
        value = (context.spec as JGOVideoBoxModel).loop,
        attributeKey = JGONodeAttributeKey.BOX_LOOP,
        expectedType = booleanType,
        defaultValue = false
    )

    /**
     * Without a gravity in the model, the video uses "contain".
     */
    val gravity = this.modelAttribute(
        value = (context.spec as JGOVideoBoxModel).gravity,
        attributeKey = JGONodeAttributeKey.VIDEOBOX_VIDEO_GRAVITY,
        expectedType = stringType,
        defaultValue = "contain"
    )

    val controls = this.modelAttribute(
        value = (context.spec as JGOVideoBoxModel).controls,
        attributeKey = JGONodeAttributeKey.VIDEOBOX_VIDEO_CONTROLS,
        expectedType = booleanType,
        defaultValue = false
    )

    /**
     * Without a set volume, the default expression gives 1 when the env variable audioEnabled is
     * true and 0 otherwise.
     */
    val volume = this.rangedAttribute(
        rawAttribute = JGONodeAttributeKey.VIDEOBOX_VIDEO_VOLUME,
        possibleValues = VOLUME_RANGE,
        defaultExpr = ExpressionLiteral(
            "^this.env.vars.audioEnabled ? 1 : 0",
            CustomKeyword.INSTANCE,
            boxContext.scene.context.imageLoader
        )
    )

    /**
     * playing and currentTime do not come from the model; they start at false and 0 and change
     * only at runtime or through restoreState.
     */
    val playing = this.localAttribute(
        attributeKey = JGONodeAttributeKey.VIDEOBOX_VIDEO_PLAYING,
        expectedType = booleanType,
        defaultValue = false
    )

    val currentTime = this.localAttribute(
        attributeKey = JGONodeAttributeKey.VIDEOBOX_VIDEO_CURRENT_TIME,
        expectedType = numberType,
        defaultValue = 0
    )

    /**
     * currentTime is saved as an Int, so a time of 12.7 is stored as 12.
     */
    override fun createState(): BoxInstanceStateHolder =
        JGOVideoBoxState(
            playing = playing.get() as Boolean,
            currentTime = (currentTime.get() as Number).toInt(),
        )

    /**
     * A state of any other type is ignored and leaves both attributes unchanged.
     */
    override fun restoreState(state: BoxInstanceStateHolder) {
        (state as? JGOVideoBoxState)?.let { videoState ->
            currentTime.set(videoState.currentTime)
            playing.set(videoState.playing)
        }
    }

    override fun addListener(view: UiTarget) {
        // The view is cast to ComposeBoxView, so any other UiTarget type throws a
        // ClassCastException here.
        bindVideo(
            element = this,
            target = view as ComposeBoxView,
        )
    }

    /**
     * Keys this box does not own fall through to BaseBox.
     */
    override fun getAttribute(attrKey: JGONodeAttributeKey): BoxAttribute = when (attrKey) {
        JGONodeAttributeKey.VIDEOBOX_VIDEO_SOURCE -> source
        JGONodeAttributeKey.AUTOPLAY -> autoplay
        JGONodeAttributeKey.BOX_LOOP -> loop
        JGONodeAttributeKey.VIDEOBOX_VIDEO_GRAVITY -> gravity
        JGONodeAttributeKey.VIDEOBOX_VIDEO_CONTROLS -> controls
        JGONodeAttributeKey.VIDEOBOX_VIDEO_VOLUME -> volume
        JGONodeAttributeKey.VIDEOBOX_VIDEO_PLAYING -> playing
        JGONodeAttributeKey.VIDEOBOX_VIDEO_CURRENT_TIME -> currentTime
        else -> super.getAttribute(attrKey)
    }

    companion object {
        val VOLUME_RANGE = ValueType.ranged(0.0, 1.0, 1.0)
    }
}
