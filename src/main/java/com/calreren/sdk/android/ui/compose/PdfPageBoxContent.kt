/*
 * Decides what one page box shows: while the bitmap from loadPageBitmap is null it emits an empty
 * placeholder shaped by the fit, and once the bitmap exists it shows it as an image. The caller's
 * flag bits together with f(boxScope) decide whether the body is skipped, and the lock, renderer,
 * index, fit and the BoxWithConstraints scope all go to loadPageBitmap.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calreren.sdk.android.ui.compose

import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.draw.shadow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.background
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import androidx.compose.runtime.K
import androidx.compose.runtime.Q
import androidx.compose.runtime.f
import androidx.compose.runtime.p
import androidx.compose.runtime.x

/** Content of a single PDF page box: a placeholder until the page bitmap is rendered, then the image. */
internal class PdfPageBoxContent(
    val fit: PageFit,
    val pageIndex: Int,
    val bitmapSource: kotlinx.coroutines.sync.Mutex,
    val renderer: PdfRenderer,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val boxScope = p1 as androidx.compose.foundation.layout.BoxWithConstraintsScope
        val composer = p2 as androidx.compose.runtime.i_2?
        val changed = (p3 as Number).toInt()

        // f(boxScope) is consulted only when bits 2 to 8 of changed (mask 0xe) are clear, adding 4
        // when it reports a change and 2 otherwise.
        val dirty = if ((changed and 0xe) == 0) {
            changed or if ((composer as androidx.compose.runtime.m_2).f(boxScope)) 4 else 2
        } else {
            changed
        }
        // 0x5b keeps bits 1, 2, 8, 16 and 64, and skipping needs exactly 16 + 2. With changed = 16
        // and f false, dirty is 18 and K() runs when x() is true; with f true dirty is 20, masked
        // to 16, so the page recomposes.
        if ((dirty and 0x5b) == 18 && (composer as androidx.compose.runtime.m_2).x()) {
            composer.K()
        } else {
            val pageFit = fit
            val lock = bitmapSource
            val pdfRenderer = renderer
            val index = pageIndex
            // produceState has no key here, so the producer is started once for this group and is
            // not restarted when the constraints, index or fit change; the value stays null until
            // loadPageBitmap sets it.
            val bitmap = invokeComposableValue(composer!!, 0) { androidx.compose.runtime.produceState<Bitmap?>(null) {
                loadPageBitmap(lock, pdfRenderer, index, pageFit, boxScope) } }.value
            val imageBitmap = if (bitmap != null) {
                bitmap.asImageBitmap()
            } else {
                null
            }
            var modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier
            val currentFit = fit
            if (imageBitmap == null) {
                val composerImpl = composer as androidx.compose.runtime.m_2
                composerImpl.Q(1283059308)
                when (currentFit) {
                    // The placeholder has no content, so its size comes only from these fills and
                    // the incoming constraints: full width for FILL_HORIZONTAL, full height for
                    // FILL_VERTICAL, neither for any other fit.
                    PageFit.FILL_HORIZONTAL -> modifier = androidx.compose.ui.Modifier.fillMaxWidth()
                    PageFit.FILL_VERTICAL -> modifier = androidx.compose.ui.Modifier.fillMaxHeight()
                    else -> {}
                }
                invokeComposable(composerImpl, 0) { androidx.compose.foundation.layout.Box(modifier) }
                composerImpl.endReplaceGroup()
            } else {
                val composerImpl = composer as androidx.compose.runtime.m_2
                composerImpl.Q(1283067422)
                // Page numbers in the description start at 1: index 0 reads "Page 1".
                val contentDescription = "Page " + (pageIndex + 1)
                // Only CONTAIN centers the image in the box; other fits leave it at the box's
                // default top-start position.
                if (currentFit == PageFit.CONTAIN) {
                    val center = androidx.compose.ui.Alignment.Center
                    modifier = with(androidx.compose.foundation.layout.BoxScopeInstance) { modifier.align(center) }
                }
                // The shadow comes first in the chain and the white rectangle background after it,
                // so a white rectangle lies under the image with a 4 dp shadow around it.
                invokeComposable(composerImpl, 0) { androidx.compose.foundation.Image(imageBitmap, contentDescription,
                    modifier.shadow(androidx.compose.ui.unit.Dp(4f)).background(
                        androidx.compose.ui.graphics.Color.White, androidx.compose.ui.graphics.RectangleShape)) }
                composerImpl.p(false)
            }
        }
        return Unit
    }
}
