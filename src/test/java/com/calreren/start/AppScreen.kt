package com.calreren.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ImageDecoder
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.calreren.android.AppComponents
import com.calreren.sdk.report.ReportParams
import com.calreren.sdk.util.Observer
import com.calreren.sdk.android.ui.JGOMainActivity
import com.calreren.stubs.backend.BackendStub
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import org.robolectric.config.ConfigurationRegistry
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL
import java.time.Duration
import java.util.Collections
import java.util.concurrent.Executors

/*
 * The start tests' app: started against the backend stand-in, and its screen read: waiting for what it
 * shows, the texts of its Android views and of its composed semantics nodes.
 */

/**
 * Starts the backend stand-in serving [folder], points the app at it, opens JGOMainActivity and runs [block]
 * with both; the stand-in stops after it.
 */
fun runApp(folder: File, slowPath: String? = null, block: (BackendStub, Activity) -> Unit) =
    runActivity(folder, slowPath) { stub, controller -> block(stub, controller.get()) }

/**
 * As [runApp], with the activity's controller, for a test that moves the activity through its lifecycle. With
 * [slowPath], the app talks to the stand-in through a server that answers that path three seconds late.
 */
fun runActivity(
    folder: File, slowPath: String? = null, intent: Intent? = null, block: (BackendStub, ActivityController<JGOMainActivity>) -> Unit
) {
    // Frames run only as the test moves the clock, so the loading indicator's endless animation doesn't
    // keep the main looper busy forever.
    ShadowChoreographer.setPaused(true)
    ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    if (ConfigurationRegistry.get(GraphicsMode.Mode::class.java) == GraphicsMode.Mode.NATIVE) decodeOnMainThread()
    val stub = BackendStub.start(folder)
    val slow = slowPath?.let { slowServer(stub, it) }
    try {
        AppComponents.instance.infra.persistentStore.jpSettingsServer =
            slow?.let { "http://127.0.0.1:${it.address.port}" } ?: stub.baseUrl
        block(stub, Robolectric.buildActivity(JGOMainActivity::class.java, intent).setup())
    } finally {
        slow?.stop(0)
        stub.stop()
    }
}

/** A server in front of [stub] that passes each request on and answers [path] three seconds late, as a slow network. */
private fun slowServer(stub: BackendStub, path: String): HttpServer =
    HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val connection = URL(stub.baseUrl + exchange.requestURI).openConnection() as HttpURLConnection
            connection.requestMethod = exchange.requestMethod
            exchange.requestHeaders.forEach { (name, values) -> values.forEach { connection.addRequestProperty(name, it) } }
            if (exchange.requestMethod == "POST") {
                connection.doOutput = true
                connection.outputStream.use { exchange.requestBody.copyTo(it) }
            }
            if (exchange.requestURI.path == path) Thread.sleep(3000)
            val status = connection.responseCode
            val body = (if (status >= 400) connection.errorStream else connection.inputStream)?.use { it.readBytes() } ?: ByteArray(0)
            connection.contentType?.let { exchange.responseHeaders.add("Content-Type", it) }
            exchange.sendResponseHeaders(status, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        executor = Executors.newCachedThreadPool()
        start()
    }

/**
 * Decodes a picture file with Android's ImageDecoder, as Coil does on its own threads. Robolectric's native
 * graphics look up the JNI classes that this decoder reads on its first use, and image loads that start
 * together off the main thread race for that and abort the JVM ("Class not found: java/nio/FloatBuffer"):
 * a first decode on the main thread looks them up once.
 */
private fun decodeOnMainThread() {
    val file = File.createTempFile("decode", ".png").apply { deleteOnExit() }
    file.outputStream().use { Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    ImageDecoder.decodeBitmap(ImageDecoder.createSource(file))
}

/** A folder for the stand-in with the example's startup.json and [scenes] as scenes/<id>.json. */
fun backendFolder(scenes: Map<String, String>): File {
    val folder = java.nio.file.Files.createTempDirectory("backend").toFile()
    File("stubs/backend/example/startup.json").copyTo(File(folder, "startup.json"))
    scenes.forEach { (id, json) -> File(folder, "scenes/$id.json").apply { parentFile.mkdirs() }.writeText(json) }
    return folder
}

/** Runs the main looper until [value] gives non-null, for up to a minute (a slow machine runs the start slowly). */
fun <T : Any> awaitValue(value: () -> T?): T {
    val deadline = System.currentTimeMillis() + 60_000
    while (System.currentTimeMillis() < deadline) {
        value()?.let { return it }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(50)
    }
    return value()!!
}

/** The texts of the text views under [view], as a dialog shows them. */
fun textViews(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
    else -> emptyList()
}

/**
 * The composed semantics nodes under [view], each before its children, laid out as the next frame draws them (Compose
 * lays out a moved or resized node when it draws, which Robolectric does only when asked).
 */
fun semanticsNodes(view: View): List<SemanticsNode> = when (view) {
    is RootForTest -> view.measureAndLayoutForTest().let { semanticsNodes(view.semanticsOwner.unmergedRootSemanticsNode) }
    is ViewGroup -> (0 until view.childCount).flatMap { semanticsNodes(view.getChildAt(it)) }
    else -> emptyList()
}

private fun semanticsNodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { semanticsNodes(it) }

/** The texts that [node] and the nodes under it show. */
fun texts(node: SemanticsNode): List<String> =
    node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

/** The node that shows [text] alone (itself or through what it holds), null while none does. */
/** Every text the screen shows. */
fun shownTexts(view: View): Set<String> = semanticsNodes(view).flatMap { texts(it) }.toSet()

fun nodeShowing(view: View, text: String): SemanticsNode? = semanticsNodes(view).firstOrNull { texts(it) == listOf(text) }

/** Taps the pressable node that shows [text] alone, once it is composed. */
fun tap(view: View, text: String) = awaitValue {
    semanticsNodes(view).firstOrNull { texts(it) == listOf(text) && SemanticsActions.OnClick in it.config }
}.config[SemanticsActions.OnClick].action!!.invoke()

/** The texts of the latest dialog, once one shows. */
fun dialogTexts() = textViews(awaitValue { ShadowDialog.getLatestDialog() as AlertDialog? }.window!!.decorView)

/** The composed view under [view]. */
fun composeView(view: View): View? = when (view) {
    is RootForTest -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeView(view.getChildAt(it)) }
    else -> null
}

/** A finger drawn on [view] from [fromX] to [toX] (left of it) at [y], in 10 moves a frame apart. */
fun swipeLeft(view: View, y: Float, fromX: Float, toX: Float) = drag(view, fromX, y, toX, y)

/** A finger drawn on [view] from ([fromX], [fromY]) to ([toX], [toY]), in 10 moves a frame apart. */
fun drag(view: View, fromX: Float, fromY: Float, toX: Float, toY: Float) {
    val start = android.os.SystemClock.uptimeMillis()
    fun send(action: Int, step: Int) {
        val x = fromX + (toX - fromX) * step / 10
        val y = fromY + (toY - fromY) * step / 10
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start + 16L * step, action, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
    }
    send(android.view.MotionEvent.ACTION_DOWN, 0)
    (1..10).forEach { send(android.view.MotionEvent.ACTION_MOVE, it) }
    send(android.view.MotionEvent.ACTION_UP, 11)
}

/** The colours of [view] as drawn now. */
fun pixels(view: View): IntArray {
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    return IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
}

/** The reports that SdkReporter puts on its report queue from now on, as its uploader would read them. */
fun queuedReports(): MutableList<ReportParams> = Collections.synchronizedList(ArrayList<ReportParams>()).also { queued ->
    AppComponents.instance.infra.sdkReporter.reports.subscribe(Observer<Any?> { value -> (value as? ReportParams)?.let { queued.add(it) } })
}

/** Waits until [view] shows [text] (fails, naming it, if it never does). */
fun awaitShowing(view: View, text: String) = assertTrue(text, awaitValue { (text in shownTexts(view)).takeIf { it } })
