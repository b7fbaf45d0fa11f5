@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calreren.sdk.android.ui.compose

import android.graphics.pdf.PdfRenderer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.ui.compose.ToggleFlagsState
import com.calreren.sdk.util.HexColor
import com.calreren.sdk.util.JGOLogLevel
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

/** The document of a PDF box: its URL or data URI, null for none. */
internal val ToggleFlagsState.source: MutableState<*> get() = toggleValue

/** Whether a PDF box lists its pages (continuous) rather than paging through them. */
internal val ToggleFlagsState.listMode: MutableState<*> get() = visibleFlag

/** Whether a PDF box's pages follow each other vertically. */
internal val ToggleFlagsState.vertical: MutableState<*> get() = enabledFlag

/** Whether the PDF box is shown. */
internal fun ToggleFlagsState.readyValue(): Boolean = isVisible()

/** The colour of the PDF box's scroll and page indicators. */
internal fun ToggleFlagsState.color(): HexColor? = currentTheme()

/** Logs [message] and reports [error], as the layers do with a failure they recover from. */
internal fun JGOLogger.logError(error: Throwable, message: () -> String) {
    log(JGOLogLevel.ERROR, message)
    logError(error)
}
