/*
 * Declares the serializable transform of an animated element: anchor point, position, scale,
 * rotations, opacity and skew. Each field is read from a short key and takes a shared default when
 * that key is missing. Anchor point, position and scale go through ValueSerializer, and the scalar
 * properties go through PropertySerializer.
 */
package app.animation.helpers

import app.lambda.BaseTransform
import app.lambda.MultiDimValue
import app.lambda.Property
import app.lambda.PropertySerializer
import app.lambda.ValueSerializer
import app.lambda.defaultAnchorPoint
import app.lambda.defaultOpacity
import app.lambda.defaultPosition
import app.lambda.defaultRotation
import app.lambda.defaultScale
import app.lambda.defaultSkew
import app.lambda.defaultSkewAxis
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The per-axis rotations "rx", "ry" and "rz" default to null when missing, while every other field
 * takes a non-null default.
 */
@Serializable
@SerialName("io.github.alexzhirkevich.compottie.internal.helpers.Transform")
class Transform(
    @SerialName("a") @Serializable(ValueSerializer::class) override val anchorPoint: MultiDimValue = MultiDimValue.defaultAnchorPoint,
    @SerialName("p") @Serializable(ValueSerializer::class) override val position: MultiDimValue = MultiDimValue.defaultPosition,
    @SerialName("s") @Serializable(ValueSerializer::class) override val scale: MultiDimValue = MultiDimValue.defaultScale,
    @SerialName("r") @Serializable(PropertySerializer::class) override val rotation: Property = Property.defaultRotation,
    @SerialName("rx") @Serializable(PropertySerializer::class) override val rotationX: Property? = null,
    @SerialName("ry") @Serializable(PropertySerializer::class) override val rotationY: Property? = null,
    @SerialName("rz") @Serializable(PropertySerializer::class) override val rotationZ: Property? = null,
    @SerialName("o") @Serializable(PropertySerializer::class) override val opacity: Property = Property.defaultOpacity,
    @SerialName("sk") @Serializable(PropertySerializer::class) override val skew: Property = Property.defaultSkew,
    @SerialName("sa") @Serializable(PropertySerializer::class) override val skewAxis: Property = Property.defaultSkewAxis
) : BaseTransform() {
    /**
     * Builds a new Transform by calling copy() on each of the ten values in constructor order.
     * Per-axis rotations that are null stay null in the result.
     */
    fun copy(): Transform = Transform(
        anchorPoint.copy(),
        position.copy(),
        scale.copy(),
        rotation.copy(),
        rotationX?.copy(),
        rotationY?.copy(),
        rotationZ?.copy(),
        opacity.copy(),
        skew.copy(),
        skewAxis.copy()
    )
}
