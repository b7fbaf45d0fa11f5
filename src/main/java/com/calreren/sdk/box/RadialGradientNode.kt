/*
 * Radial gradient box that reads its centre and radius from a JGORadialGradientBoxModel and
 * exposes them as node attributes. Missing spec values fall back to the keywords "center",
 * "middle" and "farthest-corner", resolved as numbers. The start coordinates use
 * MalformedDataResult handlers and the radius uses GradientRadiusResolver. centerX, centerY and
 * size are read-only aliases for the start properties and the bounds. Other keys, and listener
 * registration, go to GradientBox after the view is checked to be a NullableValueState.
 */
package com.calreren.sdk.box

import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.NodeAttributeProperty
import com.calreren.sdk.network.models.JGORadialGradientBoxModel
import com.calreren.sdk.ui.UiElementP
import com.calreren.sdk.ui.UiTarget
import com.calreren.sdk.ui.compose.NullableValueState
import app.box.layout.BoxBounds
import app.box.layout.SceneSpecs
import app.box.layout.AttrValueType.Companion.withResolver
import app.serialization.ValueModel

public class RadialGradientNode(context: BoxParameters) : GradientBox(context), UiElementP,
    com.calreren.sdk.ui.JGORadialGradientViewModel {
    /**
     * Declared without initialisers and assigned exactly once in init, after the spec cast.
     */
    public val startX: NodeAttributeProperty
    public val startY: NodeAttributeProperty
    public val radius: NodeAttributeProperty

    /**
     * The gradient's centre: its start point.
     */
    public val centerX: NodeAttributeProperty get() = startX
    public val centerY: NodeAttributeProperty get() = startY

    /**
     * The box the radius keywords measure: its bounds.
     */
    public val size: BoxBounds get() = bounds

    init {
        // Any spec type other than JGORadialGradientBoxModel throws ClassCastException during
        // construction.
        val spec = context.spec as JGORadialGradientBoxModel
        startX = withResolver(this, spec.gradientStartX ?: ValueModel("center"),
            JGONodeAttributeKey.GRADIENTBOX_START_X, SceneSpecs.NUMBER, MalformedDataResult.START_X)
        startY = withResolver(this, spec.gradientStartY ?: ValueModel("middle"),
            JGONodeAttributeKey.GRADIENTBOX_START_Y, SceneSpecs.NUMBER, MalformedDataResult.START_Y)
        radius = withResolver(this, spec.gradientRadius ?: ValueModel("farthest-corner"),
            JGONodeAttributeKey.GRADIENTBOX_RADIUS, SceneSpecs.NUMBER, GradientRadiusResolver)
    }

    /**
     * Only the three gradient geometry keys are handled here; centerX, centerY and size have no
     * key of their own.
     */
    override fun getAttribute(attrKey: JGONodeAttributeKey) = when (attrKey) {
        JGONodeAttributeKey.GRADIENTBOX_START_X -> startX
        JGONodeAttributeKey.GRADIENTBOX_START_Y -> startY
        JGONodeAttributeKey.GRADIENTBOX_RADIUS -> radius
        else -> super.getAttribute(attrKey)
    }

    override fun addListener(view: UiTarget) {
        // Any other UiTarget throws ClassCastException before the base class registers it.
        view as NullableValueState
        super.addListener(view)
    }

    public companion object
}
