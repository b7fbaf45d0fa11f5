@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calreren.sdk.android.ui.compose

import android.graphics.pdf.PdfRenderer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import com.calreren.sdk.infra.JGOLogger
import kotlinx.coroutines.sync.Mutex

/** The page items of the PDF lists: see [PdfPageListContent]. */
typealias PdfListContent = PdfPageListContent

/** The logger that the layers report their failures to, as the main layout provides it. */
@Suppress("UNCHECKED_CAST")
internal val LocalErrorLogger: CompositionLocal<JGOLogger>
    get() = LoggerLocalHolder.loggerLocal as CompositionLocal<JGOLogger>

/**
 * One page of a PDF list, rendered under [lock]: it fills the width in a vertical list and the
 * height in a horizontal one.
 */
@Composable
internal fun PdfPage(renderer: PdfRenderer, lock: Mutex, pageIndex: Int, vertical: Boolean) =
    pdfPage(
        renderer,
        lock,
        pageIndex,
        if (vertical) PageFit.FILL_HORIZONTAL else PageFit.FILL_VERTICAL,
        currentComposer,
        0,
    )

/** The page count of the PDF pagers: the number of pages of [renderer]. */
internal fun PdfPageCount(renderer: PdfRenderer, @Suppress("UNUSED_PARAMETER") variant: Int): () -> Int =
    { renderer.pageCount }

/** Composes [pdfPage] again with the arguments of the call that it restarts. */
internal class PdfPageRestart(
    private val renderer: PdfRenderer,
    private val lock: Mutex,
    private val pageIndex: Int,
    private val fit: PageFit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) =
        pdfPage(renderer, lock, pageIndex, fit, composer, androidx.compose.runtime.updateChangedFlags(changed or 1))
}
