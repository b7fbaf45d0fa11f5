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
import kotlin.coroutines.EmptyCoroutineContext
import lambdas.ComposableRestart

/**
 * Used on all four sides of the list content padding and again around every page box in pdfPage,
 * so neighbouring pages are 16 apart.
 */
val pageSpacing: Float = 8f

/** Shows the PDF of the view model either as a scrolling list of pages or as a pager. */
fun PdfLayer(viewModel: UiElementM, composer: androidx.compose.runtime.i_2?, changed: Int) {
    val composerImpl = composer as androidx.compose.runtime.m_2
    composerImpl.S(353141952)
    // f(viewModel) is always evaluated here and its bits are never stored into changed. The test
    // needs bit 1 set and bits 0 and 3 clear. For example, changed 0 with f false gives 2, so x()
    // is consulted.
    if ((((if (composerImpl.f(viewModel)) 4 else 2) or changed) and 0xb) == 2 && composerImpl.x()) {
        composerImpl.K()
    } else {
        val state = rememberLayerState(viewModel, composerImpl)
        var scopeHolder = composerImpl.G()
        val empty = androidx.compose.runtime.h_2.a
        // The coroutine scope is built once with EmptyCoroutineContext, when G() yields the h_2.a
        // sentinel. Otherwise the stored v_2 holder is used as it is.
        if (scopeHolder == empty) {
            val coroutineScope = androidx.compose.runtime.c_2.y(EmptyCoroutineContext, composerImpl)
            val canceller = androidx.compose.runtime.v_2(coroutineScope)
            composerImpl.a0(canceller)
            scopeHolder = canceller
        }
        val scope = (scopeHolder as androidx.compose.runtime.v_2).a
        val logger = composerImpl.k(LocalErrorLogger) as ErrorLogger
        composerImpl.Q(1849434622)
        var lockHolder = composerImpl.G()
        // One lock instance per layer. The same object goes to the renderer producer and to every
        // page's bitmap producer, so rendering work shares it.
        if (lockHolder == empty) {
            lockHolder = kotlinx.coroutines.sync.a_2()
            composerImpl.a0(lockHolder)
        }
        val bitmapSource = lockHolder as W6.a_2
        composerImpl.p(false)
        // Until readyValue() is true, no box or pages are emitted.
        if (state.readyValue()) {
            // Keyed by the source string, so a new source starts a new producer. The value stays
            // null until the producer supplies a renderer.
            val documentData = androidx.compose.runtime.c_2.O(state.source.value as String,
                `JGOPDFLayerKt$JGOPDFLayer$renderer$2`(state, logger, scope, bitmapSource, null), composerImpl)
            val boxModifier = layerModifier(state, false, composerImpl, 3)
            val measurePolicy = androidx.compose.foundation.layout.k_2.e(androidx.compose.ui.b_2.a, false)
            val compositeKeyHash = composerImpl.P
            val localMap = composerImpl.m()
            val materialized = androidx.compose.ui.a_2.c(composerImpl, boxModifier)
            val factory = androidx.compose.ui.node.f_2.b
            composerImpl.U()
            if (composerImpl.O) {
                composerImpl.l(factory)
            } else {
                composerImpl.d0()
            }
            androidx.compose.runtime.c_2.V(androidx.compose.ui.node.f_2.e, composerImpl, measurePolicy)
            androidx.compose.runtime.c_2.V(androidx.compose.ui.node.f_2.d, composerImpl, localMap)
            val setCompositeKeyHash = androidx.compose.ui.node.f_2.f
            if (composerImpl.O || composerImpl.G() != compositeKeyHash) {
                androidx.appcompat.view.menu.d_2.A(compositeKeyHash, composerImpl, compositeKeyHash,
                    setCompositeKeyHash)
            }
            androidx.compose.runtime.c_2.V(androidx.compose.ui.node.f_2.c, composerImpl, materialized)
            composerImpl.O(-1322889398, documentData.value as PdfRenderer?)
            // A null renderer leaves the box empty.
            val renderer = documentData.value as PdfRenderer?
            if (renderer != null) {
                val listMode = state.listMode.value as Boolean
                val verticalState = state.vertical
                // listMode picks a lazy list over a pager. Vertical picks the orientation. The
                // content variants are 0 and 1 for the vertical and horizontal lists, and 2 and 3
                // for the vertical and horizontal pagers.
                if (listMode) {
                    composerImpl.Q(-162931799)
                    val listState = androidx.compose.foundation.lazy.q_2.a(composerImpl)
                    val vertical = verticalState.value as Boolean
                    val spacing = pageSpacing
                    if (vertical) {
                        composerImpl.Q(1657314790)
                        androidx.compose.foundation.lazy.a_2.a(verticalScrollIndicator(
                            androidx.compose.foundation.layout.M_2.c, listState, toColorLong(state.color()),
                            composerImpl), listState,
                            androidx.compose.foundation.layout.G(spacing, spacing, spacing, spacing), false, null,
                            null, null, false, PdfListContent(renderer, bitmapSource, 0), composerImpl, 384, 248)
                        composerImpl.p(false)
                    } else {
                        composerImpl.Q(1657334605)
                        androidx.compose.foundation.lazy.a_2.c(horizontalScrollIndicator(
                            androidx.compose.foundation.layout.M_2.c, listState, toColorLong(state.color()),
                            composerImpl), listState,
                            androidx.compose.foundation.layout.G(spacing, spacing, spacing, spacing), false, null,
                            null, null, false, PdfListContent(renderer, bitmapSource, 1), composerImpl, 384, 248)
                        composerImpl.p(false)
                    }
                    composerImpl.p(false)
                } else {
                    composerImpl.Q(-161496220)
                    // The page count comes from PdfPageCount on the renderer.
                    val pagerState = androidx.compose.foundation.pager.s_2.b(PdfPageCount(renderer, 0),
                        composerImpl, 6, 2)
                    val vertical = verticalState.value as Boolean
                    val scrollableState = pagerState.j
                    if (vertical) {
                        composerImpl.Q(1657363854)
                        var pagerModifier: androidx.compose.ui.o_2 = androidx.compose.foundation.layout.M_2.c
                        val color = toColorLong(state.color())
                        composerImpl.Q(-1955733260)
                        // The page indicator is only shown for more than one page.
                        if (pagerState.k() > 1) {
                            val scrolling = scrollableState.a()
                            composerImpl.Q(5004770)
                            // f(pagerState) runs before G() on every pass. The scroller is rebuilt
                            // when it is true or when nothing is stored yet.
                            val stateChanged = composerImpl.f(pagerState)
                            var scroller = composerImpl.G()
                            if (stateChanged || scroller == empty) {
                                // The second argument is 0 for the vertical pager and 1 for the
                                // horizontal one, matching the true/false orientation flag given
                                // to pagerIndicator.
                                scroller = PagerPageScroller(pagerState, 0)
                                composerImpl.a0(scroller)
                            }
                            val onScroll = scroller as Function1<*, *>
                            composerImpl.p(false)
                            pagerModifier = pagerIndicator(pagerModifier, scrolling, color, true, onScroll,
                                composerImpl)
                        }
                        composerImpl.p(false)
                        androidx.compose.foundation.pager.c_2.c(pagerState, pagerModifier, null, null, 0, 0.0f,
                            null, null, false, false, null, null, null,
                            androidx.compose.runtime.internal.f_2.d(-1651283093,
                                PdfPagerContent(2, renderer, bitmapSource), composerImpl), composerImpl,
                            0, 3072, 8188)
                        composerImpl.p(false)
                    } else {
                        composerImpl.Q(1657385874)
                        var pagerModifier: androidx.compose.ui.o_2 = androidx.compose.foundation.layout.M_2.c
                        val color = toColorLong(state.color())
                        composerImpl.Q(1091137378)
                        // The page indicator is only shown for more than one page.
                        if (pagerState.k() > 1) {
                            val scrolling = scrollableState.a()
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
                        androidx.compose.foundation.pager.c_2.a(pagerState, pagerModifier, null, null, 0, 0.0f,
                            null, null, false, false, null, null, null,
                            androidx.compose.runtime.internal.f_2.d(-99862330,
                                PdfPagerContent(3, renderer, bitmapSource), composerImpl), composerImpl,
                            0, 3072, 8188)
                        composerImpl.p(false)
                    }
                    composerImpl.p(false)
                }
            }
            composerImpl.p(false)
            composerImpl.p(true)
        }
    }
    val restartScope = composerImpl.r()
    if (restartScope != null) {
        // The restart gets the caller's changed unchanged, without the bits computed from
        // f(viewModel).
        restartScope.d = ComposableRestart(changed, 9, viewModel)
    }
}

/** Shows one padded PDF page, rendered into a bitmap under the given lock. */
fun pdfPage(
    renderer: PdfRenderer,
    bitmapSource: W6.a_2,
    pageIndex: Int,
    fit: PageFit,
    composer: androidx.compose.runtime.i_2?,
    changed: Int,
) {
    val composerImpl = composer as androidx.compose.runtime.m_2
    composerImpl.S(-355083597)
    // The box is padded by pageSpacing before its content; the page image or placeholder is drawn
    // inside it.
    androidx.compose.foundation.layout.b_2.a(
        androidx.compose.foundation.layout.b_2.l(androidx.compose.ui.l.b, pageSpacing),
        null, false,
        androidx.compose.runtime.internal.f_2.d(-1464585059,
            PdfPageBoxContent(fit, pageIndex, bitmapSource, renderer), composerImpl),
        composerImpl, 3078, 6)
    val restartScope = composerImpl.r()
    if (restartScope != null) {
        // Rebuilt with the same renderer, lock, index, fit and changed that this call received.
        restartScope.d = PdfPageRestart(renderer, bitmapSource, pageIndex, fit, changed)
    }
}
