/*
 * Draws fading scroll bars for scrolling boxes and lazy lists, and ties a box's stored scroll
 * position to a Compose ScrollState. drawScrollBar animates the bar's alpha and hands a thumb
 * callback to EdgeFadeDrawer; the callback is calculateThumb for a plain ScrollState or
 * calculateLazyThumb, which estimates lengths from the visible items. scrollingModifier builds the
 * vertical and horizontal scroll modifiers for a replicator view state, keeping startX and startY,
 * held in dp, in step with the pixel scroll offsets in both directions.
 */
package com.calreren.sdk.ui.compose

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.calreren.sdk.box.BaseBox

val scrollBarWidth = 4f

/**
 * thumbOffsetAndLength receives the viewport length along the bar's axis in px and returns the
 * thumb's start and length, or null.
 */
@Composable
fun Modifier.drawScrollBar(
    isScrolling: Boolean,
    color: Color,
    vertical: Boolean,
    thumbOffsetAndLength: (Float) -> Pair<Float, Float>?
): Modifier {
    // The bar is shown once when first composed, then fades out unless scrolling.
    var visible by remember { mutableStateOf(true) }
    // The bar sits at 0.5 alpha right away on first composition and while scrolling; once neither
    // holds, it fades to 0 over 250 ms after a 300 ms pause, so it lingers briefly after scrolling
    // stops.
    val alpha = animateFloatAsState(
        targetValue = when {
            visible -> .5f
            isScrolling -> .5f
            else -> 0f
        },
        animationSpec = when {
            visible -> tween(durationMillis = 0)
            isScrolling -> tween(durationMillis = 150)
            else -> tween(durationMillis = 250, delayMillis = 300)
        }
    )
    // Runs once after the first composition, which starts the fade-out of the initial display.
    LaunchedEffect(Unit) { visible = false }
    // Rebuilt only when the alpha state, callback or color changes; the callback gets the drawing
    // area's height for a vertical bar and its width otherwise.
    val drawer = remember(alpha, thumbOffsetAndLength, color) {
        EdgeFadeDrawer(
            color = color,
            alpha = alpha,
            vertical = vertical,
            content = { thumbOffsetAndLength(if (vertical) it.size.height else it.size.width) }
        )
    }
    return drawWithContent(drawer)
}

/**
 * Full content length is the scroll range plus the viewport, and offset and length are scaled into
 * the viewport: viewport 400 px, maxValue 600 and value 300 give extend 1000, offset 120 and
 * length 160.
 */
fun calculateThumb(state: ScrollState, viewport: Float): Pair<Float, Float> {
    val extend = state.maxValue + viewport
    val thumbOffset = viewport * (state.value / extend)
    val thumbLength = viewport * (viewport / extend)
    return Pair(thumbOffset, thumbLength)
}

/**
 * Sizes of off-screen items are unknown, so the total length is estimated as item count times the
 * average visible item size. Five visible items totalling 500 px average 100, so 50 items give
 * 5000; with the first item at index 10 and offset -30 the content offset is 1030, giving a thumb
 * at 82.4 px of length 32 in a 400 px viewport.
 */
fun calculateLazyThumb(state: LazyListState, viewport: Float): Pair<Float, Float>? {
    val layout = state.layoutInfo
    val visibleItems = layout.visibleItemsInfo
    val first = visibleItems.firstOrNull() ?: return null
    val itemSizeAverage = visibleItems.sumOf { it.size } / visibleItems.size.toFloat()
    val extend = layout.totalItemsCount * itemSizeAverage
    if (viewport >= extend) return null

    val firstPos = first.index
    val firstOffset = firstPos * itemSizeAverage - first.offset
    val thumbOffset = viewport * (firstOffset / extend)
    val thumbLength = viewport * (viewport / extend)
    return Pair(thumbOffset, thumbLength)
}

/**
 * Returns the modifier unchanged while the list shows no items; remembering the thumb lambda per
 * state keeps drawScrollBar's remembered drawer from being rebuilt on every recomposition.
 */
@Composable
fun Modifier.horizontalScrollBar(state: LazyListState, color: Color): Modifier {
    val layout = state.layoutInfo
    val visibleItems = layout.visibleItemsInfo
    val first = visibleItems.firstOrNull() ?: return this
    val isScrolling = state.isScrollInProgress
    val getThumb = remember(state) { { viewport: Float -> calculateLazyThumb(state, viewport) } }
    return drawScrollBar(isScrolling, color, false, getThumb)
}

@Composable
internal fun scrollingModifier(s: ReplicatorViewStateBase): Modifier {
    var modifier: Modifier = Modifier.fillMaxSize()
    val scrollable = (s.parent as BaseBox)
    if (scrollable.scrollable.includesVertical) {
        val density = LocalDensity.current
        // Created once, starting at the stored dp position rounded to whole px; later changes to
        // startY reach it only through the effect below.
        val scrollState = remember {
            ScrollState(with(density) { s.startY.value.dp.roundToPx() })
        }

        // Keeps the stored position in sync with the scroll state and vice versa.
        LaunchedEffect(scrollState) {
            snapshotFlow { scrollState.value }.collect {
                s.startY.value = with(density) { it.toDp().value }
            }
        }
        // The user's scroll goes to the box's scrollY, in dp.
        LaunchedEffect(scrollState) { snapshotFlow(ScrollValueProvider(scrollState, 0)).collect(TransitionCollector(s, density, 0)) }
        // Keyed on Unit, so it starts once and pushes each later startY value into the scroll
        // state, converted from dp to whole px.
        LaunchedEffect(Unit) {
            snapshotFlow { s.startY.value }.collect {
                scrollState.scrollTo(with(density) { it.dp.roundToPx() })
            }
        }

        val scrollBarColor = toComposeColor(s.scrollBarColor())
        // Attached only when the content is longer than the viewport; placed before
        // verticalScroll, the bar draws in the viewport's coordinates instead of moving with the
        // content.
        if (scrollState.maxValue > 0) {
            val isScrolling = scrollState.isScrollInProgress
            val getVerticalThumb = remember { { viewport: Float -> calculateThumb(scrollState, viewport) } }
            modifier = modifier.drawScrollBar(isScrolling, scrollBarColor, true, getVerticalThumb)
        }
        modifier = modifier.verticalScroll(scrollState)
    }
    // Same wiring as the vertical branch, using startX and axis index 1 for the scroll value
    // provider and collector.
    if (scrollable.scrollable.includesHorizontal) {
        val density = LocalDensity.current
        val scrollState = remember {
            ScrollState(with(density) { s.startX.value.dp.roundToPx() })
        }

        LaunchedEffect(scrollState) {
            snapshotFlow { scrollState.value }.collect {
                s.startX.value = with(density) { it.toDp().value }
            }
        }
        LaunchedEffect(scrollState) { snapshotFlow(ScrollValueProvider(scrollState, 1)).collect(TransitionCollector(s, density, 1)) }
        LaunchedEffect(Unit) {
            snapshotFlow { s.startX.value }.collect {
                scrollState.scrollTo(with(density) { it.dp.roundToPx() })
            }
        }

        val scrollBarColor = toComposeColor(s.scrollBarColor())
        if (scrollState.maxValue > 0) {
            val isScrolling = scrollState.isScrollInProgress
            val getHorizontalThumb = remember { { viewport: Float -> calculateThumb(scrollState, viewport) } }
            modifier = modifier.drawScrollBar(isScrolling, scrollBarColor, false, getHorizontalThumb)
        }
        modifier = modifier.horizontalScroll(scrollState)
    }
    return modifier
}

/**
 * Vertical counterpart of horizontalScrollBar, with the same behaviour when the list shows no
 * items.
 */
@Composable
fun Modifier.verticalScrollBar(state: LazyListState, color: Color): Modifier {
    val layout = state.layoutInfo
    val visibleItems = layout.visibleItemsInfo
    val first = visibleItems.firstOrNull() ?: return this
    val isScrolling = state.isScrollInProgress
    val getThumb = remember(state) { { viewport: Float -> calculateLazyThumb(state, viewport) } }
    return drawScrollBar(isScrolling, color, true, getThumb)
}
