/*
 * Turns a PDF reference into a PdfRenderer and renders its pages into bitmaps for Compose
 * produceState scopes. A data URI is written straight to a temp file, while anything else is
 * downloaded into it. collectRenderer publishes the renderer and, on dispose, passes it with the
 * mutex to PdfRendererLaunchAction. loadPageBitmap renders one page on the IO dispatcher. Page
 * rendering and closeRenderer lock the same mutex, so a close waits for any render already in
 * progress.
 */
package com.calreren.sdk.android.ui.compose

import accept.AcceptedTypes
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.ProduceStateScope
import com.calreren.android.AppComponents
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.ui.compose.ToggleFlagsState
import com.calreren.sdk.util.DataUri as DataUriParser
import io.ktor.utils.io.jvm.javaio.copyTo
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * A null renderer only takes and releases the lock.
 */
internal suspend fun closeRenderer(
    rendererMutex: Mutex,
    renderer: PdfRenderer?,
) {
    rendererMutex.withLock {
        renderer?.close()
    }
}

private suspend fun loadPdfRenderer(
    logger: JGOLogger,
    document: String,
): PdfRenderer? = kotlin.runCatching {
    // A new temp file is made on each call and is deleted in the finally block, whether the load
    // succeeds or fails.
    val tempFile = File.createTempFile("pdf", ".pdf")
    try {
    tempFile.outputStream().use { outStream ->
        // Data URIs are written directly; anything else is downloaded
        val dataUri = DataUriParser.parseDataUri(document)
        if (dataUri != null) {
            // If a parsed data URI has null data, this throws, and runCatching turns that into a
            // logged null result.
            outStream.write(dataUri.data!!)
        } else {
            // A missing AppComponents instance becomes a RuntimeException, so the failure carries
            // a usable message before it is logged.
            val components = try {
                AppComponents.instance!!
            } catch (e: NullPointerException) {
                throw RuntimeException("You must first call JGOSDKDelegate.onCreate")
            }
            // The response body is copied into the temp file with both accepted types offered,
            // preferred first and fallback second.
            components.infra.jgoHttp
                .download(
                    document,
                    true,
                    listOf(AcceptedTypes.preferred, AcceptedTypes.fallback),
                ).copyTo(outStream)
        }
    }
    val fileDescriptor = ParcelFileDescriptor.open(
        tempFile,
        ParcelFileDescriptor.MODE_READ_ONLY
    )
    // The descriptor is closed here only when the constructor fails, because no renderer exists
    // yet to own it.
    try {
        PdfRenderer(fileDescriptor)
    } catch (e: Throwable) {
        fileDescriptor.close()
        throw e
    }
    } finally {
        // The open descriptor keeps the data readable after the file is removed.
        tempFile.delete()
    }
}.onFailure {
    // Every failure, including download and parse errors, ends here and the caller gets null.
    logger.logError(it) { "Failed to open PDF" }
}.getOrNull()

internal suspend fun ProduceStateScope<PdfRenderer?>.collectRenderer(
    state: ToggleFlagsState,
    logger: JGOLogger,
    coroutineScope: CoroutineScope,
    rendererMutex: Mutex,
) {
    // With no toggle value, nothing is loaded and the state keeps its initial value.
    state.toggleValue.value?.let { data ->
        val renderer = withContext(Dispatchers.IO) { loadPdfRenderer(logger, data as String) }
        value = renderer
        // Suspends until the producer leaves composition, then hands over the renderer and mutex.
        awaitDispose(
            PdfRendererLaunchAction(
                this,
                coroutineScope,
                rendererMutex,
                renderer,
            )
        )
    }
}

private suspend fun ProduceStateScope<Bitmap?>.renderPage(
    rendererMutex: Mutex,
    renderer: PdfRenderer,
    pageIndex: Int,
    pageFit: PageFit,
    boxWithConstraints: BoxWithConstraintsScope,
) {
    rendererMutex.withLock {
        // use closes the page even if rendering throws, which matters because PdfRenderer allows
        // only one open page.
        renderer.openPage(pageIndex).use { page ->
            val fitSize = pageFit.size(
                boxWithConstraints.constraints,
                page.width,
                page.height
            ) as androidx.compose.ui.unit.IntSize
            // The bitmap takes the fitted size, not the page size. For example, at ARGB_8888 a
            // 1080×1528 fit needs about 6.6 MB.
            val bitmap = Bitmap.createBitmap(
                fitSize.width,
                fitSize.height,
                Bitmap.Config.ARGB_8888
            )
            // With a null clip and a null transform, the page is scaled to fill the whole bitmap.
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            value = bitmap
        }
    }
}

internal suspend fun ProduceStateScope<Bitmap?>.loadPageBitmap(
    rendererMutex: Mutex,
    renderer: PdfRenderer,
    pageIndex: Int,
    pageFit: PageFit,
    boxWithConstraints: BoxWithConstraintsScope,
) {
    // render on the IO dispatcher context
    withContext(Dispatchers.IO) {
        renderPage(
            rendererMutex = rendererMutex,
            renderer = renderer,
            pageIndex = pageIndex,
            pageFit = pageFit,
            boxWithConstraints = boxWithConstraints,
        )
    }
}

/** The block [PdfRendererLaunchAction] launches when the document's producer leaves: closes the renderer. */
internal class `JGOPDFLayerKt$JGOPDFLayer$renderer$2$1$1`(
    private val rendererMutex: Mutex,
    private val renderer: PdfRenderer?,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = closeRenderer(rendererMutex, renderer)
}
