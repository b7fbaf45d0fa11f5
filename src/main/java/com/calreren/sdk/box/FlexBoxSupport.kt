package com.calreren.sdk.box

import app.box.layout.Percent
import app.modules.ExpressionContext

/** The percentage itself: 50 for "50%". */
val Percent.percent: Float get() = value

/** The percentage as a fraction: 0.5 for "50%". */
fun Percent.toFraction(): Float = fraction()

/** The width the context gives box while it is measured, or null when it gives none. */
fun ExpressionContext.widthOverride(box: BaseBox): Float? = lookupFloat(box)

/** This context, giving box [width] while it is measured: widthOverride and computeWidth read it first. */
fun ExpressionContext.withWidth(box: BaseBox, width: Float): ExpressionContext =
    copy(variables = variables + (box to width))

/**
 * What a flex box's computed attributes compute.
 */
internal object AttributeDefaults {
    /** The largest flex grow among the box's children; 0 without children. */
    val maxChildGrow: (JGOFlexBox, ExpressionContext) -> Any? = { box, context ->
        box.childBoxes().maxOfOrNull { child ->
            ((child.childAttributes as? JGOFlexBox.ChildLayoutAttributes)?.flexGrow?.evaluate(context) as Number?)
                ?.toDouble() ?: 0.0
        } ?: 0.0
    }

    /** Where the box lays out each of its visible children. */
    val childrenLayout: (JGOFlexBox, ExpressionContext) -> Any? = { box, context -> box.childBounds(context) }
}
