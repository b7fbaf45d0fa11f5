/*
 * A stand-in for Android's PDF renderer (android.graphics.pdf.PdfRenderer, PdfRenderer.Page): the real one renders
 * with the device's native pdfium, which the test JVM can't load, and Robolectric has no shadow of it. These shadows
 * read the page count (the document's /Type /Page objects) and the page size (its first /MediaBox) from the PDF file
 * the app hands the renderer, and render every page as one solid fill of PAGE_COLOUR, so the PDF layer's page list and
 * pager run over the real documents.
 */
package com.calreren.start

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.LoadParams
import android.graphics.pdf.PdfRenderer
import android.os.Looper
import android.os.ParcelFileDescriptor
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import java.io.File
import java.io.FileInputStream
import java.time.Duration

/** The colour the stand-in renders every page in. */
const val PAGE_COLOUR = 0xFF3366CC.toInt()

@Implements(PdfRenderer::class)
class ShadowPdfRenderer {
    var count = 0
    var pageSize = Pair(0, 0)

    @Implementation
    fun __constructor__(input: ParcelFileDescriptor) {
        val text = FileInputStream(input.fileDescriptor).readBytes().decodeToString()
        count = Regex("/Type\\s*/Page(?![A-Za-z])").findAll(text).count()
        val box = Regex("/MediaBox\\s*\\[\\s*(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s*]").find(text)!!.groupValues.drop(1).map { it.toFloat() }
        pageSize = Pair((box[2] - box[0]).toInt(), (box[3] - box[1]).toInt())
    }

    @Implementation
    fun __constructor__(input: ParcelFileDescriptor, params: LoadParams?) = __constructor__(input)

    @Implementation
    fun getPageCount(): Int = count

    @Implementation
    fun openPage(index: Int): PdfRenderer.Page {
        require(index in 0 until count) { "Invalid page index" }
        return org.robolectric.util.ReflectionHelpers.callConstructor(
            PdfRenderer.Page::class.java,
            org.robolectric.util.ReflectionHelpers.ClassParameter.from(PdfRenderer::class.java, null),
            org.robolectric.util.ReflectionHelpers.ClassParameter.from(Int::class.javaPrimitiveType, index),
        ).also { Shadow.extract<ShadowPdfPage>(it).size = pageSize }
    }

    @Implementation
    fun close() {}
}

@Implements(PdfRenderer.Page::class)
class ShadowPdfPage {
    var size = Pair(0, 0)

    @Implementation
    fun __constructor__(renderer: PdfRenderer?, index: Int) {}

    @Implementation
    fun getWidth(): Int = size.first

    @Implementation
    fun getHeight(): Int = size.second

    @Implementation
    fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) = destination.eraseColor(PAGE_COLOUR)

    @Implementation
    fun close() {}
}

/**
 * E13, the PDF box (stubs/backend/pdf): a continuous box lists the pages of three.pdf, which the stand-in serves, in a
 * lazy column; a paged one shows the pages of a two-page PDF given as a data URI in a horizontal pager, one at a time.
 * Each shows as many pages as its document has, and every page is drawn (the stand-in renderer's fill over the page's
 * bounds). A PDF the stand-in lacks fails to download: the layer logs it and leaves its box empty.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowPdfRenderer::class, ShadowPdfPage::class])
class PdfBoxTest {
    @Test
    fun pdfBoxesShowEveryPageOfTheirDocuments() {
        runApp(File("stubs/backend/pdf")) { stub, activity ->
            awaitValue { nodeShowing(activity.window.decorView, "Below the PDFs") }
            val view = composeView(activity.window.decorView)!!
            // The page lists and pagers of the boxes, in the scene's order.
            fun documents() = semanticsNodes(view).filter { SemanticsActions.ScrollToIndex in it.config }
            fun pages(document: Int): List<SemanticsNode> = semanticsNodes(view).let { nodes ->
                val list = documents()[document]
                nodes.filter { node -> node.config.getOrNull(SemanticsProperties.ContentDescription) != null && generateSequence(node) { it.parent }.any { it.id == list.id } }
            }
            awaitValue { documents().takeIf { it.size == 2 } }
            listOf(3, 2).forEachIndexed { document, count ->
                (0 until count).forEach { page ->
                    documents()[document].config[SemanticsActions.ScrollToIndex].action!!.invoke(page)
                    val shown = awaitValue {
                        pages(document).firstOrNull { it.config[SemanticsProperties.ContentDescription] == listOf("Page ${page + 1}") }
                    }
                    val bounds = shown.boundsInRoot
                    val drawn = awaitValue {
                        pixels(view).let { p ->
                            val inside = (bounds.top.toInt() + 1 until bounds.bottom.toInt() - 1).flatMap { y ->
                                (bounds.left.toInt() + 1 until bounds.right.toInt() - 1).map { x -> p[y * view.width + x] }
                            }
                            inside.takeIf { it.isNotEmpty() && it.all { c -> c == PAGE_COLOUR } }
                        }
                    }
                    assertTrue(drawn.size > 100)
                }
                // The list or pager ends at the document's last page.
                val beyond = runCatching { documents()[document].config[SemanticsActions.ScrollToIndex].action!!.invoke(count) }
                assertEquals("Can't scroll to index $count, it is out of bounds [0, $count)", beyond.exceptionOrNull()?.message)
            }
            // The missing PDF was asked for, and its box shows no pages.
            awaitValue { stub.requests.firstOrNull { it.path == "/files/missing.pdf" } }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals(2, documents().size)
        }
    }
}
