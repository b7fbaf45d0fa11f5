package com.calreren.sdk.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.dp
import com.calreren.sdk.android.ui.compose.invokeComposableValue
import com.calreren.sdk.util.HexColor

/*
 * Helpers of this package as the composables and lambdas that drive the Composer by hand call
 * them, and the constants they share.
 */

/** The Compose colour of color. */
internal fun toComposeColor(color: HexColor): Color = color.toComposeColor()

/**
 * The modifier of the box that state shows: see [jgoBoxModifier]. changed carries the Compose
 * change flags of the call.
 */
internal fun boxModifier(state: ComposeStateHolder, useAbsolute: Boolean, composer: Composer, changed: Int): Modifier =
    invokeComposableValue(composer, changed) { jgoBoxModifier(state, useAbsolute) }

/** The font loader the text composables lay their text out with. */
internal typealias FontProvider = JGOComposeFontLoader

/** Measures the height of a text box's text: see [TextMeasurer]. */
internal typealias ComposeTextMeasurer = TextMeasurer

/**
 * The font loader of the composition; the app's layout provides it.
 */
@get:JvmName("getLocalFontProvider")
internal val LocalFontProvider = staticCompositionLocalOf<JGOComposeFontLoader> {
    error("No font loader provided")
}

/** The colour's red channel, 0 to 255. */
internal val HexColor.red: Int get() = red()

/** The colour's green channel, 0 to 255. */
internal val HexColor.green: Int get() = green()

/** The colour's blue channel, 0 to 255. */
internal val HexColor.blue: Int get() = blue()

/** The colour's alpha channel, 0 to 255. */
internal val HexColor.alpha: Int get() = alpha()

/** The colour of color with its alpha scaled by opacity: see [HexColor.toComposeColor]. */
internal fun toComposeColorWithAlpha(color: HexColor, opacity: Double): Color = color.toComposeColor(opacity)

/** Starts a new contour of path at offset. */
internal fun drawOffsetStroke(path: Path, offset: Offset) = path.moveTo(offset)

/** Adds a straight segment to offset to path. */
internal fun drawOffsetFill(path: Path, offset: Offset) = path.lineTo(offset)

/** See [Rect.expandBottomRight]. */
internal fun expandBottomRight(rect: Rect, dx: Float, dy: Float): Rect = rect.expandBottomRight(dx, dy)

/** See [Rect.shrinkRightExpandDown]. */
internal fun shrinkRightExpandDown(rect: Rect, dx: Float, dy: Float): Rect = rect.shrinkRightExpandDown(dx, dy)

/** See [Rect.shrinkTop]. */
internal fun shrinkTop(rect: Rect, dx: Float, dy: Float): Rect = rect.shrinkTop(dx, dy)

/** See [Rect.shrinkBottomRight]. */
internal fun shrinkBottomRight(rect: Rect, dx: Float, dy: Float): Rect = rect.shrinkBottomRight(dx, dy)

/** Where an image at position sits in its box: see [JGOImageBox.ImagePosition.toAlignment]. */
internal fun toAlignment(position: Any?): androidx.compose.ui.Alignment =
    (position as com.calreren.sdk.box.JGOImageBox.ImagePosition).toAlignment()

/** The factor an image at url is scaled by on a screen of density: see [imageDensityScale]. */
internal fun computeSvgScale(density: androidx.compose.ui.unit.Density, url: String): Double =
    imageDensityScale(density, url)

/** Draws the box model is: see [CalrerenBox]; model must be a box view model. */
internal fun renderViewModel(model: com.calreren.sdk.ui.BoxItem?, composer: Composer, changed: Int) =
    CalrerenBox(model as com.calreren.sdk.ui.JGOBoxViewModel, composer, changed)

/** One replicated item of a replicator: the box it holds. */
@androidx.compose.runtime.Composable
internal fun ReplicatorItem(item: Lazy<com.calreren.sdk.ui.BoxItem>) =
    renderViewModel(item.value, androidx.compose.runtime.currentComposer, 0)

/** How thick a scroll bar is drawn: the platform's default scroll bar size. */
internal val ScrollBarThickness = 4.dp

/**
 * The scroll bar thumb of a pager along a viewport of the given length, as an offset and a
 * length: each page takes an equal share. Null when the pager has at most one page.
 * Example: 4 pages in 800 give a length of 200; at page 1.5 the offset is 300.
 */
internal fun computePageOffset(
    pagerState: androidx.compose.foundation.pager.PagerState,
    viewport: Float,
): Pair<Float, Float>? {
    val pages = pagerState.pageCount
    if (pages <= 1) return null
    val thumbLength = viewport / pages
    val position = pagerState.currentPage + pagerState.currentPageOffsetFraction
    return Pair(position * thumbLength, thumbLength)
}

/** The content of the animated splash: the root scene it turns to. */
internal object SplashContent {
    val content = androidx.compose.runtime.internal.composableLambdaInstance(
        -1553416100, true, TransitionContainerContent.itemContent
    )
}

/** The content of a transition box: the included scene it shows, if any. */
internal object TransitionBoxContent {
    val content = androidx.compose.runtime.internal.composableLambdaInstance(
        -1922314200, true, TransitionContainerContent.containerContent
    )
}
