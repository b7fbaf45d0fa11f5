package com.calreren.sdk.ui.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import com.calreren.sdk.ui.JGOPdfViewModel
import com.calreren.sdk.ui.UiElementM
import com.calreren.sdk.util.HexColor

/*
 * What the PDF layer (android/ui/compose/PdfLayers.kt) calls in this package: its view state, its box's frame and
 * the indicators of its page lists and pagers, a thin bar along the end edge drawn while the pages scroll.
 */

/** The PDF layer's view state: the document, whether its pages are listed and whether they run vertically. */
fun rememberLayerState(viewModel: UiElementM, composer: Composer): ToggleFlagsState =
    rememberViewState(viewModel as JGOPdfViewModel, ::ToggleFlagsState, composer, 48)

/** The frame of a layer's box: see [boxModifier]. */
fun layerModifier(state: ComposeStateHolder, useAbsolute: Boolean, composer: Composer, changed: Int): Modifier =
    boxModifier(state, useAbsolute, composer, changed)

/** A colour as its Compose colour's value; transparent for none. */
fun toColorLong(color: HexColor?): Long = (color?.toComposeColor() ?: Color.Transparent).value.toLong()

/** A vertical page list's indicator: the share of its pages in view, along its right edge. */
@Suppress("UNUSED_PARAMETER")
fun verticalScrollIndicator(modifier: Modifier, state: LazyListState, color: Long, composer: Composer): Modifier =
    modifier.drawWithContent {
        drawContent()
        if (state.isScrollInProgress) drawIndicator(Color(color.toULong()), listThumb(state, size, vertical = true))
    }

/** A horizontal page list's indicator: the share of its pages in view, along its bottom edge. */
@Suppress("UNUSED_PARAMETER")
fun horizontalScrollIndicator(modifier: Modifier, state: LazyListState, color: Long, composer: Composer): Modifier =
    modifier.drawWithContent {
        drawContent()
        if (state.isScrollInProgress) drawIndicator(Color(color.toULong()), listThumb(state, size, vertical = false))
    }

/**
 * A pager's page indicator, drawn while [scrolling]: [onScroll] (a [PagerPageScroller]) gives its place for the
 * pager's size, along the right edge of a [vertical] pager and the bottom edge of a horizontal one.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun pagerIndicator(modifier: Modifier, scrolling: Boolean, color: Long, vertical: Boolean, onScroll: Function1<*, *>, composer: Composer): Modifier =
    modifier.drawWithContent {
        drawContent()
        if (scrolling) drawIndicator(Color(color.toULong()), (onScroll as (Size) -> Rect)(size))
    }

/**
 * The place of a pager's page indicator in a pager of a given size: one page's share of the edge (the right edge of
 * a vertical pager, variant 0, the bottom edge of a horizontal one, variant 1), at the page in view.
 */
class PagerPageScroller(val pagerState: PagerState, val variant: Int) : (Size) -> Rect {
    override fun invoke(size: Size): Rect {
        val position = pagerState.currentPage + pagerState.currentPageOffsetFraction
        return thumb(size, variant == 0, position / pagerState.pageCount, 1f / pagerState.pageCount)
    }
}

private const val INDICATOR_WIDTH = 4f

/** The place of a page list's indicator: the items in view out of all of them. */
private fun listThumb(state: LazyListState, size: Size, vertical: Boolean): Rect {
    val total = state.layoutInfo.totalItemsCount.coerceAtLeast(1).toFloat()
    return thumb(size, vertical, state.firstVisibleItemIndex / total, state.layoutInfo.visibleItemsInfo.size / total)
}

/** A bar along the end edge of [size], from [start] to [start] plus [length] (shares of the edge). */
private fun thumb(size: Size, vertical: Boolean, start: Float, length: Float): Rect =
    if (vertical) {
        Rect(Offset(size.width - INDICATOR_WIDTH, size.height * start), Size(INDICATOR_WIDTH, size.height * length))
    } else {
        Rect(Offset(size.width * start, size.height - INDICATOR_WIDTH), Size(size.width * length, INDICATOR_WIDTH))
    }

private fun DrawScope.drawIndicator(color: Color, place: Rect) = drawRect(color, place.topLeft, place.size)
