// Stand-in for compottie (io.github.alexzhirkevich.compottie; not served for Android here): the calls the
// Lottie layer makes. The Lottie renderer is not rebuilt: no composition is ever loaded, and the painter
// draws a placeholder (the box filled light grey) where the animation would play.
package io.github.alexzhirkevich.compottie

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

/** A loaded animation. The stand-in loads none, so there is never one. */
class LottieComposition private constructor()

/** Where an animation comes from. */
interface LottieCompositionSpec {
    companion object
}

/** The format of an animation's file. */
enum class LottieAnimationFormat { Json, DotLottie, Undefined }

/** An animation to be fetched from [url] (compottie-network's spec, with its default request and cache). */
@Suppress("FunctionName")
fun LottieCompositionSpec.Companion.Url(
    url: String,
    format: LottieAnimationFormat = LottieAnimationFormat.Undefined,
): LottieCompositionSpec = UrlSpec(url, format)

private data class UrlSpec(val url: String, val format: LottieAnimationFormat) : LottieCompositionSpec

/** The composition that a spec loads: null until it is loaded, which in the stand-in is never. */
@Stable
interface LottieCompositionResult : State<LottieComposition?>

private object NotLoaded : LottieCompositionResult {
    override val value: LottieComposition? get() = null
}

/** The composition of the spec that [spec] makes, loaded again when [keys] change; the stand-in loads none. */
@Composable
fun rememberLottieComposition(vararg keys: Any?, spec: suspend () -> LottieCompositionSpec): LottieCompositionResult =
    remember(*keys) { NotLoaded }

/**
 * The painter of [composition] at [progress], with [dynamicProperties] applied; the stand-in paints a
 * placeholder whatever it is given.
 */
@Composable
fun rememberLottiePainter(
    composition: LottieComposition?,
    progress: () -> Float,
    dynamicProperties: Any? = null,
): Painter = remember { PlaceholderPainter }

private object PlaceholderPainter : Painter() {
    override val intrinsicSize: Size get() = Size.Unspecified

    override fun DrawScope.onDraw() {
        drawRect(Color.LightGray)
    }
}
