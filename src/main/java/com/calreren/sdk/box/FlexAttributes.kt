package com.calreren.sdk.box

import app.box.layout.BoxBounds
import app.box.layout.BoxSpacing
import com.calreren.sdk.box.params.NodeAttributeProperty

/*
 * Box attributes read as the types the flex layout computes with.
 */

/** The attribute read as a Float; a value that is not a number counts as 0. */
fun NodeAttributeProperty.asFloat(): TypedAttribute<Float> =
    TypedAttribute(this) { context -> (evaluate(context) as? Number)?.toFloat() ?: 0f }

/** The attribute read as T, the type its value type converts to. */
@Suppress("UNCHECKED_CAST")
fun <T> NodeAttributeProperty.asType(): TypedAttribute<T> = TypedAttribute(this) { context -> evaluate(context) as T }

/**
 * A box's position and size as its model gives them (its intrinsic bounds), read as Floats: what the
 * parent lays the box out from, while the box's offset bounds take the parent's result.
 */
class FloatBounds(bounds: BoxBounds) {
    val x: TypedAttribute<Float> = bounds.intrinsicLeft.asFloat()
    val y: TypedAttribute<Float> = bounds.intrinsicTop.asFloat()
    val width: TypedAttribute<Float> = bounds.intrinsicWidth.asFloat()
    val height: TypedAttribute<Float> = bounds.intrinsicHeight.asFloat()
}

/** The four sides of a box's margin or padding, read as Floats. */
class FloatSides(spacing: BoxSpacing) {
    val left: TypedAttribute<Float> = spacing.left.asFloat()
    val top: TypedAttribute<Float> = spacing.top.asFloat()
    val right: TypedAttribute<Float> = spacing.right.asFloat()
    val bottom: TypedAttribute<Float> = spacing.bottom.asFloat()
}

fun BoxBounds.asFloats(): FloatBounds = FloatBounds(this)

fun BoxSpacing.asFloats(): FloatSides = FloatSides(this)

/** Whether the direction lays children out top to bottom (or bottom to top). */
internal fun JGOFlexBox.Direction.isVertical(): Boolean = isVertical

/** The box that lays this one out: its parent. */
val BaseBox.intrinsicProvider: IntrinsicSizeProvider get() = parent

/**
 * The layout attributes this box's parent keeps for it; for a flex box's child, the grow factor and
 * alignment its model gives.
 */
val BaseBox.attributeProvider: BoxAttributeProvider?
    get() = (childAttributes as? JGOFlexBox.ChildLayoutAttributes)?.attributes ?: childAttributes
