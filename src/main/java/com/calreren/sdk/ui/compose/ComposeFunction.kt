/*
 * Returns one of two composable bodies, chosen by kind. Kind 0 extends a Modifier with autofill:
 * it registers an AutofillNode for the types in first, calls the callback in second on fill, and
 * keeps the node's window bounds current. Any other kind draws the image held by the ImageBoxState
 * in first inside a BoxWithConstraints. It loads a loaded image's URL with Coil, sizes one tile
 * from the painter's intrinsic size, and tiles it with TiledDrawAction according to the
 * ImageRepeat in second. p1 through p3 carry the scope or modifier, the composer and the changed
 * bits.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calreren.sdk.ui.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.boundsInWindow
import android.content.Context
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import com.calreren.sdk.box.ImageLoaded
import com.calreren.sdk.box.ImageNotLoaded
import com.calreren.sdk.box.JGOImageBox
import com.calreren.sdk.box.JGOImageGravity
import kotlin.math.max
import androidx.compose.ui.geometry.Size
import androidx.compose.runtime.G
import androidx.compose.runtime.K
import androidx.compose.runtime.Q
import androidx.compose.runtime.a
import androidx.compose.runtime.a0
import androidx.compose.runtime.f
import androidx.compose.runtime.p
import androidx.compose.runtime.x

class ComposeFunction(
    val kind: Int, val first: Any?, val second: Any?
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val modifier = p1 as androidx.compose.ui.Modifier
                val composer = p2 as androidx.compose.runtime.m_2
                (p3 as Number).toInt()
                composer.Q(-608543469)
                // Autofill requests and cancellations below go through this Autofill instance.
                val focusManager = composer.consume(androidx.compose.ui.platform.LocalAutofill) as androidx.compose.ui.autofill.Autofill
                val onFill = second as (Any?) -> Any?
                val types = first as List<*>
                // The node is added to the autofill tree on each invocation of this branch.
                val onBringIntoView = androidx.compose.ui.autofill.AutofillNode(types as List<androidx.compose.ui.autofill.AutofillType>, onFill = onFill as (String) -> Unit)
                (composer.consume(androidx.compose.ui.platform.LocalAutofillTree) as androidx.compose.ui.autofill.AutofillTree) += onBringIntoView
                // Bounds are refreshed on every global positioning so the autofill service sees
                // the field's current window rectangle. Gaining focus requests autofill for the
                // node, and losing focus cancels it.
                val result = modifier.onGloballyPositioned(
                        { onBringIntoView.boundingBox = it.boundsInWindow() }
                    ).onFocusChanged { if (it.isFocused) focusManager.requestAutofillForNode(onBringIntoView) else focusManager.cancelAutofillForNode(onBringIntoView) }
                composer.endReplaceGroup()
                return result
            }
            else -> {
                val boxScope = p1 as androidx.compose.foundation.layout.BoxWithConstraintsScope
                val composer = p2 as androidx.compose.runtime.m_2
                val changed = (p3 as Number).toInt()

                // If the bits masked by 0xE are zero, 0x4 or 0x2 is ORed in depending on
                // composer.f(boxScope). For example, changed 0x10 with f false gives 0x12.
                val boxChanged =
                    if ((changed and 0xE) == 0) changed or (if (composer.f(boxScope)) 0x4 else 0x2) else changed
                // The drawing body is skipped only when the bits masked by 0x5B equal 0x12 and
                // composer.x() is true. From the example above, 0x12 qualifies, while 0x4 or 0x2
                // alone never does.
                if ((boxChanged and 0x5B) == 0x12 && composer.x()) {
                    composer.K()
                } else {
                    val density = composer.consume(androidx.compose.ui.platform.LocalDensity) as androidx.compose.ui.unit.Density

                    val model = first as ImageBoxState

                    // Only an ImageLoaded state supplies a URL. Every other state, null included,
                    // yields null, and then nothing is drawn.
                    val imagePainter = when (val image = model.image.value) {
                        is ImageNotLoaded -> null
                        is ImageLoaded -> image.url
                        null -> null
                        else -> null
                    }

                    if (imagePainter != null) {
                        // The painter uses the app-wide Coil loader, Fit scaling and low filter
                        // quality.
                        val request = com.calreren.sdk.android.ui.compose.invokeComposableValue(composer, 0) { coil3.compose.rememberAsyncImagePainter(
                            imagePainter,
                            coil3.SingletonImageLoader.get(composer.consume(androidx.compose.ui.platform.LocalContext) as Context),
                            coil3.compose.AsyncImagePainter.DefaultTransform,
                            null,
                            androidx.compose.ui.layout.ContentScale.Fit,
                            androidx.compose.ui.graphics.FilterQuality.Low
                        ) }
                        // Nothing is drawn while the intrinsic size is Unspecified or has a
                        // non-positive side.
                        var svgSize = request.intrinsicSize
                        if (svgSize != Size.Unspecified && !(svgSize.width <= 0.0f) && !(svgSize.height <= 0.0f)) {
                            if (model.gravity.value == JGOImageGravity.CONTAIN) {
                                val constraints = boxScope
                                val containerSize = Size(
                                    with(density) { constraints.maxWidth.toPx() },
                                    with(density) { constraints.maxHeight.toPx() }
                                )

                                // Scales the image to fit the container while keeping its aspect ratio
                                if (svgSize.width != 0f && svgSize.height != 0f
                                    && containerSize.width != 0f && containerSize.height != 0f
                                    && svgSize != containerSize
                                ) {
                                    // Dividing by the larger ratio makes the image fit inside the
                                    // container on both axes, and it scales up as well as down.
                                    // For a 400×200 image in a 200×200 box, the scales are 2 and
                                    // 1, so the tile becomes 200×100. For a 50×25 image, the
                                    // scales are 0.25 and 0.125, which also gives 200×100.
                                    val scaleX = svgSize.width * 1f / containerSize.width
                                    val scaleY = svgSize.height * 1f / containerSize.height
                                    val scale = max(scaleX, scaleY)

                                    svgSize = Size(
                                        svgSize.width / scale,
                                        svgSize.height / scale,
                                    )
                                }
                            } else {
                                // For other gravities, the intrinsic size is multiplied by the
                                // factor that computeSvgScale returns for this density and URL.
                                svgSize = svgSize *
                                    computeSvgScale(
                                        density, imagePainter
                                    ).toFloat()
                            }

                            // The canvas is aligned inside the box by the model's position.
                            val modifier = with(androidx.compose.foundation.layout.BoxScopeInstance) { androidx.compose.ui.Modifier.align(toAlignment(model.position.value)) }
                            val repeat = second as JGOImageBox.ImageRepeat

                            // A non-repeating axis is sized to a single tile, converted through
                            // density.toDp.
                            val repeatX = if (repeat.repeatX) {
                                // A repeating axis fills the parent, and TiledDrawAction then
                                // repeats the tile across it. A 300 px tile width at density 2
                                // becomes 150.dp on a non-repeating axis.
                                modifier.then(androidx.compose.ui.Modifier.fillMaxWidth())
                            } else {
                                modifier.width(
                                    with(density) { svgSize.width.toDp() }
                                )
                            }

                            val repeatXY = if (repeat.repeatY) {
                                repeatX.then(androidx.compose.ui.Modifier.fillMaxHeight())
                            } else {
                                repeatX.height(
                                    with(density) { svgSize.height.toDp() }
                                )
                            }

                            composer.Q(-1746271574)
                            // A new TiledDrawAction is built only when composer.changed reports a
                            // different repeat ordinal, tile size or painter, or when G() returned
                            // h_2.a. Otherwise the value from G() is reused.
                            val invalid = composer.changed(repeat.ordinal) or composer.changed(svgSize) or composer.changed(request)
                            var tiledDrawAction = composer.G()
                            if (invalid || tiledDrawAction == androidx.compose.runtime.h_2.a) {
                                tiledDrawAction = TiledDrawAction(
                                    repeat, svgSize, request
                                )
                                composer.a0(tiledDrawAction)
                            }
                            @Suppress("UNCHECKED_CAST")
                            val onDraw = tiledDrawAction as Function1<Any?, Any?>
                            composer.p(false)
                            // The canvas gets the sized, aligned modifier and runs the tiling
                            // action as its draw block.
                            com.calreren.sdk.android.ui.compose.invokeComposable(composer, 0) { androidx.compose.foundation.Canvas(
                                repeatXY, onDraw as androidx.compose.ui.graphics.drawscope.DrawScope.() -> Unit
                            ) }
                        }
                    }
                }
                // Both branches of this kind return Unit, whether or not anything was drawn.
                return Unit
            }
        }
    }
}
