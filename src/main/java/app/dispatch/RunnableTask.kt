/*
 * Packs a deferred action into one Runnable: the integer kind picks which branch of run()
 * executes, and target and argument are cast to the types that branch expects. The three values
 * are fixed at construction and there is no other state, so an instance can be posted to any
 * executor or handler and run later, once per call. Most branches forward to a method on another
 * object; a few run short inline routines such as turning a barcode decode into a result Intent,
 * reconciling a player's playback update, or launching a document picker. A kind paired with
 * mismatched target or argument types fails with a ClassCastException when run.
 */
package app.dispatch

import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.graphics.YuvImage
import android.os.Looper
import android.util.LongSparseArray
import android.view.translation.ViewTranslationResponse
import android.webkit.WebView
import androidx.activity.ComponentActivity
import barcode.DecodeResult
import barcode.ScanResultHandler
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerImplInternal.PlaybackInfoUpdate
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.PlayerMessage
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.extractor.SeekMap
import com.google.android.exoplayer2.g0_2
import com.google.android.exoplayer2.j0_2
import com.google.android.exoplayer2.metadata.icy.IcyHeaders
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.source.MediaPeriodId
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.Log
import com.google.android.exoplayer2.util.NetworkTypeObserver
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.R
import com.google.android.material.textfield.TextInputLayout
import com.google.zxing.Result
import com.google.zxing.ResultMetadataType
import com.calreren.sdk.android.JGOAndroidScanners
import com.calreren.sdk.android.ui.JGOCardScannerActivity
import com.calreren.sdk.android.ui.JGODialogRenderer
import com.calreren.sdk.android.ui.JGOMainActivity
import com.calreren.sdk.android.ui.view.JGOWebView
import com.calreren.sdk.android.ui.view.WebMessageTarget
import com.calreren.sdk.ui.JGOCaptureOptions
import com.calreren.sdk.ui.compose.LambdaDispatcher
import com.journeyapps.barcodescanner.CaptureActivity
import app.coroutine.SuspendContinuation
import app.dispatch3.ExecutionGuard
import font.FontCallbackTarget
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date

// Runs one of several deferred actions; kind selects the action, target and argument are its inputs.
class RunnableTask(
  public val kind: Int,
  public val target: Any?,
  public val argument: Any?,
) : Runnable {
  @Suppress("UNCHECKED_CAST")
  public override fun run() {
    // Kinds 0 through 28 have their own branches; any other value, negatives included, falls to
    // the else branch, which posts the argument string to a web message target.
    when (this.kind) {
      0 -> (this.target as IntentCallback).onIntent(this.argument as Intent)
      1 -> {
        // Any exception thrown by compute() is routed into the completion source instead of
        // escaping run(), so listeners on the task see either a value or a failure.
        val source = this.argument as TaskCompletionSource<Any?>
        val supplier = this.target as ResultSupplier
        try {
          source.setResult(supplier.compute())
        } catch (e: Exception) {
          source.setException(e)
        }
      }
      2 -> {
        // The target's resultHandler must be a ScanResultHandler, whose returnImagePath flag
        // decides whether a snapshot of the decoded frame is saved.
        val handler = (this.target as ScanCallback).resultHandler as ScanResultHandler
        val returnImagePath = handler.returnImagePath
        val decodeResult = this.argument as DecodeResult
        val activity: CaptureActivity = handler.activity
        val absolutePath: String?
        if (returnImagePath) {
          val frame = decodeResult.frame
          val buffer = frame.buffer
          val rect = Rect(0, 0, buffer.width, buffer.height)
          // The frame's raw bytes are read as a YUV image in the frame's own format, and the whole
          // width by height rectangle is encoded.
          val image = YuvImage(buffer.data as ByteArray, frame.imageFormat, buffer.width, buffer.height, null)
          val stream = ByteArrayOutputStream()
          image.compressToJpeg(rect, 90, stream)
          val bytes = stream.toByteArray()
          val options = BitmapFactory.Options()
          // A sample size of 2 halves each dimension on decode, so a 1920×1080 frame becomes a
          // 960×540 bitmap.
          options.inSampleSize = 2
          var bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
          val rotation = frame.rotation
          // Rotation is applied only when non-zero; rotating a 960×540 bitmap by 90 gives a
          // 540×960 bitmap.
          if (rotation != 0) {
            val matrix = Matrix()
            matrix.postRotate(rotation.toFloat())
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
          }
          // An IOException while creating or writing the file leaves absolutePath null, so the
          // scan result is still delivered, just without an image path extra.
          absolutePath = try {
            // createTempFile adds a unique part between the prefix and the suffix, so repeated
            // scans do not overwrite each other's images in the cache directory.
            val file = File.createTempFile("barcodeimage", ".jpg", activity.cacheDir)
            val output = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
            output.close()
            file.absolutePath
          } catch (e: IOException) {
            e.toString()
            null
          }
        } else {
          absolutePath = null
        }
        // The result Intent carries the scanned text and format every time; each remaining extra
        // is added only when the decoder supplied that field.
        val intent = Intent("com.google.zxing.client.android.SCAN")
        intent.addFlags(524288)
        intent.putExtra("SCAN_RESULT", decodeResult.result.text)
        val result: Result = decodeResult.result
        intent.putExtra("SCAN_RESULT_FORMAT", result.barcodeFormat.toString())
        val rawBytes: ByteArray? = result.rawBytes
        // Raw bytes are attached only when they are present and non-empty.
        if (rawBytes != null && rawBytes.isNotEmpty()) {
          intent.putExtra("SCAN_RESULT_BYTES", rawBytes)
        }
        val resultMetadata = result.resultMetadata
        if (resultMetadata != null) {
          if (resultMetadata.containsKey(ResultMetadataType.UPC_EAN_EXTENSION)) {
            // containsKey is checked before the lookup, and toString() stores whatever object the
            // decoder put under this key as text.
            intent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", resultMetadata[ResultMetadataType.UPC_EAN_EXTENSION]!!.toString())
          }
          // Orientation may be stored as any Number and is narrowed to an Int.
          val orientation = resultMetadata[ResultMetadataType.ORIENTATION] as Number?
          if (orientation != null) {
            intent.putExtra("SCAN_RESULT_ORIENTATION", orientation.toInt())
          }
          val errorCorrectionLevel = resultMetadata[ResultMetadataType.ERROR_CORRECTION_LEVEL] as String?
          if (errorCorrectionLevel != null) {
            intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", errorCorrectionLevel)
          }
          val byteSegments = resultMetadata[ResultMetadataType.BYTE_SEGMENTS] as Iterable<*>?
          if (byteSegments != null) {
            // Each segment gets its own numbered extra, so two segments produce
            // SCAN_RESULT_BYTE_SEGMENTS_0 and SCAN_RESULT_BYTE_SEGMENTS_1.
            var index = 0
            for (segment in byteSegments) {
              intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_$index", segment as ByteArray?)
              index++
            }
          }
        }
        if (absolutePath != null) {
          intent.putExtra("SCAN_RESULT_IMAGE_PATH", absolutePath)
        }
        // -1 is Activity.RESULT_OK; the result is set on the activity before the handler's
        // finishScan() is called.
        activity.setResult(-1, intent)
        handler.finishScan()
      }
      3 -> (this.target as kotlinx.coroutines.k_2<*>).B(this.argument as SuspendContinuation)
      4 -> ComponentActivity.`access$addObserverForBackInvoker`(
          this.target as ComponentActivity, this.argument as androidx.activity.B_2)
      5 -> {
        val runnable = this.argument as Runnable
        val guard = this.target as ExecutionGuard
        // release() sits in finally so the guard is released even when the runnable throws; that
        // exception still propagates out of run().
        try {
          runnable.run()
        } finally {
          guard.release()
        }
      }
      6 -> androidx.compose.ui.contentcapture.a_2.a(
          this.target as androidx.compose.ui.contentcapture.b_2,
          this.argument as LongSparseArray<ViewTranslationResponse>)
      7 -> {
        val queue = this.target as androidx.lifecycle.h_2
        val runnable = this.argument as Runnable
        // When offer() rejects the runnable, error() throws IllegalStateException and queue.a() is
        // not reached; a() runs only after a successful enqueue.
        if (!queue.d.offer(runnable)) {
          error("cannot enqueue any more runnables")
        } else {
          queue.a()
        }
      }
      8 -> (this.target as FontCallbackTarget).deliverTypeface(this.argument as Typeface)
      9 -> JobInfoSchedulerService.a(
          this.target as JobInfoSchedulerService, this.argument as JobParameters)
      10 -> {
        val player = this.target as com.google.android.exoplayer2.E_2
        val update = this.argument as PlaybackInfoUpdate
        // The update's operationAcks are subtracted from G first; the discontinuity and
        // play-when-ready values are recorded on every update, so the update that finally brings G
        // to zero still carries them into the reconciliation below.
        player.G -= update.operationAcks
        val pendingOperationAcks = player.G
        if (update.positionDiscontinuity) {
          player.H = update.discontinuityReason
          player.I = true
        }
        if (update.hasPlayWhenReadyChangeReason) {
          player.J = update.playWhenReadyChangeReason
        }
        // Everything below runs only once the subtracted count reaches exactly zero.
        if (pendingOperationAcks == 0) {
          val timeline: Timeline = update.playbackInfo.a
          // Moving from a non-empty timeline in v0 to an empty one resets w0 to -1 and x0 to 0.
          if (!player.v0.a.isEmpty() && timeline.isEmpty()) {
            player.w0 = -1
            player.x0 = 0L
          }
          if (!timeline.isEmpty()) {
            val timelines: List<*> = (timeline as j0_2).e.asList()
            // checkState fails unless the timeline holds exactly one entry per element of n; the
            // entries are then copied into n index by index.
            Assertions.checkState(timelines.size == player.n.size)
            for (index in timelines.indices) {
              (player.n[index] as com.google.android.exoplayer2.D_2).b = timelines[index] as Timeline
            }
          }

          val positionDiscontinuity: Boolean
          // Starts at a sentinel constant and keeps it unless a position discontinuity is
          // confirmed below.
          var discontinuityWindowStartPositionUs = -9223372036854775807L
          if (player.I) {
            positionDiscontinuity = !(update.playbackInfo.b.equals(player.v0.b) &&
                update.playbackInfo.d == player.v0.r)
            if (positionDiscontinuity) {
              // For a content period in a non-empty timeline the period position is shifted into
              // window time: a period offset of 2,000,000 µs in its window plus a position of
              // 500,000 µs gives 2,500,000. For ads or an empty timeline the position is used
              // unchanged.
              if (!timeline.isEmpty() && !update.playbackInfo.b.isAd()) {
                val playbackInfo: g0_2 = update.playbackInfo
                val periodId: MediaPeriodId = playbackInfo.b
                val positionUs: Long = playbackInfo.d
                val periodUid: Any = periodId.periodUid
                val period: Timeline.Period = player.m
                timeline.getPeriodByUid(periodUid, period)
                discontinuityWindowStartPositionUs = period.getPositionInWindowUs() + positionUs
              } else {
                discontinuityWindowStartPositionUs = update.playbackInfo.d
              }
            }
          } else {
            positionDiscontinuity = false
          }

          player.I = false
          player.w(
              update.playbackInfo, 1, player.J, false, positionDiscontinuity, player.H,
              discontinuityWindowStartPositionUs, -1)
        }
      }
      11 -> {
        val message = this.argument as PlayerMessage
        try {
          // A playback exception during delivery is logged and rethrown unchecked, so it surfaces
          // on whichever thread runs this task.
          com.google.android.exoplayer2.M_2.b(message)
        } catch (e: ExoPlaybackException) {
          Log.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
          throw RuntimeException(e)
        }
      }
      12 -> AudioRendererEventListener.EventDispatcher.c(
          this.target as AudioRendererEventListener.EventDispatcher, this.argument as String)
      13 -> {
        val reference = this.target as com.google.android.exoplayer2.drm.h_2
        val manager: DefaultDrmSessionManager = reference.d
        // A session is acquired only while prepareCallsCount is non-zero and c is false; otherwise
        // the branch does nothing. checkNotNull throws if playbackLooper is unset.
        if (manager.prepareCallsCount != 0 && !reference.c) {
          val looper: Looper = Assertions.checkNotNull(manager.playbackLooper)
          val format = this.argument as Format
          reference.b = manager.acquireSession(looper, reference.a, format, false)
          // The reference is added to the manager's preacquired set only after acquireSession has
          // returned.
          manager.preacquiredSessionReferences.add(reference)
        }
      }
      14 -> DownloadHelper.c(
          this.target as DownloadHelper, this.argument as IOException)
      15 -> DownloadHelper.f(
          this.target as DownloadHelper, this.argument as DownloadHelper.Callback)
      16 -> {
        val currentDownloads: List<Download> =
            (this.target as com.google.android.exoplayer2.offline.r_2).b.getCurrentDownloads()
        (this.argument as DownloadService).notifyDownloads(currentDownloads)
      }
      17 -> {
        val mediaPeriod = this.target as com.google.android.exoplayer2.source.J_2
        val icyHeaders: IcyHeaders? = mediaPeriod.y
        val seekMap = this.argument as SeekMap
        // When ICY headers are present the extractor's map is replaced by an unseekable one, yet
        // Q, the seekable flag and the duration check below still read the extractor's own map.
        mediaPeriod.M = if (icyHeaders == null) seekMap else SeekMap.Unseekable(-9223372036854775807L)
        mediaPeriod.Q = seekMap.getDurationUs()
        // The duration counts as unknown only when x0 is false and the map reports the sentinel
        // duration; Y then becomes 7 instead of 1.
        val durationUnknown = !mediaPeriod.x0 && seekMap.getDurationUs() == -9223372036854775807L
        mediaPeriod.X = durationUnknown
        mediaPeriod.Y = if (durationUnknown) 7 else 1
        val durationUs = mediaPeriod.Q
        val seekable = seekMap.isSeekable()
        val flag = mediaPeriod.X
        // Listener receives Q, the extractor map's isSeekable() and X, in that order.
        mediaPeriod.g.onSourceInfoRefreshed(durationUs, seekable, flag)
        if (!mediaPeriod.C) {
          mediaPeriod.e()
        }
      }
      18 -> NetworkTypeObserver.a(
          this.target as NetworkTypeObserver, this.argument as NetworkTypeObserver.Listener)
      19 -> VideoRendererEventListener.EventDispatcher.f(
          this.target as VideoRendererEventListener.EventDispatcher, this.argument as VideoSize)
      20 -> VideoRendererEventListener.EventDispatcher.j(
          this.target as VideoRendererEventListener.EventDispatcher, this.argument as String)
      21 -> VideoRendererEventListener.EventDispatcher.b(
          this.target as VideoRendererEventListener.EventDispatcher, this.argument as Exception)
      22 -> SphericalGLSurfaceView.b(
          this.target as SphericalGLSurfaceView, this.argument as SurfaceTexture)
      23 -> {
        val watcher = this.target as com.google.android.material.datepicker.h_2
        val textInputLayout: TextInputLayout = watcher.a
        val context: Context = textInputLayout.getContext()
        val invalidFormat: String = context.getString(R.string.mtrl_picker_invalid_format)
        val useFormat: String = String.format(
            context.getString(R.string.mtrl_picker_invalid_format_use),
            (this.argument as String).replace(' ', '\u00a0'))
        val example: String = context.getString(R.string.mtrl_picker_invalid_format_example)
        // The example date is built from the time returned by F_2.h(), formatted with watcher.c
        // and given the same space replacement.
        val timeInMillis: Long = com.google.android.material.datepicker.F_2.h().getTimeInMillis()
        val date = Date(timeInMillis)
        // The error text is three newline-separated lines: the invalid-format message, the
        // expected pattern, and the example date.
        textInputLayout.setError(invalidFormat + "\n" + useFormat + "\n" +
            String.format(example, watcher.c.format(date).replace(' ', '\u00a0')))
        watcher.a()
      }
      24 -> (this.target as LambdaDispatcher).invoke(this.argument as JGOMainActivity)
      25 -> {
        val scanners = this.target as JGOAndroidScanners
        val activity: JGOMainActivity = scanners.activity
        // The Regex travels as a Serializable extra under "regex".
        val intent: Intent = Intent(activity, JGOCardScannerActivity::class.java)
          .putExtra("regex", this.argument as Regex)
        // 368 is the request code shared by kinds 25, 26 and 27, so results from all three
        // launches arrive with the same code.
        scanners.activity.startActivityForResult(intent, 368)
      }
      26 -> (this.target as JGODialogRenderer).activity.startActivityForResult(this.argument as Intent?, 368)
      27 -> {
        // The base type accepts any MIME type; the EXTRA_MIME_TYPES array added below narrows what
        // the picker offers.
        val intent: Intent = Intent("android.intent.action.OPEN_DOCUMENT").addCategory("android.intent.category.OPENABLE").setType("*/*")
        val options = this.target as JGOCaptureOptions
        // An empty acceptTypes() collection skips the collapse, and mimeTypes is then passed
        // through unchanged.
        val isEmpty: Boolean = (options.acceptTypes() as Collection<*>).isEmpty()
        var mimeTypes: Set<*> = options.mimeTypes
        if (!isEmpty && options.needsReencode()) {
          // Collapse all specific image types into a single "image/*" entry.
          val otherTypes = ArrayList<Any?>()
          for (type in mimeTypes) {
            if (!kotlin.text.w_2.w0(type as String, "image/", false)) {
              otherTypes.add(type)
            }
          }
          mimeTypes = kotlin.collections.G.G("image/*", kotlin.collections.q_2.V0(otherTypes))
        }

        // The set is passed as a String array, the form EXTRA_MIME_TYPES takes.
        val pickerIntent: Intent = intent.putExtra(
            "android.intent.extra.MIME_TYPES",
            (mimeTypes as Collection<String>).toTypedArray()
        )
        (this.argument as JGODialogRenderer).activity.startActivityForResult(pickerIntent, 368)
      }
      28 -> (this.target as WebView).loadUrl(this.argument as String)
      else -> JGOWebView.JsMessageListener.postMessageToWeb(this.target as WebMessageTarget, this.argument as String)
    }
  }
}
