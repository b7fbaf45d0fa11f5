/*
 * Holds a box's layout geometry as NodeAttributeProperty objects: intrinsic left, top, width and
 * height from the JGOBoxModel, offset bounds derived from them, and six constraint expressions.
 * Width and height go through createBoundsValue, which turns a string into an expression provider
 * or a raw value into a float, then wraps the result in FallbackFloatValue. wrapForGrow builds
 * each offset bound from its intrinsic twin, substituting a 100% percent expression for grow, or
 * ChildLayoutValue when the box's intrinsicSize resolves floats itself. getAttribute exposes all
 * fourteen properties by key.
 */
package app.box.layout

import app.keys.DurationUtils
import com.calreren.sdk.android.ui.CallbackRunnable
import com.calreren.sdk.box.AnnulusSizeProvider
import com.calreren.sdk.box.AttributeProvider
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.FloatAttributeResolver
import com.calreren.sdk.box.params.JGOBoxType
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.NodeAttributeProperty
import com.calreren.sdk.network.models.JGOBoxModel

class BoxBounds(
    val box: BaseBox,
    spec: JGOBoxModel
) : AttributeProvider {

    /**
     * Left and top skip createBoundsValue and the auto default; they are built by withResolver on
     * the HEIGHT_OVERRIDE and POSITION factories with SceneSpecs.zeroSpec.
     */
    val intrinsicLeft = AttrValueType.HEIGHT_OVERRIDE.withResolver(
        box, spec.intrinsicLeft, JGONodeAttributeKey.BOX_BOUNDS_INTRINSIC_LEFT, SceneSpecs.zeroSpec
    )

    val intrinsicTop = AttrValueType.POSITION.withResolver(
        box, spec.intrinsicTop, JGONodeAttributeKey.BOX_BOUNDS_INTRINSIC_TOP, SceneSpecs.zeroSpec
    )

    val intrinsicWidth = createBoundsValue(
        box, when (val w = spec.intrinsicWidth?.value) {
            // Boxes that size themselves (e.g. annulus/text) default to autolayout when no width is given,
            // other boxes default to 0
            null -> when (box.boxType) {
                // Example: a TEXT box with no width passes "auto" on, while an unlisted box type
                // passes null, for which createBoundsValue finds no provider and converts 0.
                // ANNULUS also gets "auto", though createBoundsValue ignores the value for annulus
                // boxes.
                JGOBoxType.ANNULUS,
                JGOBoxType.TEXT,
                JGOBoxType.TEXTAREA,
                JGOBoxType.TEXTFIELD,
                JGOBoxType.SWITCH,
                JGOBoxType.SLIDER,
                JGOBoxType.LOADING -> "auto"
                else -> w
            }
            else -> w
        },
        JGONodeAttributeKey.BOX_BOUNDS_INTRINSIC_WIDTH,
        AttrValueType.ANY
    )

    /**
     * Uses the same defaulting as the width, but resolves with the VALIDATION factory (height
     * expressions) instead of ANY (width expressions).
     */
    val intrinsicHeight = createBoundsValue(
        box, when (val h = spec.intrinsicHeight?.value) {
            // Boxes that size themselves (e.g. annulus/text) default to autolayout when no height is given,
            // other boxes default to 0
            null -> when (box.boxType) {
                JGOBoxType.ANNULUS,
                JGOBoxType.TEXT,
                JGOBoxType.TEXTAREA,
                JGOBoxType.TEXTFIELD,
                JGOBoxType.SWITCH,
                JGOBoxType.SLIDER,
                JGOBoxType.LOADING -> "auto"
                else -> h
            }
            else -> h
        },
        JGONodeAttributeKey.BOX_BOUNDS_INTRINSIC_HEIGHT,
        AttrValueType.VALIDATION
    )

    // Offset bounds should just be the intrinsic bounds with additional position calculation
    val boundsLeft = wrapForGrow(JGONodeAttributeKey.BOX_BOUNDS_LEFT, intrinsicLeft)
    /**
     * The wrappers in this group must stay below the intrinsic declarations: Kotlin runs
     * initializers in declaration order, so an earlier wrapForGrow call would receive an
     * unassigned property and fail on property.source.
     */
    val boundsTop = wrapForGrow(JGONodeAttributeKey.BOX_BOUNDS_TOP, intrinsicTop)
    val boundsWidth = wrapForGrow(JGONodeAttributeKey.BOX_BOUNDS_WIDTH, intrinsicWidth)
    val boundsHeight = wrapForGrow(JGONodeAttributeKey.BOX_BOUNDS_HEIGHT, intrinsicHeight)

    /**
     * The offset bounds by their place in the frame: x and y from the parent's top left, width and
     * height; right and bottom are the extent from the box's own left and top edge.
     */
    val x: NodeAttributeProperty get() = boundsLeft
    val y: NodeAttributeProperty get() = boundsTop
    val width: NodeAttributeProperty get() = boundsWidth
    val height: NodeAttributeProperty get() = boundsHeight
    val right: NodeAttributeProperty get() = boundsWidth
    val bottom: NodeAttributeProperty get() = boundsHeight

    // Setup expression types for constraints
    val constraintsInnerWidth =
        AttrValueType.ofExpression(box, JGONodeAttributeKey.BOX_CONSTRAINTS_INNER_WIDTH, SceneSpecs.rightSpec, AttrValueType.PARENT_OFFSET)
    val constraintsInnerHeight =
        AttrValueType.ofExpression(box, JGONodeAttributeKey.BOX_CONSTRAINTS_INNER_HEIGHT, SceneSpecs.rightSpec, AttrValueType.PARENT_SIZE)
    /**
     * The constraints all use SceneSpecs.rightSpec and differ only in their factory;
     * ContentCenterValue reads constraintsOuterWidth when centring a box.
     */
    val constraintsOuterWidth =
        AttrValueType.ofExpression(box, JGONodeAttributeKey.BOX_CONSTRAINTS_OUTER_WIDTH, SceneSpecs.rightSpec, AttrValueType.WIDTH_OVERRIDE)
    val constraintsOuterHeight =
        AttrValueType.ofExpression(box, JGONodeAttributeKey.BOX_CONSTRAINTS_OUTER_HEIGHT, SceneSpecs.rightSpec, AttrValueType.CONTENT_SIZE)

    val constraintsExtentX =
        AttrValueType.ofExpression(box, JGONodeAttributeKey.BOX_CONSTRAINTS_EXTENT_X, SceneSpecs.rightSpec, AttrValueType.HORIZONTAL_SIZE)
    val constraintsExtentY =
        AttrValueType.ofExpression(box, JGONodeAttributeKey.BOX_CONSTRAINTS_EXTENT_Y, SceneSpecs.rightSpec, AttrValueType.VERTICAL_SIZE)

    /**
     * Answers the fourteen keys with the instances built at construction; x, y, right and bottom
     * are getters with no key of their own, and any other key returns null.
     */
    override fun getAttribute(attrKey: JGONodeAttributeKey): NodeAttributeProperty? = when (attrKey) {
        JGONodeAttributeKey.BOX_BOUNDS_LEFT -> boundsLeft
        JGONodeAttributeKey.BOX_BOUNDS_TOP -> boundsTop
        JGONodeAttributeKey.BOX_BOUNDS_WIDTH -> boundsWidth
        JGONodeAttributeKey.BOX_BOUNDS_HEIGHT -> boundsHeight

        JGONodeAttributeKey.BOX_BOUNDS_INTRINSIC_LEFT -> intrinsicLeft
        JGONodeAttributeKey.BOX_BOUNDS_INTRINSIC_TOP -> intrinsicTop
        JGONodeAttributeKey.BOX_BOUNDS_INTRINSIC_WIDTH -> intrinsicWidth
        JGONodeAttributeKey.BOX_BOUNDS_INTRINSIC_HEIGHT -> intrinsicHeight

        JGONodeAttributeKey.BOX_CONSTRAINTS_INNER_WIDTH -> constraintsInnerWidth
        JGONodeAttributeKey.BOX_CONSTRAINTS_INNER_HEIGHT -> constraintsInnerHeight
        JGONodeAttributeKey.BOX_CONSTRAINTS_OUTER_WIDTH -> constraintsOuterWidth
        JGONodeAttributeKey.BOX_CONSTRAINTS_OUTER_HEIGHT -> constraintsOuterHeight

        JGONodeAttributeKey.BOX_CONSTRAINTS_EXTENT_X -> constraintsExtentX
        JGONodeAttributeKey.BOX_CONSTRAINTS_EXTENT_Y -> constraintsExtentY

        else -> null
    }

    /**
     * The grow check looks only at the property's source type; the later FloatAttributeResolver
     * check depends on the box, not on the property.
     */
    fun wrapForGrow(key: JGONodeAttributeKey, property: NodeAttributeProperty): NodeAttributeProperty {
        val isGrow = property.source?.type == GrowKeyword
        if (isGrow) {
            // Grow becomes a fresh 100% width or height percent expression on zeroSpec; grow on
            // left or top reaches error() and throws IllegalStateException while BoxBounds is
            // being constructed.
            return when (key) {
                JGONodeAttributeKey.BOX_BOUNDS_WIDTH -> NodeAttributeProperty(
                    box, key, SceneSpecs.zeroSpec, PercentWidthExpression(Percent(100F)),
                    SceneSpecs.zeroSpec.component.initialValue()
                )
                JGONodeAttributeKey.BOX_BOUNDS_HEIGHT -> NodeAttributeProperty(
                    box, key, SceneSpecs.zeroSpec, PercentHeightExpression(Percent(100F)),
                    SceneSpecs.zeroSpec.component.initialValue()
                )
                else -> error("Grow is only supported in width/height")
            }
        }
        // Child layout providers resolve the offset themselves
        return if (box.intrinsicSize is FloatAttributeResolver) {
            // The intrinsic property is discarded here: ChildLayoutValue asks box.intrinsicSize
            // for the value by key, under floatSpec rather than zeroSpec.
            NodeAttributeProperty(
                box, key, SceneSpecs.floatSpec, ChildLayoutValue.instance, SceneSpecs.floatSpec.initialValue()
            )
        } else {
            NodeAttributeProperty(
                box, key, SceneSpecs.zeroSpec, CallbackRunnable(property), SceneSpecs.zeroSpec.component.initialValue()
            )
        }
    }

    companion object {
        /**
         * Example: a non-annulus box with width 120 has no string, so provider is null and
         * DurationUtils.convert converts 120 under rightSpec; with "auto" and a resolved keyword,
         * a provider is set and rightSpec's initial value is used instead.
         */
        fun createBoundsValue(
            box: BaseBox, value: Any?, key: JGONodeAttributeKey, factory: BoxTypeFactory,
        ): NodeAttributeProperty {
            // Annulus boxes use a fixed size provider, other boxes may use an expression
            val provider =
                if (box.boxType == JGOBoxType.ANNULUS) {
                    // Annulus boxes take their size from AnnulusSizeProvider whatever value was
                    // given, string or number.
                    AnnulusSizeProvider.instance
                } else {
                    val text = value as? String
                    if (text != null) {
                        val keyword =
                            Observables.resolveObservable(text, key, box.boxType)
                        // The factory's provider wins, and if it returns null the text becomes an
                        // ExpressionLiteral. If resolveObservable finds no keyword, provider stays
                        // null and the raw string goes to DurationUtils.convert.
                        if (keyword != null) factory.createProvider(
                            box, keyword
                        ) ?: ExpressionLiteral(
                            text, keyword, box.services().imageLoader
                        )
                        else null
                    } else {
                        null
                    }
                }

            // With an expression, start from the spec's initial value; otherwise convert the raw value
            val initialValue = if (provider != null) SceneSpecs.rightSpec.initialValue()
            else DurationUtils.convert(SceneSpecs.rightSpec, value ?: 0, box.createHandle()?.util)
            // Throws ClassCastException if the initial value is not a Number.
            val floatValue = (initialValue as Number).toFloat()
            return NodeAttributeProperty(
                box, key, SceneSpecs.floatSpec, FallbackFloatValue(provider, floatValue), floatValue
            )
        }
    }
}
