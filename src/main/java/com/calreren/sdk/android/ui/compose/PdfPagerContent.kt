/*
 * Supplies the per-page content for PDF lists, PDF pagers and view-model pagers, choosing its
 * steps by variant and casting primary and secondary to what that variant needs: a PdfRenderer and
 * a Mutex for variants 0 to 3, a PagerState and a PagerViewModel for any other. Variants 0 and 1
 * may skip on unchanged flags and otherwise call pdfPage with a fill fit. Variants 2 and 3 always
 * emit a full-size zoomable box around a pdfPage with CONTAIN fit. The second argument is always
 * the page index, and the flags handed to pdfPage are derived from the fourth.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calreren.sdk.android.ui.compose

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.materialize
import android.graphics.pdf.PdfRenderer
import com.calreren.sdk.ui.PagerViewModel
import net.engawapg.lib.zoomable.rememberZoomState
import net.engawapg.lib.zoomable.zoomable
import androidx.compose.runtime.G
import androidx.compose.runtime.K
import androidx.compose.runtime.O
import androidx.compose.runtime.d0
import androidx.compose.runtime.x
import androidx.compose.runtime.P
import androidx.compose.runtime.U
import androidx.compose.runtime.l
import androidx.compose.runtime.m
import androidx.compose.runtime.p
import androidx.compose.ui.node.b
import androidx.compose.ui.node.f

/**
 * Item content for the PDF page lists (variants 0 and 1), the zoomable PDF pagers (variants 2 and 3)
 * and the zoomable pager of a pager view model (any other variant).
 */
class PdfPagerContent(
    val variant: Int,
    val primary: Any?,
    val secondary: Any?,
) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (variant) {
            0 -> {
                val index = (p2 as Number).toInt()
                val composer = p3 as androidx.compose.runtime.i_2?
                var changed = (p4 as Number).toInt()
                // The index is compared only when bits 16 to 64 (mask 0x70) are clear, adding 32
                // when changed(index) is true and 16 otherwise.
                if ((changed and 0x70) == 0) {
                    changed = changed or if ((composer as androidx.compose.runtime.Composer).changed(index)) 32 else 16
                }
                // 0x2d1 keeps bits 1, 16, 64, 128 and 512, and skipping needs exactly 128 + 16.
                // With changed = 128 and an unchanged index the value is 144, so K() runs when x()
                // is true; a changed index gives 160, masked to 128, and the page is drawn.
                if ((changed and 0x2d1) == 144 && (composer as androidx.compose.runtime.m_2).x()) {
                    composer.K()
                } else {
                    val fit = PageFit.FILL_HORIZONTAL
                    // The shift moves the index bits into 0x380 before 0xc48 is added: changed =
                    // 144 gives 1152, and 0x380 leaves 128, then 128 or 0xc48 = 3272; changed =
                    // 160 leaves 256, then 3400.
                    pdfPage(primary as PdfRenderer, secondary as kotlinx.coroutines.sync.Mutex, index, fit, composer,
                        ((changed shl 3) and 0x380) or 0xc48)
                }
                return Unit
            }
            1 -> {
                val index = (p2 as Number).toInt()
                val composer = p3 as androidx.compose.runtime.i_2?
                var changed = (p4 as Number).toInt()
                if ((changed and 0x70) == 0) {
                    changed = changed or if ((composer as androidx.compose.runtime.Composer).changed(index)) 32 else 16
                }
                if ((changed and 0x2d1) == 144 && (composer as androidx.compose.runtime.m_2).x()) {
                    composer.K()
                } else {
                    // Same checks and flag shift as variant 0; only the fit differs, FILL_VERTICAL
                    // instead of FILL_HORIZONTAL.
                    val fit = PageFit.FILL_VERTICAL
                    pdfPage(primary as PdfRenderer, secondary as kotlinx.coroutines.sync.Mutex, index, fit, composer,
                        ((changed shl 3) and 0x380) or 0xc48)
                }
                return Unit
            }
            2 -> {
                val index = (p2 as Number).toInt()
                val composer = p3 as androidx.compose.runtime.i_2?
                val changed = (p4 as Number).toInt()
                // Each page remembers its own zoom state, so zooming one page does not carry over
                // to another; the zoomable box fills the whole pager page.
                val zoomState = invokeComposableValue(composer!!, 0) { rememberZoomState() }
                val zoomModifier = androidx.compose.ui.Modifier.fillMaxSize().zoomable(
                    zoomState)
                // The box node is set up by hand with a top-start policy, the current composition
                // locals and the zoomable modifier, and pdfPage is called before p(true), within
                // this node.
                val measurePolicy = androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy(androidx.compose.ui.Alignment.TopStart, false)
                val composerImpl = composer as androidx.compose.runtime.m_2
                val compositeKeyHash = composerImpl.P
                val localMap = composerImpl.m()
                val materialized = composer.materialize(zoomModifier)
                val factory = androidx.compose.ui.node.f_2.b
                composerImpl.U()
                if (composerImpl.O) {
                    composerImpl.l(factory)
                } else {
                    composerImpl.d0()
                }
                androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(composer).set(measurePolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy)
                androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(composer).set(localMap, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = androidx.compose.ui.node.f_2.f
                // As in PdfLayer, compositeKeyHash is applied only when O is true or G() returns a
                // different value.
                if (composerImpl.O || composerImpl.G() != compositeKeyHash) {
                    composerImpl.updateRememberedValue(compositeKeyHash)
                    composerImpl.apply(compositeKeyHash, setCompositeKeyHash)
                }
                androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(composer).set(materialized, androidx.compose.ui.node.ComposeUiNode.SetModifier)
                val fit = PageFit.CONTAIN
                // There is no skip check in this variant: changed is used as received, so changed
                // = 0 hands 0xc48 = 3144 to pdfPage.
                pdfPage(primary as PdfRenderer, secondary as kotlinx.coroutines.sync.Mutex, index, fit, composer,
                    ((changed shl 3) and 0x380) or 0xc48)
                composerImpl.p(true)
                return Unit
            }
            // The same steps as variant 2; PdfLayer passes 3 for its horizontal pager.
            3 -> {
                val index = (p2 as Number).toInt()
                val composer = p3 as androidx.compose.runtime.i_2?
                val changed = (p4 as Number).toInt()
                val zoomState = invokeComposableValue(composer!!, 0) { rememberZoomState() }
                val zoomModifier = androidx.compose.ui.Modifier.fillMaxSize().zoomable(
                    zoomState)
                val measurePolicy = androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy(androidx.compose.ui.Alignment.TopStart, false)
                val composerImpl = composer as androidx.compose.runtime.m_2
                val compositeKeyHash = composerImpl.P
                val localMap = composerImpl.m()
                val materialized = composer.materialize(zoomModifier)
                val factory = androidx.compose.ui.node.f_2.b
                composerImpl.U()
                if (composerImpl.O) {
                    composerImpl.l(factory)
                } else {
                    composerImpl.d0()
                }
                androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(composer).set(measurePolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy)
                androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(composer).set(localMap, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = androidx.compose.ui.node.f_2.f
                if (composerImpl.O || composerImpl.G() != compositeKeyHash) {
                    composerImpl.updateRememberedValue(compositeKeyHash)
                    composerImpl.apply(compositeKeyHash, setCompositeKeyHash)
                }
                androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(composer).set(materialized, androidx.compose.ui.node.ComposeUiNode.SetModifier)
                val fit = PageFit.CONTAIN
                pdfPage(primary as PdfRenderer, secondary as kotlinx.coroutines.sync.Mutex, index, fit, composer,
                    ((changed shl 3) and 0x380) or 0xc48)
                composerImpl.p(true)
                return Unit
            }
            else -> {
                // In this variant primary must be the PagerState and secondary the PagerViewModel,
                // or the casts below throw.
                val index = (p2 as Number).toInt()
                val composer = p3 as androidx.compose.runtime.Composer
                // The page content is a composable lambda already, so it goes to BoxWithConstraints as
                // it is (wrapped in another composable lambda, its arity check would fail).
                invokeComposable(composer, 0) { androidx.compose.foundation.layout.BoxWithConstraints(
                    content = pagerPageContent(primary as androidx.compose.foundation.pager.PagerState, index,
                            secondary as PagerViewModel)) }
                return Unit
            }
        }
    }
}
