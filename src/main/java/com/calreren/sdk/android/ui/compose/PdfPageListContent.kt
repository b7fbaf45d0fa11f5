package com.calreren.sdk.android.ui.compose

import android.graphics.pdf.PdfRenderer
import androidx.compose.foundation.lazy.LazyListScope

/**
 * Fills a LazyColumn (mode 0) or a LazyRow (any other mode) with one item per page of [renderer].
 */
class PdfPageListContent(
    val renderer: PdfRenderer,
    val pageContent: kotlinx.coroutines.sync.Mutex,
    val mode: Int,
) :
    (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        when (mode) {
            // Keys are page indexes, so each item keeps its identity per page; mode 0 lays pages
            // out vertically.
            0 -> scope.items(renderer.pageCount, key = { it }) { index ->
                PdfPage(renderer, pageContent, index, vertical = true)
            }
            else -> scope.items(renderer.pageCount, key = { it }) { index ->
                PdfPage(renderer, pageContent, index, vertical = false)
            }
        }
    }
}
