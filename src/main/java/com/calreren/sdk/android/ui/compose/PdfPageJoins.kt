@file:JvmName("PdfLayers")

package com.calreren.sdk.android.ui.compose

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/** The padding around every page box, so neighbouring pages are twice this apart. */
private const val PAGE_SPACING = 8f

/** Shows one padded PDF page, rendered into a bitmap under [bitmapSource]. */
fun pdfPage(
    renderer: PdfRenderer,
    bitmapSource: Mutex,
    pageIndex: Int,
    fit: PageFit,
    composer: Composer?,
    changed: Int,
) {
    val composerImpl = composer as Composer
    composerImpl.startRestartGroup(-355083597)
    invokeComposable(composerImpl, 0) {
        BoxWithConstraints(
            Modifier.padding(PAGE_SPACING.dp),
            content = composableLambda(composerImpl, -1464585059, true, PdfPageBoxContent(fit, pageIndex, bitmapSource, renderer))
                .asComposable(),
        )
    }
    // Rebuilt with the same renderer, lock, index, fit and changed that this call received.
    composerImpl.endRestartGroup()?.updateScope(PdfPageRestart(renderer, bitmapSource, pageIndex, fit, changed))
}

/**
 * The size a page of [pageWidth] by [pageHeight] is drawn at in [constraints]: the full width or
 * the full height with the page's aspect ratio; CONTAIN fills the height when the page is
 * relatively wider than the box and the width otherwise, as [PageFit.computeFittedSize] does.
 */
internal fun PageFit.fittedSize(constraints: Constraints, pageWidth: Int, pageHeight: Int): IntSize = when (this) {
    PageFit.FILL_HORIZONTAL ->
        IntSize(constraints.maxWidth, (constraints.maxWidth.toFloat() / pageWidth * pageHeight).roundToInt())
    PageFit.FILL_VERTICAL ->
        IntSize((constraints.maxHeight.toFloat() / pageHeight * pageWidth).roundToInt(), constraints.maxHeight)
    PageFit.CONTAIN ->
        if (pageWidth.toFloat() / constraints.maxWidth > pageHeight.toFloat() / constraints.maxHeight) {
            PageFit.FILL_VERTICAL.fittedSize(constraints, pageWidth, pageHeight)
        } else {
            PageFit.FILL_HORIZONTAL.fittedSize(constraints, pageWidth, pageHeight)
        }
}

/**
 * Renders page [pageIndex] of [renderer] at the size [pageFit] gives it in [boxWithConstraints],
 * on the IO dispatcher, and publishes the bitmap as the produced value.
 */
internal suspend fun ProduceStateScope<Bitmap?>.loadPageBitmap(
    rendererMutex: Mutex,
    renderer: PdfRenderer,
    pageIndex: Int,
    pageFit: PageFit,
    boxWithConstraints: BoxWithConstraintsScope,
) {
    withContext(Dispatchers.IO) {
        // PdfRenderer allows only one open page at a time, so pages are opened under the lock.
        rendererMutex.withLock {
            renderer.openPage(pageIndex).use { page ->
                val size = pageFit.fittedSize(boxWithConstraints.constraints, page.width, page.height)
                val bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)
                // Null clip and transform scale the whole page to fill the bitmap.
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                value = bitmap
            }
        }
    }
}
