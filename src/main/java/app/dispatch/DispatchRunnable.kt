/*
 * Runs one of eleven unrelated jobs, chosen by kind: values 0 through 9 each unpack target,
 * payload and extra with unchecked casts and hand them to a matching call, and every other value
 * starts background emoji metadata loading. The caller must pair kind with arguments of the right
 * types, because a mismatched cast throws ClassCastException out of run. Each branch returns right
 * after its work, so exactly one branch runs per call.
 */
package app.dispatch

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.A0_2
import androidx.fragment.app.d_2
import androidx.fragment.app.m_2
import androidx.fragment.app.o0_2

import app.dialog.DialogCancelHandler
import app.dialog.DialogClickHandler
import app.emoji.BackgroundEmojiLoader
import app.fonts.EmojiConfigFactory
import app.tags.FontRequestLoader
import app.tags.LoaderCallback
import app.tags.MetadataLoader

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.V_2
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.common.collect.K_2
import com.google.firebase.messaging.EnhancedIntentService

import app.util2.SharedUtils
import com.calreren.android.BluetoothStateMonitor

import java.io.IOException
import java.util.concurrent.ThreadPoolExecutor

/**
 * Runnable whose work is selected by [kind]; the other fields carry that work's arguments.
 */
class DispatchRunnable(
    val target: Any?,
    val kind: Int,
    val payload: Any?,
    val extra: Any?
) : Runnable {
    override fun run() {
        if (kind == 0) {
            val intent = payload as Intent
            @Suppress("UNCHECKED_CAST")
            val task = extra as TaskCompletionSource<Any?>
            EnhancedIntentService.f
            val service = target as EnhancedIntentService
            // The finally block completes the task with null even when c throws, so anything
            // waiting on the task is released; the exception still propagates out of run
            // afterward.
            try {
                service.c(intent)
            } finally {
                task.setResult(null)
            }
            return
        }
        if (kind == 1) {
            val container = target as ViewGroup
            val fragment = extra as d_2
            val view = payload as View
            // The view transition is ended before the fragment's animation info is called with c,
            // so the container has already let go of the view when that callback runs.
            container.endViewTransition(view)
            val animationInfo = fragment.c.a
            animationInfo.c(fragment)
            return
        }
        if (kind == 2) {
            val fragmentManager = extra as m_2
            val calleeFragment = (target as A0_2).c
            val callerFragment = (payload as A0_2).c
            val stateHelper = o0_2.a
            // When fragmentManager.o is true the caller fragment taken from payload is used,
            // otherwise the callee fragment taken from target.
            val specialEffectsFragment = if (fragmentManager.o) callerFragment else calleeFragment
            specialEffectsFragment.getEnterTransitionCallback()
            return
        }
        if (kind == 3) {
            // Kinds 3 through 7 only unpack their arguments and forward them; kinds 4 to 7 pass
            // the dispatcher, then the format or listener, then the third value to static helpers
            // in that order.
            val queue = (target as V_2).c
            val queueData = (payload as K_2).H()
            val mediaPeriodId = extra as MediaSource.MediaPeriodId
            queue.updateMediaPeriodQueueInfo(queueData, mediaPeriodId)
            return
        }
        if (kind == 4) {
            val decoder = target as AudioRendererEventListener.EventDispatcher
            val audioTrackFormat = payload as Format
            val decoderReuse = extra as DecoderReuseEvaluation
            AudioRendererEventListener.EventDispatcher.d(decoder, audioTrackFormat, decoderReuse)
            return
        }
        if (kind == 5) {
            val event = target as DrmSessionEventListener.EventDispatcher
            val listener = payload as DrmSessionEventListener
            val exception = extra as Exception
            DrmSessionEventListener.EventDispatcher.e(event, listener, exception)
            return
        }
        if (kind == 6) {
            val event = target as MediaSourceEventListener.EventDispatcher
            val listener = payload as MediaSourceEventListener
            val mediaLoadData = extra as MediaLoadData
            MediaSourceEventListener.EventDispatcher.e(event, listener, mediaLoadData)
            return
        }
        if (kind == 7) {
            val event = target as VideoRendererEventListener.EventDispatcher
            val format = payload as Format
            val decoderReuse = extra as DecoderReuseEvaluation
            VideoRendererEventListener.EventDispatcher.i(event, format, decoderReuse)
            return
        }
        if (kind == 8) {
            val activity = target as Activity
            val monitor = extra as BluetoothStateMonitor
            // The positive button receives the activity, while the negative button and the cancel
            // listener receive the codes 2 and 1; all three share the same monitor.
            val builder = MaterialAlertDialogBuilder(activity)
            builder.setMessage(payload as String)
            builder.setPositiveButton(
                "View Settings",
                DialogClickHandler(monitor, activity)
            )
            builder.setNegativeButton(
                android.R.string.cancel,
                DialogClickHandler(monitor, 2)
            )
            builder.setOnCancelListener(
                DialogCancelHandler(monitor, 1)
            )
            builder.show()
            return
        }
        if (kind == 9) {
            val adsMediaSource = (target as com.google.android.exoplayer2.source.ads.a_2).b
            val adsLoader = adsMediaSource.adsLoader
            val mediaPeriodId = payload as MediaSource.MediaPeriodId
            // The ad group and the ad index within it come from the period id, so the loader is
            // told which ad failed to prepare along with the IOException from extra.
            val adGroupIndex = mediaPeriodId.adGroupIndex
            val adIndexInAdGroup = mediaPeriodId.adIndexInAdGroup
            val exception = extra as IOException
            adsLoader.handlePrepareError(adsMediaSource, adGroupIndex, adIndexInAdGroup, exception)
            return
        }
        // Any other kind, including negative values, lands here; these three casts sit outside the
        // try, so a wrong argument type escapes as ClassCastException instead of reaching
        // onFailure.
        val emoji = target as BackgroundEmojiLoader
        val request = payload as SharedUtils
        val executor = extra as ThreadPoolExecutor
        try {
            val entry = EmojiConfigFactory.create(emoji.context)
            if (entry == null) {
                // Throwing here sends the missing-provider case through the catch below, the same
                // path as any failure during loading.
                throw RuntimeException("EmojiCompat font provider not available on this device.")
            }
            val fontRequestLoader = entry.b as FontRequestLoader
            // The executor is stored under the loader's lock before load is called, so it is
            // already set when loading starts.
            synchronized(fontRequestLoader.lock) {
                fontRequestLoader.executor = executor
            }
            (entry.b as MetadataLoader).load(LoaderCallback(request, executor))
        } catch (exception: Throwable) {
            // On failure the executor is shut down; on success it stays running and is handed on
            // to LoaderCallback.
            request.onFailure(exception)
            executor.shutdown()
        }
    }
}
