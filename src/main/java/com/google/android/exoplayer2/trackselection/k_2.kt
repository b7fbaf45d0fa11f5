/*
 * One class implements many single-method callback interfaces, and each method forwards to the
 * object in b after casting it to the type that method expects. An instance therefore works only
 * through the interface its b matches; any other method throws ClassCastException at the cast.
 * Methods shared by several uses branch on a.
 */
package com.google.android.exoplayer2.trackselection

import accessibility.TouchExplorationListener
import accessibility.ViewCommand
import android.animation.AnimatorSet
import android.content.ClipData
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Display
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.c_2
import androidx.core.view.d_2
import androidx.core.view.inputmethod.InputConnectionCompat
import appcheck.TokenManager
import appcheck.TokenRecord
import com.google.android.exoplayer2.decoder.DecoderOutputBuffer
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.animation.AnimatableView
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.navigation.NavigationView
import com.google.android.material.search.SearchBar
import com.google.android.material.textfield.i_2
import com.calreren.sdk.actiondata.ObjectWrapper
import com.calreren.sdk.box.LottieBox
import com.calreren.sdk.box.NamedBox
import components.DependencyContainer
import evaluation.EvaluationContext
import expression.Expression
import inputmethod.InputContent
import media.FrameBuffer
import media.FrameDecoder
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.Util
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources
import provider.InstanceProvider
import text.TextViews
import util.Failures

// b is the wrapped target; a selects which behaviour applies where several callbacks share a method
class k_2(val b: Any, val a: Int) : TrackSelectionUtil.AdaptiveTrackSelectionFactory, VideoFrameReleaseHelper.DisplayHelper.Listener, ViewCommand, CanvasCompat.CanvasOperation, TouchExplorationListener, AnimatableView.Listener, InstanceProvider, SuccessContinuation<Any?, Any?>, DecoderOutputBuffer.Owner<DecoderOutputBuffer>, Expression, EventListener.Factory, EventSource.Factory {

    override fun a(view: View): Boolean {
        val v = b as BottomSheetDragHandleView
        return BottomSheetDragHandleView.c(v, view)
    }

    /**
     * When a is 8, it reports whether a Lottie box has finished its play count; any other a
     * delegates to NamedBox.evaluate.
     */
    override fun b(context: EvaluationContext): Any {
        when (a) {
            8 -> {
                val box = b as LottieBox
                val p = (box.playCount.b(context) as Number).toInt()
                // A negative count is never finished and zero is always finished. With p = 3,
                // played = 2 and progress 1 the result is true, but with progress 0.5 it is false.
                if (p < 0) {
                    return false
                }
                if (p == 0) {
                    return true
                }
                val played = (box.timesPlayed.b(context) as Number).toInt()
                return played >= p ||
                        (played == p - 1 &&
                                (box.progress.b(context) as Number).toFloat() == 1f)
            }

            else -> {
                val box = b as NamedBox
                return box.evaluate(context)
            }
        }
    }

    fun c(r: ObjectWrapper, flags: Int, opts: Bundle?): Boolean {
        var opts = opts
        // The read-URI permission is requested only on API 25+ when the flag is set; if the
        // request throws, the content is rejected.
        if (Build.VERSION.SDK_INT >= 25 && (flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                (r.value as InputContent).requestPermission()
            } catch (e: Exception) {
                return false
            }
            val p = (r.value as InputContent).inputContentInfo() as Parcelable
            // The caller's bundle is copied rather than modified, and a null bundle gets a fresh
            // one.
            if (opts == null) {
                opts = Bundle()
            } else {
                opts = Bundle(opts)
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", p)
        }
        val now = (r.value as InputContent)
        val clip = ClipData(now.description(), ClipData.Item(now.contentUri()))
        // The builder type depends on the API level, and both are given the same clip and the same
        // constant.
        val builder: c_2 = if (Build.VERSION.SDK_INT >= 31) {
            androidx.compose.ui.text.font.e(clip, 2)
        } else {
            d_2().also {
                it.b = clip
                it.c = 2
            }
        }
        builder.b(now.linkUri())
        builder.setExtras(opts)
        // performReceiveContent returns the content left unconsumed, so true means the view took
        // all of it.
        return ViewCompat.performReceiveContent(b as androidx.appcompat.widget.z_2, builder.build()) == null
    }

    override fun create(call: Call): EventListener {
        val f = b as EventListener
        return Util.a(f, call)
    }

    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection {
        val f = b as RandomTrackSelection.Factory
        return RandomTrackSelection.Factory.a(f, definition)
    }

    /**
     * The container is ignored; every request returns the same object b.
     */
    override fun h(f: DependencyContainer): Any {
        return b
    }

    override fun newEventSource(request: Request, listener: EventSourceListener): EventSource {
        val c = b as OkHttpClient
        return EventSources.a(c, request, listener)
    }

    /**
     * Starting b again each time the observed animation ends makes the set replay.
     */
    override fun onAnimationEnd() {
        val s = b as AnimatorSet
        s.start()
    }

    override fun onDefaultDisplayChanged(display: Display) {
        val h = b as VideoFrameReleaseHelper
        VideoFrameReleaseHelper.a(h, display)
    }

    /**
     * When a is 5 it forwards to the search bar. Otherwise, for a non-editable edit text, i.d is
     * hidden from accessibility while touch exploration is on and restored when it is off.
     */
    override fun onTouchExplorationStateChanged(enabled: Boolean) {
        when (a) {
            5 -> {
                val target = b
                SearchBar.p(target as SearchBar, enabled)
            }

            else -> {
                val i = b as i_2
                i.h?.let { editText ->
                    if (!TextViews.isEditable(editText)) {
                        val impt = if (enabled) View.IMPORTANT_FOR_ACCESSIBILITY_NO else View.IMPORTANT_FOR_ACCESSIBILITY_YES
                        i.d.importantForAccessibility = impt
                    }
                }
            }
        }
    }

    override fun releaseOutputBuffer(buffer: DecoderOutputBuffer) {
        (b as FrameDecoder).releaseOutputBuffer(buffer as FrameBuffer)
    }

    override fun run(canvas: Canvas) {
        // When a is 3 the canvas goes to the mask layout helper; any other value goes to the
        // navigation view helper.
        when (a) {
            3 -> {
                val view = b as MaskableFrameLayout
                MaskableFrameLayout.b(view, canvas)
            }

            else -> {
                val view = b as NavigationView
                NavigationView.a(view, canvas)
            }
        }
    }

    override fun then(p: Any?): Task<Any?> {
        val c = b as TokenManager
        val r = p as TokenRecord
        // The executor task a_2 receives the record before it is cached as the current token.
        c.executor.execute(com.google.firebase.appcheck.internal.a_2(c, r, 1))
        c.cachedToken = r
        val f = c.scheduler
        var rr = r
        if (r !is TokenRecord) {
            rr = TokenRecord.fromToken(r.token)
        }
        // The refresh is scheduled at receipt plus half the lifetime plus 5 minutes, capped at one
        // minute before expiry. Received at 0 with a 3,600,000 ms lifetime, 2,100,000 is kept.
        // With a 400,000 ms lifetime, 500,000 exceeds expiry, so 340,000 is used.
        f.nextRefreshMillis = rr.receivedAtMillis + (rr.expiresInMillis * 0.5).toLong() + 300000L
        if (rr.receivedAtMillis + rr.expiresInMillis < f.nextRefreshMillis) {
            f.nextRefreshMillis = rr.receivedAtMillis + rr.expiresInMillis - 60000L
        }
        // A completed task is returned only when both listener collections are empty and the token
        // is non-empty; otherwise the method throws.
        val internalListeners = c.internalListeners.iterator()
        if (internalListeners.hasNext()) {
            throw Failures.fromNext(internalListeners)
        }
        Preconditions.checkNotNull(r)
        Preconditions.checkNotEmpty(r.token)
        val tokenListeners = c.tokenListeners.iterator()
        if (tokenListeners.hasNext()) {
            throw Failures.fromNext(tokenListeners)
        }
        return Tasks.forResult(r)
    }

}
