package com.calreren.start

import com.calreren.android.AppComponents
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.Base64

/**
 * M25 (stubs/backend/span): SPAN_DOCUMENT_UPLOAD reads the image, posts it base64 in payload.DocumentBinary
 * with its type and extension (from the name, else jpg) to the scene's spanURL, the stand-in's /span/upload, and
 * span_document_uploads records each uri's status: SUCCESS for transactionStatus 1, an error for the empty document the
 * stand-in refuses (0), for a file that can't be read and for a missing document type, neither of which is posted.
 */
@RunWith(RobolectricTestRunner::class)
class SpanUploadTest {
    @Test
    fun documentsGoToTheSpanUrlAndEachUriKeepsItsStatus() {
        runApp(File("stubs/backend/span")) { stub, activity ->
            val view = activity.window.decorView
            @Suppress("UNCHECKED_CAST")
            fun status(uri: String) = awaitValue {
                ((AppComponents.instance.infra.boxStore.getValue("span_document_uploads") as Map<String, Map<String, Any?>>?)
                    ?.get(uri))?.takeIf { it["status"] != "started" }
            }
            fun payload(index: Int) =
                Json.parseToJsonElement(awaitValue { stub.requests.filter { it.path == "/span/upload" }.getOrNull(index) }.fields.getValue("payload")).jsonObject
                    .mapValues { it.value.jsonPrimitive.content }

            tap(view, "Upload scan")
            assertEquals(mapOf("status" to "success"), status("data:image/png;filename=licence.png,PNGDATA"))
            assertEquals(mapOf("CustomerId" to "c-7", "Source" to "app", "DocumentBinary" to Base64.getEncoder().encodeToString("PNGDATA".toByteArray()),
                "DocumentImageType" to "2", "DocumentFileExtension" to "png"), payload(0))

            tap(view, "Upload photo")
            assertEquals(mapOf("status" to "success"), status("data:image/jpeg,JPEGBYTES"))
            assertEquals(listOf("5", "jpg"), payload(1).let { listOf(it["DocumentImageType"], it["DocumentFileExtension"]) })

            tap(view, "Upload empty")
            assertEquals(mapOf("status" to "error", "error" to "transactionStatus != 1"), status("data:image/png,"))
            assertEquals("", payload(2)["DocumentBinary"])

            tap(view, "Upload missing")
            assertEquals(mapOf("status" to "error", "error" to "Could not read file contents"), status("file:///no/such/scan.png"))
            tap(view, "Upload untyped")
            assertEquals(mapOf("status" to "error", "error" to "Document type is required"), status("data:text/plain,x"))
            assertEquals(3, stub.requests.count { it.path == "/span/upload" })
        }
    }
}
