/*
 * Models a ring-shaped box whose eight attributes are read from its JGOAnnulusBoxModel spec when
 * the box is built. getAttributeParam maps each annulus key, plus the shared box colour key, to
 * one of these properties and leaves the rest to BaseBox. setAttribute sends arc and start angle
 * writes to the SDK attribute writer as Doubles, while measureWidth and measureHeight size the box
 * from the resolved radius. The companion's default objects serve as the value types of the four
 * numeric properties.
 */
package com.calreren.sdk.box

import attrvalues.resolveAttributeValue
import com.calreren.sdk.android.ui.DoubleUnspecialized
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.NodeAttributeProperty
import com.calreren.sdk.network.models.JGOAnnulusBoxModel
import com.calreren.sdk.ui.UiTarget
import com.calreren.sdk.ui.UiElementK
import com.calreren.sdk.ui.compose.ComposeCallbackState
import app.box.layout.AttrValueType
import app.box.layout.SceneSpecs
import app.modules.ExpressionContext

class AnnulusBox(
    context: BoxParameters,
) : BaseBox(context), UiElementK {

    val animateChanges: NodeAttributeProperty
    val arc: NodeAttributeProperty
    val boxColor: NodeAttributeProperty
    val endCapRounding: NodeAttributeProperty
    val radius: NodeAttributeProperty
    val startAngle: NodeAttributeProperty
    val startCapRounding: NodeAttributeProperty
    val thickness: NodeAttributeProperty

    init {
        // The spec must be a JGOAnnulusBoxModel; any other model fails this cast and the box
        // cannot be built.
        val spec = context.spec as JGOAnnulusBoxModel

        // Bound properties take a companion default or a SceneSpecs object as their type, while
        // the value properties below take an AttrValueType together with a literal default.
        animateChanges = createBoundProperty(
            spec = spec.animateChanges,
            key = JGONodeAttributeKey.ANNULUSBOX_ANIMATE_CHANGES,
            type = SceneSpecs.leftSpec,
        )

        arc = createBoundProperty(
            spec = spec.arc,
            key = JGONodeAttributeKey.ANNULUSBOX_ARC,
            type = arcDefault,
        )

        // Colour uses the general BOX_COLOR key rather than an annulus key, and falls back to the
        // string "#000000" when the spec gives none.
        boxColor = createValueProperty(
            base = spec.color,
            key = JGONodeAttributeKey.BOX_COLOR,
            type = AttrValueType.STRING,
            defaultValue = "#000000",
        )

        // Both cap-rounding flags default to false when the spec gives no value.
        endCapRounding = createValueProperty(
            base = spec.endCapRounding,
            key = JGONodeAttributeKey.ANNULUSBOX_END_CAP_ROUNDING,
            type = AttrValueType.BOOLEAN,
            defaultValue = false,
        )

        radius = createBoundProperty(
            spec = spec.radius,
            key = JGONodeAttributeKey.ANNULUSBOX_RADIUS,
            type = radiusDefault,
        )

        startAngle = createBoundProperty(
            spec = spec.startAngle,
            key = JGONodeAttributeKey.ANNULUSBOX_START_ANGLE,
            type = startAngleDefault,
        )

        startCapRounding = createValueProperty(
            base = spec.startCapRounding,
            key = JGONodeAttributeKey.ANNULUSBOX_START_CAP_ROUNDING,
            type = AttrValueType.BOOLEAN,
            defaultValue = false,
        )

        thickness = createBoundProperty(
            spec = spec.thickness,
            key = JGONodeAttributeKey.ANNULUSBOX_THICKNESS,
            type = thicknessDefault,
        )
    }

    /**
     * Adds nothing to the base listener registration.
     */
    override fun addListener(view: UiTarget) {
        super.addListener(view)
    }

    override fun setAttribute(attrKey: JGONodeAttributeKey, value: Any?) {
        // Once the box is disposed every write is dropped, arc and start angle included, before
        // any value is resolved.
        if (disposed) return
        when (attrKey) {
            // Arc and start angle are resolved through their own value type with the box's converter,
            // then written as a Double through the attribute writer instead of the base path. A
            // result that is not a Number, null included, throws on the cast.
            JGONodeAttributeKey.ANNULUSBOX_ARC -> {
                parameters.scene.sdk.attributeWriter.write(
                    source = this,
                    key = attrKey,
                    unspecialized = (
                        arc.valueType.resolveAttributeValue(
                            value = value,
                            converter = createHandle()?.util,
                        ) as Number
                        ).toDouble(),
                )
            }
            JGONodeAttributeKey.ANNULUSBOX_START_ANGLE -> {
                parameters.scene.sdk.attributeWriter.write(
                    source = this,
                    key = attrKey,
                    unspecialized = (
                        startAngle.valueType.resolveAttributeValue(
                            value = value,
                            converter = createHandle()?.util,
                        ) as Number
                        ).toDouble(),
                )
            }
            else -> {
                // Every other key, the other six annulus properties included, goes through
                // BaseBox.
                super.setAttribute(attrKey, value)
            }
        }
    }

    /**
     * Answers the eight keys bound in init with their properties; any other key gets whatever
     * BaseBox returns.
     */
    override fun getAttributeParam(attrKey: JGONodeAttributeKey) = when (attrKey) {
        JGONodeAttributeKey.ANNULUSBOX_ARC -> arc
        JGONodeAttributeKey.ANNULUSBOX_START_ANGLE -> startAngle
        JGONodeAttributeKey.ANNULUSBOX_ANIMATE_CHANGES -> animateChanges
        JGONodeAttributeKey.BOX_COLOR -> boxColor
        JGONodeAttributeKey.ANNULUSBOX_END_CAP_ROUNDING -> endCapRounding
        JGONodeAttributeKey.ANNULUSBOX_RADIUS -> radius
        JGONodeAttributeKey.ANNULUSBOX_START_CAP_ROUNDING -> startCapRounding
        JGONodeAttributeKey.ANNULUSBOX_THICKNESS -> thickness
        else -> super.getAttributeParam(attrKey)
    }

    /**
     * The ring's box is as wide and as high as the ring: twice its radius (the size that
     * AnnulusSizeProvider gives its auto width and height).
     */
    override fun measureWidth(size: JGOContentSize, context: ExpressionContext): Float =
        (radius.resolve(context) as Number).toFloat() * 2

    /**
     * Same result as measureWidth, so the box is always square; with the 11.0 default radius it
     * measures 22 by 22, and a radius that does not resolve to a Number throws on the cast.
     */
    override fun measureHeight(size: JGOContentSize, context: ExpressionContext): Float =
        (radius.resolve(context) as Number).toFloat() * 2

    /**
     * Shared by every AnnulusBox: arc and start angle default to 0.0, thickness to 5.0 and radius
     * to 11.0.
     */
    companion object {
        val startAngleDefault = DoubleUnspecialized(SceneSpecs.topSpec, 0.0)
        val thicknessDefault = DoubleUnspecialized(SceneSpecs.topSpec, 5.0)
        val radiusDefault = DoubleUnspecialized(SceneSpecs.topSpec, 11.0)
        val arcDefault = DoubleUnspecialized(SceneSpecs.topSpec, 0.0)
    }
}
