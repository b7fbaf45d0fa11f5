package app.misc

import app.animation.assets.AnimationAsset
import app.animation.assets.ImageAsset
import app.animation.assets.PrecompositionAsset
import app.animation.assets.UnsupportedAsset
import app.animation.effects.AngleEffectValue
import app.animation.effects.BlurEffect
import app.animation.effects.CheckboxEffectValue
import app.animation.effects.ColorEffectValue
import app.animation.effects.DropShadowEffect
import app.animation.effects.EffectValue
import app.animation.effects.FillEffect
import app.animation.effects.LayerEffect
import app.animation.effects.SliderEffectValue
import app.animation.effects.TintEffect
import app.animation.effects.UnsupportedEffect
import app.animation.effects.UnsupportedEffectValue
import app.shape.AnimationLayer
import app.animation.layers.ImageLayer
import app.animation.layers.NullLayer
import app.animation.layers.PrecompositionLayer
import app.animation.layers.ShapeLayer
import app.animation.layers.SolidColorLayer
import app.animation.layers.TextLayer
import app.animation.properties.AnimatedColor
import app.animation.properties.AnimatedColorDefault
import app.animation.properties.AnimatedColorKeyframes
import app.animation.properties.AnimatedColorSlottable
import app.animation.properties.AnimatedGradient
import app.animation.properties.AnimatedGradientDefault
import app.animation.properties.AnimatedGradientKeyframes
import app.animation.properties.AnimatedGradientSlottable
import app.animation.properties.AnimatedNumber
import app.animation.properties.AnimatedNumberDefault
import app.animation.properties.AnimatedNumberKeyframes
import app.animation.properties.AnimatedNumberSlottable
import app.animation.properties.AnimatedShape
import app.animation.properties.AnimatedShapeDefault
import app.animation.properties.AnimatedShapeKeyframes
import app.animation.properties.AnimatedShapeSlottable
import app.animation.properties.AnimatedTextDocument
import app.animation.properties.AnimatedTextDocumentDefault
import app.animation.properties.AnimatedTextDocumentKeyframes
import app.animation.properties.AnimatedVector2
import app.animation.properties.AnimatedVector2Default
import app.animation.properties.AnimatedVector2Keyframes
import app.animation.properties.AnimatedVector2Slottable
import app.animation.properties.AnimatedVector2Split
import app.shape.AnimationShape
import app.shape.AnimationTransform
import app.shape.Ellipse
import app.shape.FillShape
import app.shape.GradientStrokeShape
import app.shape.GroupShape
import app.shape.MergePathsShape
import app.shape.PathShape
import app.shape.PolystarShape
import app.shape.RectShape
import app.shape.RepeaterShape
import app.shape.RoundShape
import app.shape.StrokeShape
import app.shape.TrimPathShape
import app.shape.UnsupportedShape
import app.shape.GradientFillShape
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

/**
 * The JSON set-up of the Lottie animation model, selected by [index]: index 0 configures a
 * JsonBuilder with the polymorphic serializers of the model, indices 1 to 5 are the default
 * deserializers it registers for unknown layer, asset, shape, effect and effect value types.
 */
class AnimationJsonFunctions(val index: Int) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? = when (index) {
        0 -> {
            // JSON builder setup with the polymorphic serializers of the animation model
            val builder = arg as JsonBuilder
            builder.ignoreUnknownKeys = true
            builder.isLenient = true
            builder.useAlternativeNames = true
            // This assignment replaces any serializers module already set on the builder.
            builder.serializersModule = SerializersModule {
                // Registering the same subclass twice under one base type makes the serializers
                // module builder throw while it builds, so each class appears once per block.
                polymorphic(AnimationLayer::class) {
                    subclass(PrecompositionLayer::class, PrecompositionLayer.serializer())
                    subclass(NullLayer::class, NullLayer.serializer())
                    subclass(ImageLayer::class, ImageLayer.serializer())
                    subclass(ShapeLayer::class, ShapeLayer.serializer())
                    subclass(TextLayer::class, TextLayer.serializer())
                    subclass(SolidColorLayer::class, SolidColorLayer.serializer())
                    // The default deserializer is used when the type discriminator names no
                    // registered subclass, or is absent (the String? argument is null). Index 1
                    // returns the NullLayer serializer, so an unknown layer type is read as a null
                    // layer instead of failing the whole decode.
                    defaultDeserializer(AnimationJsonFunctions(1) as (String?) -> DeserializationStrategy<AnimationLayer>?)
                }
                polymorphic(AnimationAsset::class) {
                    subclass(ImageAsset::class, ImageAsset.serializer())
                    subclass(PrecompositionAsset::class, PrecompositionAsset.serializer())
                    // Unknown asset types are read as UnsupportedAsset through index 2, which
                    // keeps the rest of the file decodable.
                    defaultDeserializer(AnimationJsonFunctions(2) as (String?) -> DeserializationStrategy<AnimationAsset>?)
                }
                polymorphic(AnimationShape::class) {
                    subclass(Ellipse::class, Ellipse.serializer())
                    subclass(FillShape::class, FillShape.serializer())
                    subclass(GradientFillShape::class, GradientFillShape.serializer())
                    subclass(GradientStrokeShape::class, GradientStrokeShape.serializer())
                    subclass(GroupShape::class, GroupShape.serializer())
                    subclass(MergePathsShape::class, MergePathsShape.serializer())
                    subclass(PathShape::class, PathShape.serializer())
                    subclass(PolystarShape::class, PolystarShape.serializer())
                    subclass(RectShape::class, RectShape.serializer())
                    subclass(RepeaterShape::class, RepeaterShape.serializer())
                    subclass(RoundShape::class, RoundShape.serializer())
                    subclass(StrokeShape::class, StrokeShape.serializer())
                    subclass(AnimationTransform::class, AnimationTransform.serializer())
                    subclass(TrimPathShape::class, TrimPathShape.serializer())
                    // Unknown shape types are read as UnsupportedShape through index 3.
                    defaultDeserializer(AnimationJsonFunctions(3) as (String?) -> DeserializationStrategy<AnimationShape>?)
                }
                polymorphic(LayerEffect::class) {
                    subclass(BlurEffect::class, BlurEffect.serializer())
                    subclass(FillEffect::class, FillEffect.serializer())
                    subclass(TintEffect::class, TintEffect.serializer())
                    subclass(DropShadowEffect::class, DropShadowEffect.serializer())
                    // Unknown layer effects are read as UnsupportedEffect through index 4.
                    defaultDeserializer(AnimationJsonFunctions(4) as (String?) -> DeserializationStrategy<LayerEffect>?)
                }
                polymorphic(EffectValue::class) {
                    subclass(SliderEffectValue::class, SliderEffectValue.serializer())
                    subclass(AngleEffectValue::class, AngleEffectValue.serializer())
                    subclass(ColorEffectValue::class, ColorEffectValue.serializer())
                    subclass(CheckboxEffectValue::class, CheckboxEffectValue.serializer())
                    // Unknown effect values are read as UnsupportedEffectValue through index 5.
                    defaultDeserializer(AnimationJsonFunctions(5) as (String?) -> DeserializationStrategy<EffectValue>?)
                }
                // The animated property families from here on have no default deserializer, so an
                // unregistered type name inside them makes decoding throw a
                // SerializationException.
                polymorphic(AnimatedColor::class) {
                    subclass(AnimatedColorKeyframes::class, AnimatedColorKeyframes.serializer())
                    subclass(AnimatedColorDefault::class, AnimatedColorDefault.serializer())
                    subclass(AnimatedColorSlottable::class, AnimatedColorSlottable.serializer())
                }
                polymorphic(AnimatedGradient::class) {
                    subclass(AnimatedGradientKeyframes::class, AnimatedGradientKeyframes.serializer())
                    subclass(AnimatedGradientDefault::class, AnimatedGradientDefault.serializer())
                    subclass(AnimatedGradientSlottable::class, AnimatedGradientSlottable.serializer())
                }
                polymorphic(AnimatedNumber::class) {
                    subclass(AnimatedNumberKeyframes::class, AnimatedNumberKeyframes.serializer())
                    subclass(AnimatedNumberDefault::class, AnimatedNumberDefault.serializer())
                    subclass(AnimatedNumberSlottable::class, AnimatedNumberSlottable.serializer())
                }
                polymorphic(AnimatedShape::class) {
                    subclass(AnimatedShapeKeyframes::class, AnimatedShapeKeyframes.serializer())
                    subclass(AnimatedShapeDefault::class, AnimatedShapeDefault.serializer())
                    subclass(AnimatedShapeSlottable::class, AnimatedShapeSlottable.serializer())
                }
                polymorphic(AnimatedVector2::class) {
                    subclass(AnimatedVector2Keyframes::class, AnimatedVector2Keyframes.serializer())
                    subclass(AnimatedVector2Default::class, AnimatedVector2Default.serializer())
                    subclass(AnimatedVector2Split::class, AnimatedVector2Split.serializer())
                    subclass(AnimatedVector2Slottable::class, AnimatedVector2Slottable.serializer())
                }
                polymorphic(AnimatedTextDocument::class) {
                    subclass(AnimatedTextDocumentKeyframes::class, AnimatedTextDocumentKeyframes.serializer())
                    subclass(AnimatedTextDocumentDefault::class, AnimatedTextDocumentDefault.serializer())
                }
            }
            // The builder is configured in place, so this branch returns only Unit.
            Unit
        }
        1 -> NullLayer.serializer()
        2 -> UnsupportedAsset.serializer()
        3 -> UnsupportedShape.serializer()
        4 -> UnsupportedEffect.serializer()
        5 -> UnsupportedEffectValue.serializer()
        else -> throw IllegalArgumentException("No animation JSON function $index")
    }
}
