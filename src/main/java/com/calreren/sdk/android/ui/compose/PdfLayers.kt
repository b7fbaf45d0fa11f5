/*
 * Draws a PDF document held by a layer state, either as a padded lazy list of pages or as a
 * zoomable pager, in the orientation the state selects. PdfLayer keeps a composition coroutine
 * scope and one Mutex across recompositions, produces a PdfRenderer from the state's source
 * through collectRenderer, and emits a box that holds the list or pager once a renderer exists.
 * Every list and pager content it builds gets that same renderer and Mutex. pdfPage draws a single
 * page by handing the renderer, lock, index and fit to PdfPageBoxContent inside a padded
 * BoxWithConstraints.
 */
@file:JvmName("PdfLayers")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calreren.sdk.android.ui.compose

import android.graphics.pdf.PdfRenderer
import com.calreren.sdk.infra.ErrorLogger
import com.calreren.sdk.ui.UiElementM
import com.calreren.sdk.ui.compose.PagerPageScroller
import com.calreren.sdk.ui.compose.horizontalScrollIndicator
import com.calreren.sdk.ui.compose.layerModifier
import com.calreren.sdk.ui.compose.pagerIndicator
import com.calreren.sdk.ui.compose.rememberLayerState
import com.calreren.sdk.ui.compose.toColorLong
import com.calreren.sdk.ui.compose.verticalScrollIndicator
import androidx.compose.runtime.G
import androidx.compose.runtime.K
import androidx.compose.runtime.O
import androidx.compose.runtime.P
import androidx.compose.runtime.Q
import androidx.compose.runtime.S
import androidx.compose.runtime.U
import androidx.compose.runtime.a
import androidx.compose.runtime.a0
import androidx.compose.runtime.d
import androidx.compose.runtime.d0
import androidx.compose.runtime.f
import androidx.compose.runtime.l
import androidx.compose.runtime.m
import androidx.compose.runtime.p
import androidx.compose.runtime.r
import androidx.compose.runtime.x
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.materialize
import androidx.compose.ui.node.b
import androidx.compose.ui.node.f
import androidx.compose.ui.unit.dp
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Spacing in dp, used as the lazy lists' content padding on all four sides and as the padding
 * around each page box in pdfPage; in a pager the page image area is 8 + 8 = 16 dp narrower and
 * shorter than the pager page.
 */
val pageSpacing: Float = 8f

/** Shows the PDF of the view model either as a scrolling list of pages or as a pager. */
fun PdfLayer(viewModel: UiElementM, composer: androidx.compose.runtime.i_2?, changed: Int) {
    val composerImpl = composer as androidx.compose.runtime.m_2
    composerImpl.S(353141952)
    // Flag check: f(viewModel) adds 4 when true and 2 otherwise, the result is OR-ed with changed
    // and masked with 0xb. With changed = 0 and f false, 2 and 0xb is 2, so K() runs when x() is
    // true; with f true, 4 and 0xb is 0 and the body runs; bit 1 or 8 in changed also forces the
    // body, e.g. (2 or 8) and 0xb = 10.
    if ((((if (composerImpl.f(viewModel)) 4 else 2) or changed) and 0xb) == 2 && composerImpl.x()) {
        composerImpl.K()
    } else {
        val state = rememberLayerState(viewModel, composerImpl)
        var scopeHolder = composerImpl.G()
        val empty = androidx.compose.runtime.h_2.a
        // The coroutine scope is built once with EmptyCoroutineContext, when G() yields the h_2.a
        // sentinel. Otherwise the stored canceller is used as it is.
        if (scopeHolder == empty) {
            val coroutineScope = androidx.compose.runtime.createCompositionCoroutineScope(EmptyCoroutineContext, composerImpl)
            val canceller = androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller(coroutineScope)
            composerImpl.a0(canceller)
            scopeHolder = canceller
        }
        val scope = (scopeHolder as androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller).coroutineScope
        // The error logger is read from the LocalErrorLogger composition local and is handed to
        // collectRenderer together with the scope and the lock.
        val logger = composerImpl.consume(LocalErrorLogger) as ErrorLogger
        composerImpl.Q(1849434622)
        // Same sentinel pattern as the scope above: a new Mutex is created and passed to a0 only
        // when G() returns the empty marker.
        var lockHolder = composerImpl.G()
        if (lockHolder == empty) {
            lockHolder = kotlinx.coroutines.sync.Mutex()
            composerImpl.a0(lockHolder)
        }
        // This Mutex is passed to every list and pager content below, so all pages of this layer
        // share one lock.
        val bitmapSource = lockHolder as kotlinx.coroutines.sync.Mutex
        composerImpl.p(false)
        // While the state is not ready nothing is emitted; the restart scope at the end is still
        // registered either way.
        if (state.readyValue()) {
            // The renderer starts as null and is produced by collectRenderer; the source value is
            // the produceState key, so a new source restarts the producer, while the value already
            // held is not reset to null by the restart.
            val documentData = invokeComposableValue(composerImpl, 0) { androidx.compose.runtime.produceState<PdfRenderer?>(null, state.source.value as String?) {
                collectRenderer(state, logger, scope, bitmapSource) } }
            val boxModifier = layerModifier(state, false, composerImpl, 3)
            // The box node below is emitted by hand with a top-start policy that does not
            // propagate minimum constraints, the current composition locals and the modifier from
            // layerModifier.
            val measurePolicy = androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy(androidx.compose.ui.Alignment.TopStart, false)
            val compositeKeyHash = composerImpl.P
            val localMap = composerImpl.m()
            val materialized = composerImpl.materialize(boxModifier)
            val factory = androidx.compose.ui.node.f_2.b
            composerImpl.U()
            if (composerImpl.O) {
                composerImpl.l(factory)
            } else {
                composerImpl.d0()
            }
            androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(composerImpl).set(measurePolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy)
            androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(composerImpl).set(localMap, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = androidx.compose.ui.node.f_2.f
            // compositeKeyHash is stored and applied to the node only when O is true or G()
            // returns a different value, so an unchanged hash leaves the node as it is.
            if (composerImpl.O || composerImpl.G() != compositeKeyHash) {
                composerImpl.updateRememberedValue(compositeKeyHash)
                composerImpl.apply(compositeKeyHash, setCompositeKeyHash)
            }
            androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(composerImpl).set(materialized, androidx.compose.ui.node.ComposeUiNode.SetModifier)
            // The content is grouped under the current renderer as key, so when collectRenderer
            // delivers another renderer the list or pager states remembered inside start fresh
            // instead of carrying over.
            composerImpl.startMovableGroup(-1322889398, documentData.value as PdfRenderer?)
            // When this is null, as before collectRenderer delivers a renderer, the box is emitted
            // with no content.
            val renderer = documentData.value as PdfRenderer?
            if (renderer != null) {
                // listMode picks the lazy list over the pager, and vertical picks the column or
                // vertical pager over the row or horizontal pager; the variants passed down follow
                // that: list 0 and 1, pager 2 and 3, vertical first.
                val listMode = state.listMode.value as Boolean
                val verticalState = state.vertical
                if (listMode) {
                    composerImpl.Q(-162931799)
                    // One list state drives both the lazy list and its scroll indicator, which is
                    // drawn in the state's color.
                    val listState = invokeComposableValue(composerImpl, 0) { androidx.compose.foundation.lazy.rememberLazyListState() }
                    val vertical = verticalState.value as Boolean
                    val spacing = pageSpacing
                    if (vertical) {
                        composerImpl.Q(1657314790)
                        invokeComposable(composerImpl, 0) { androidx.compose.foundation.lazy.LazyColumn(verticalScrollIndicator(
                            androidx.compose.ui.Modifier, listState, toColorLong(state.color()),
                            composerImpl), listState,
                            androidx.compose.foundation.layout.PaddingValues(spacing.dp, spacing.dp, spacing.dp, spacing.dp),
                            content = PdfListContent(renderer, bitmapSource, 0)) }
                        composerImpl.p(false)
                    } else {
                        composerImpl.Q(1657334605)
                        invokeComposable(composerImpl, 0) { androidx.compose.foundation.lazy.LazyRow(horizontalScrollIndicator(
                            androidx.compose.ui.Modifier, listState, toColorLong(state.color()),
                            composerImpl), listState,
                            androidx.compose.foundation.layout.PaddingValues(spacing.dp, spacing.dp, spacing.dp, spacing.dp),
                            content = PdfListContent(renderer, bitmapSource, 1)) }
                        composerImpl.p(false)
                    }
                    composerImpl.p(false)
                } else {
                    composerImpl.Q(-161496220)
                    val pagerState = invokeComposableValue(composerImpl, 0) {
                        androidx.compose.foundation.pager.rememberPagerState(pageCount = PdfPageCount(renderer, 0)) }
                    val vertical = verticalState.value as Boolean
                    val scrollableState = pagerState
                    if (vertical) {
                        composerImpl.Q(1657363854)
                        var pagerModifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier
                        val color = toColorLong(state.color())
                        composerImpl.Q(-1955733260)
                        // The page indicator is only shown for more than one page.
                        if (pagerState.pageCount > 1) {
                            // isScrollInProgress is read during composition, so the indicator gets
                            // the current scrolling flag and a change in it recomposes this part.
                            val scrolling = scrollableState.isScrollInProgress
                            composerImpl.Q(5004770)
                            val stateChanged = composerImpl.f(pagerState)
                            var scroller = composerImpl.G()
                            // The scroller is rebuilt when f(pagerState) reports a change or
                            // nothing is stored yet, so it always wraps the current pager state;
                            // this branch passes 0 to PagerPageScroller and true to
                            // pagerIndicator, the horizontal one 1 and false.
                            if (stateChanged || scroller == empty) {
                                scroller = PagerPageScroller(pagerState, 0)
                                composerImpl.a0(scroller)
                            }
                            val onScroll = scroller as Function1<*, *>
                            composerImpl.p(false)
                            pagerModifier = pagerIndicator(pagerModifier, scrolling, color, true, onScroll,
                                composerImpl)
                        }
                        composerImpl.p(false)
                        // Each page is drawn by PdfPagerContent variant 2, which wraps the page in
                        // a full-size zoomable box and calls pdfPage with CONTAIN fit.
                        invokeComposable(composerImpl, 0) { androidx.compose.foundation.pager.VerticalPager(pagerState, pagerModifier,
                            pageContent = androidx.compose.runtime.internal.composableLambda(composerImpl, -1651283093, true,
                                PdfPagerContent(2, renderer, bitmapSource)).asComposable()) }
                        composerImpl.p(false)
                    } else {
                        // Same steps as the vertical branch, with HorizontalPager and
                        // PdfPagerContent variant 3.
                        composerImpl.Q(1657385874)
                        var pagerModifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier
                        val color = toColorLong(state.color())
                        composerImpl.Q(1091137378)
                        // The page indicator is only shown for more than one page.
                        if (pagerState.pageCount > 1) {
                            val scrolling = scrollableState.isScrollInProgress
                            composerImpl.Q(5004770)
                            val stateChanged = composerImpl.f(pagerState)
                            var scroller = composerImpl.G()
                            if (stateChanged || scroller == empty) {
                                scroller = PagerPageScroller(pagerState, 1)
                                composerImpl.a0(scroller)
                            }
                            val onScroll = scroller as Function1<*, *>
                            composerImpl.p(false)
                            pagerModifier = pagerIndicator(pagerModifier, scrolling, color, false, onScroll,
                                composerImpl)
                        }
                        composerImpl.p(false)
                        invokeComposable(composerImpl, 0) { androidx.compose.foundation.pager.HorizontalPager(pagerState, pagerModifier,
                            pageContent = androidx.compose.runtime.internal.composableLambda(composerImpl, -99862330, true,
                                PdfPagerContent(3, renderer, bitmapSource)).asComposable()) }
                        composerImpl.p(false)
                    }
                    composerImpl.p(false)
                }
            }
            composerImpl.p(false)
            composerImpl.p(true)
        }
    }
    // The restart scope is fetched on both the skipped and the composed path, so a later restart
    // calls PdfLayer again with the same view model.
    val restartScope = composerImpl.r()
    if (restartScope != null) {
        // The restart gets the caller's changed and the force bit, without the bits computed
        // from f(viewModel).
        restartScope.d = { c, _ -> PdfLayer(viewModel, c, androidx.compose.runtime.updateChangedFlags(changed or 1)) }
    }
}

/** Shows one padded PDF page, rendered into a bitmap under the given lock. */
fun pdfPage(
    renderer: PdfRenderer,
    bitmapSource: kotlinx.coroutines.sync.Mutex,
    pageIndex: Int,
    fit: PageFit,
    composer: androidx.compose.runtime.i_2?,
    changed: Int,
) {
    val composerImpl = composer as androidx.compose.runtime.m_2
    composerImpl.S(-355083597)
    // There is no skip check here, so each call emits the box again; PdfPageBoxContent takes fit,
    // pageIndex, bitmapSource and renderer in that order, unlike pdfPage, and receives the
    // BoxWithConstraints scope as its first argument.
    invokeComposable(composerImpl, 0) { androidx.compose.foundation.layout.BoxWithConstraints(
        androidx.compose.ui.Modifier.padding(pageSpacing.dp),
        content = androidx.compose.runtime.internal.composableLambda(composerImpl, -1464585059, true,
            PdfPageBoxContent(fit, pageIndex, bitmapSource, renderer)).asComposable()) }
    val restartScope = composerImpl.r()
    if (restartScope != null) {
        // On restart PdfRendererLayerContent receives the same renderer, lock, index, fit and
        // changed flags.
        restartScope.d = PdfRendererLayerContent(renderer, bitmapSource, pageIndex, fit, changed) as (androidx.compose.runtime.Composer, Int) -> Unit
    }
}
