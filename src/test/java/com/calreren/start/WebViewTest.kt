package com.calreren.start

import android.net.Uri
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.calreren.sdk.android.ui.view.JGOWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The web views under [view]. */
internal fun webViews(view: View): List<JGOWebView> = when (view) {
    is JGOWebView -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
    else -> emptyList()
}

/** A page's message as its script hands it to the interface the web view adds under [name]. */
internal fun postMessage(webView: WebView, name: String, message: String) {
    val listener = shadowOf(webView).getJavascriptInterface(name)
    listener.javaClass.getMethod("postMessage", String::class.java).invoke(listener, message)
}

/** The request the web view makes for the page at [url], as it asks its client for it. */
private fun pageRequest(url: String) = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = false
    override fun getMethod() = "POST"
    override fun getRequestHeaders(): Map<String, String> = emptyMap()
}

/**
 * Web scene (stubs/backend/web) from the app's start (E10): a WEBVIEW box loads its page from the stand-in
 * (a path the code resolves against the app's server) with the locale header; a loaded page gets the message shim,
 * and its messages reach the box (a text bound to its lastMessage shows it) and run their actions: a fence request
 * is answered into the page, an external URL is opened, and press handlers from a host that is not the vendor's run
 * nothing, and a PDF it downloads opens in the viewer page. A POST box with headers posts its data with its headers
 * through the web view client. A page that fails to load leaves the web view blank.
 */
@RunWith(RobolectricTestRunner::class)
class WebViewTest {
    @Test
    fun aPageOfTheStandInLoadsAndItsMessagesRunTheirActions() {
        runApp(File("stubs/backend/web")) { backend, activity ->
            val (page, form) = awaitValue { webViews(activity.window.decorView).takeIf { it.size == 2 } }
            val pageUrl = backend.baseUrl + "/files/page.html"
            assertEquals(pageUrl, awaitValue { shadowOf(page).lastLoadedUrl })
            assertTrue(shadowOf(page).lastAdditionalHttpHeaders["x-locale"]!!.isNotBlank())
            assertNotNull(shadowOf(page).getJavascriptInterface("YWebViewHandler"))

            // The page loads, as the web view tells its client: the client injects the script that hands the
            // page's messages to AndroidListener.
            shadowOf(page).webViewClient.onPageStarted(page, pageUrl, null)
            shadowOf(page).webViewClient.onPageFinished(page, pageUrl)
            assertTrue(shadowOf(page).lastEvaluatedJavascript.contains("AndroidListener.postMessage(data, targetOrigin)"))

            postMessage(page, "AndroidListener", """{"event":"PROMISE","action":"RetrieveGeoMicroFenceData"}""")
            awaitValue { nodeShowing(activity.window.decorView, "Heard PROMISE") }
            assertEquals(
                """window.postMessage(JSON.stringify({"event":"Promise","action":"RetrieveGeoMicroFenceData","params":{"data":{"geofence":[],"microfence":[]}}}),'*');""",
                awaitValue { shadowOf(page).lastEvaluatedJavascript.takeIf { it.startsWith("window.postMessage") } },
            )

            postMessage(page, "YWebViewHandler", """{"type":"OPEN_EXTERNAL_URL","data":{"url":"https://example.com/help"}}""")
            val opened = awaitValue { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            assertEquals("https://example.com/help", opened.dataString)

            // Press handlers only run from the vendor's pages; this page is the stand-in's.
            postMessage(page, "AndroidListener", """{"event":"OWN","executePressHandlers":["SHOW_MESSAGE","From the page"]}""")
            awaitValue { nodeShowing(activity.window.decorView, "Heard OWN") }
            assertNull(ShadowDialog.getLatestDialog())

            // A POST with headers: the client makes the request itself, with the box's headers and data.
            val response = shadowOf(form).webViewClient.shouldInterceptRequest(form, pageRequest(backend.baseUrl + "/files/form.html"))!!
            val posted = backend.requests.last { it.path == "/files/form.html" }
            assertEquals("web", posted.headers["x-form"])
            assertEquals(mapOf("name" to "Ada", "city" to "Paris"), posted.fields)
            assertEquals(404, response.statusCode)

            // A PDF the page downloads opens in the viewer page. As the web view reads that page's data (escapes
            // decoded unless it is base64), the PDF's own query stays inside the viewer's url parameter.
            val pdf = backend.baseUrl + "/files/a.pdf?x=1&y=2"
            shadowOf(page).downloadListener.onDownloadStart(pdf, "agent", null, "application/pdf", 0)
            val load = shadowOf(page).lastLoadData
            val html = if (load.encoding == "base64") String(Base64.decode(load.data, Base64.DEFAULT)) else Uri.decode(load.data)
            assertEquals(pdf, Uri.parse(Regex("src=\"([^\"]*)\"").find(html)!!.groupValues[1]).getQueryParameter("url"))

            // A page that fails to load (as the web view tells its client) leaves the web view blank.
            shadowOf(page).webViewClient.onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP, "no host", backend.baseUrl + "/files/gone.html")
            assertEquals("about:blank", shadowOf(page).lastLoadedUrl)
        }
    }
}
