/*
 * Defines one Runnable whose run() picks one of thirty small deferred jobs by the integer kind,
 * casting obj1 and obj2 to whatever types that job needs. A caller packs a target and an argument
 * into the pair and posts the runnable. The branches cover draining a bounded dispatcher,
 * completing Play services tasks, pushing camera settings and frames, activity recreation, Bugsnag
 * reporting and session delivery, and listener callbacks. Only kind 4 writes obj1, replacing it
 * with each next task as the queue drains. A kind paired with the wrong object types fails with a
 * ClassCastException when the cast runs.
 */
package app.dispatch3

import android.app.Application
import android.graphics.PointF
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import app.dispatch.SerialTaskRunner
import app.misc.TaggedWrapper
import callbacks.ValueConsumer
import camera.CameraEventState
import camera.CameraLog
import camengine.AbstractCameraEngine
import camengine.CaptureSessionEngine
import camengine.ClassicCameraEngine
import camframe.CameraFrame
import coil3.network.g_2
import com.bugsnag.android.DeliveryStatus
import com.bugsnag.android.N_2
import com.bugsnag.android.Y_2
import com.bugsnag.android.b0_2
import com.bugsnag.android.k0_2
import com.bugsnag.android.n0_2
import com.bugsnag.android.n_2
import com.bugsnag.android.x_2
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.mlkit_common.zzrr
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.internal.zzas
import com.google.mlkit.common.MlKitException
import com.calreren.sdk.android.ui.CardNumberAnalyzer
import com.calreren.sdk.util.ObjectWrapper
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.controls.Hdr
import com.otaliastudios.cameraview.controls.WhiteBalance
import com.otaliastudios.cameraview.gesture.Gesture
import errors.Unreachable
import limiting.BoundedDispatcher
import limiting.DispatchSupport
import modeltasks.ModelTaskCounter
import recreate.RecreationMethods
import recreate.RecreationWatcher
import reporting.InternalReporter
import tapprops.TapProperties
import tapsettings.SettingsListener
import tapview.NativeViewHolder
import tapview.TapViewHost
import wear.ListenerStub
import webview.ScriptHost
import java.lang.ref.ReferenceQueue
import java.lang.reflect.Method
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.C_2
import kotlinx.coroutines.X_2
import kotlinx.coroutines.k_2

// Shared Runnable: [kind] selects which task runs on [obj1] and [obj2].
class DispatchRunnable(
    @JvmField val kind: Int,
    @JvmField var obj1: Any?,
    @JvmField val obj2: Any?,
) : Runnable {

    /**
     * Takes the same three values in a different order; the Boolean only gives this constructor a
     * distinct signature and is not stored.
     */
    constructor(obj2: Any?, kind: Int, obj1: Any?, overloadMarker: Boolean) : this(kind, obj1, obj2)

    /**
     * Builds a kind 7 runnable, with the tap point as obj1 and the wrapper as obj2, matching the
     * casts in that branch.
     */
    constructor(callbacks: TaggedWrapper<*, *>, point: PointF, gesture: Gesture) : this(7, point, callbacks)

    /**
     * Worker loop for kind 4: runs the task held in obj1, then asks the dispatcher in obj2 for the
     * next one, repeating until the queue is empty or it yields its thread.
     */
    private fun drainQueue() {
        try {
            var processed = 0
            while (true) {
                try {
                    (obj1 as Runnable).run()
                } catch (e: Throwable) {
                    // A failing task is passed to C_2.s and not rethrown, so one bad task does not
                    // stop the tasks queued behind it.
                    C_2.s(e, EmptyCoroutineContext)
                }
                // A null result means the queue is empty, and this worker returns.
                val next = (obj2 as BoundedDispatcher).obtainNextTask()
                if (next == null) return
                // Storing the next task in obj1 lets a re-dispatch of this same runnable resume
                // with it.
                obj1 = next
                // after 16 tasks, hand the worker back to the base dispatcher if it wants to dispatch
                if (++processed >= 16) {
                    val queue = obj2 as BoundedDispatcher
                    if (DispatchSupport.isDispatchNeeded(queue.baseDispatcher, queue)) {
                        // Re-posts this runnable, with the 17th or later task already in obj1, and
                        // returns so the current thread stops draining.
                        DispatchSupport.dispatchSafely(queue.baseDispatcher, queue, this)
                        return
                    }
                }
            }
        } catch (e: Throwable) {
            // Reached only when something outside the per-task catch throws, such as fetching or
            // re-dispatching. The running-worker count is lowered under workerLock before the
            // rethrow, so the count stops including this worker.
            val queue = obj2 as BoundedDispatcher
            synchronized(queue.workerLock) {
                BoundedDispatcher.RUNNING_WORKERS.decrementAndGet(queue)
            }
            throw e
        }
    }

    override fun run() {
        when (kind) {

            // ── 0: Reference-queue cleanup ────────────────────────────────────
            0 -> {
                // Blocks on the reference queue while the tracked set still has entries; the loop
                // ends once that set is empty.
                val queue = obj1 as ReferenceQueue<*>
                val refs = obj2 as Set<*>
                while (refs.isNotEmpty()) {
                    try {
                        val ref = queue.remove() as CoilImageLoaderProviderCompanion
                        // A reference is cleared only if it was still in its tracked set, so a
                        // reference dequeued twice or already removed is skipped.
                        if (ref.trackedRefs.remove(ref)) {
                            ref.clear()
                            ref.cleanupAction.javaClass   // null check on the cleanup action
                        }
                    } catch (ignored: InterruptedException) {
                        // queue.remove() throws InterruptedException on interrupt; keep draining
                    }
                }
            }

            // ── 1: Callable → TaskCompletionSource ────────────────────────────
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val callable = obj1 as Callable<Any?>
                @Suppress("UNCHECKED_CAST")
                val tcs = obj2 as TaskCompletionSource<Any?>
                val result = try {
                    callable.call()
                } catch (e: MlKitException) {
                    // An MlKitException is passed through unchanged, while any other Exception is
                    // wrapped with code 13 and a generic message. Throwables that are not
                    // Exceptions are not caught here and leave run().
                    tcs.setException(e)
                    return
                } catch (e: Exception) {
                    tcs.setException(MlKitException("Internal error has occurred when executing ML Kit tasks", 13, e))
                    return
                }
                tcs.setResult(result)
            }

            // ── 2: Counter countdown + task completion ────────────────────────
            2 -> {
                val latch = obj1 as ModelTaskCounter
                @Suppress("UNCHECKED_CAST")
                val tcs = obj2 as TaskCompletionSource<Void?>
                // Each run accounts for one finished unit. For example, with a pending count of 2
                // the first run leaves 1 and only completes the task source, and the second leaves
                // 0 and also releases the counter.
                val remaining = (latch.pendingCount as AtomicInteger).decrementAndGet()
                // Fails if the count drops below zero, that is, if more completions arrive than
                // were registered.
                Preconditions.checkState(remaining >= 0)
                if (remaining == 0) {
                    // The release flag and delegate.zzc() run under the counter's monitor, and
                    // active is cleared only after them.
                    synchronized(latch) {
                        ModelTaskCounter.released = true
                        latch.delegate.zzc()
                    }
                    (latch.active as AtomicBoolean).set(false)
                }
                zzrr.zza()
                // The task source is completed on every run, whether or not the count reached
                // zero.
                tcs.setResult(null)
            }

            // ── 3: Task execution with thread guard ───────────────────────────
            3 -> {
                val outer = obj1 as SerialTaskRunner
                @Suppress("UNCHECKED_CAST")
                val runningThread = outer.runningThread as AtomicReference<Thread?>
                // Claims the runner's thread slot. The check throws if another thread already
                // holds it, so two tasks never run through one runner at once.
                Preconditions.checkState(
                    runningThread.getAndSet(Thread.currentThread()) == null
                )
                val task = obj2 as Runnable
                try {
                    task.run()
                } catch (t: Throwable) {
                    // The slot is freed and the next task scheduled even when the task throws. A
                    // failure during that cleanup is attached as suppressed, so the task's own
                    // exception is the one that propagates.
                    try {
                        runningThread.set(null)
                        outer.scheduleNext()
                    } catch (t2: Throwable) {
                        t.addSuppressed(t2)
                    }
                    throw t  // rethrow after cleanup
                }
                runningThread.set(null)
                outer.scheduleNext()
            }

            // ── 4: Queue drain ────────────────────────────────────────────────
            4 -> drainQueue()

            // ── 5: Frame dispatch to processors ───────────────────────────────
            5 -> {
                val pair = obj2 as TaggedWrapper<*, *>
                val frame = obj1 as CameraFrame
                // The frame is claimed before any processor sees it and released only after all of
                // them have run.
                frame.claim()
                CameraLog.log(
                    0,
                    "dispatchFrame: executing. Passing", frame.description, "to processors.",
                )
                @Suppress("UNCHECKED_CAST")
                (( pair.second as CameraView).z as CopyOnWriteArrayList<CardNumberAnalyzer>).forEach { processor ->
                    try {
                        processor.analyze(frame)
                    } catch (e: Exception) {
                        // A crashing processor is logged and the loop continues, so the remaining
                        // processors still get the frame.
                        CameraLog.log(2, "Frame processor crashed:", e)
                    }
                }
                frame.release()
            }

            6 -> {
                val state = obj1 as CameraEventState
                val enabled = state.enabled
                val cameraView = (obj2 as TaggedWrapper<*, *>).second as CameraView
                // If y is empty the branch does nothing; any element makes it throw the error
                // built by Unreachable.forElement.
                val iterator = cameraView.y.iterator()
                if (iterator.hasNext()) {
                    throw Unreachable.forElement(iterator)
                }
            }

            // ── 7: Move the tap indicator to the tapped point ─────────────────
            7 -> {
                val wrapper = obj2 as TaggedWrapper<*, *>
                val mark = (wrapper.second as CameraView).M
                // If marker 1 has no view, the move is skipped but the check on y below still
                // runs.
                val indicator = mark.markerViews.get(1) as View?
                if (indicator != null) {
                    indicator.clearAnimation()
                    val pt = obj1 as PointF
                    // Centres the indicator on the tap. Width and height are halved with integer
                    // division, and the result is cut to a whole pixel. For example, a tap at
                    // (200.7, 100) with a 51x40 indicator gives 200.7 - 25 = 175.7, so tx is 175,
                    // and 100 - 20 = 80, so ty is 80.
                    val tx = (pt.x - indicator.width / 2).toInt().toFloat()
                    val ty = (pt.y - indicator.height / 2).toInt().toFloat()
                    indicator.translationX = tx
                    indicator.translationY = ty
                }
                val iterator = (wrapper.second as CameraView).y.iterator()
                if (iterator.hasNext()) {
                    throw Unreachable.forElement(iterator)
                }
            }

            // ── 8: Camera flash ───────────────────────────────────────────────
            8 -> {
                val engine = obj2 as ClassicCameraEngine
                @Suppress("DEPRECATION")
                val params = engine.camera.parameters
                // The parameters are written back only when applyFlash reports a change, so an
                // unchanged setting causes no camera parameter write. Kinds 9 and 10 follow the
                // same read, apply and write-back pattern for white balance and HDR.
                if (engine.applyFlash(params, obj1 as Flash)) {
                    @Suppress("DEPRECATION")
                    engine.camera.parameters = params
                }
            }

            // ── 9: Camera white-balance ───────────────────────────────────────
            9 -> {
                val engine = obj2 as ClassicCameraEngine
                @Suppress("DEPRECATION")
                val params = engine.camera.parameters
                if (engine.applyWhiteBalance(params, obj1 as WhiteBalance)) {
                    @Suppress("DEPRECATION")
                    engine.camera.parameters = params
                }
            }

            // ── 10: Camera HDR ────────────────────────────────────────────────
            10 -> {
                val engine = obj2 as ClassicCameraEngine
                @Suppress("DEPRECATION")
                val params = engine.camera.parameters
                if (engine.applyHdr(params, obj1 as Hdr)) {
                    @Suppress("DEPRECATION")
                    engine.camera.parameters = params
                }
            }

            // ── 11: Capture-session white-balance ─────────────────────────────
            11 -> {
                val engine = obj2 as CaptureSessionEngine
                // The repeating request is re-issued only when the builder actually changed. Kind
                // 12 does the same for HDR.
                if (engine.applyWhiteBalance(engine.requestBuilder, obj1 as WhiteBalance)) {
                    engine.applyRepeatingRequest()
                }
            }

            // ── 12: Capture-session HDR ───────────────────────────────────────
            12 -> {
                val engine = obj2 as CaptureSessionEngine
                if (engine.applyHdr(engine.requestBuilder, obj1 as Hdr)) {
                    engine.applyRepeatingRequest()
                }
            }

            // ── 13: CameraException callback dispatch ─────────────────────────
            13 -> {
                val error = obj1 as Throwable
                val vt = obj2 as AbstractCameraEngine
                if (error is CameraException) {
                    // An unrecoverable CameraException destroys the engine with false, and the
                    // error still goes to the callback afterwards. A recoverable one only goes to
                    // the callback.
                    if (error.isUnrecoverable()) {
                        CameraLog.log(3, "EXCEPTION:", "Got CameraException. Since it is unrecoverable, executing destroy(false).")
                        vt.destroy(0, false)
                    }
                    CameraLog.log(3, "EXCEPTION:", "Got CameraException. Dispatching to callback.")
                    vt.callback.dispatchError(error)
                } else {
                    CameraLog.log(3, "EXCEPTION:", "Unexpected error! Executing destroy(true).")
                    // Any other error destroys the engine with true and is then rethrown. A
                    // RuntimeException is thrown as is; anything else is wrapped in a new
                    // RuntimeException.
                    vt.destroy(0, true)
                    CameraLog.log(3, "EXCEPTION:", "Unexpected error! Throwing.")
                    throw (error as? RuntimeException) ?: RuntimeException(error)
                }
            }

            // ── 14: Remember the tracked activity ─────────────────────────────
            14 -> {
                val provider = obj1 as RecreationWatcher
                // obj2 is stored as the tracked activity with no cast, so any object or null is
                // accepted.
                provider.trackedActivity = obj2
            }

            // ── 15: Unregister lifecycle callbacks ────────────────────────────
            15 -> (obj1 as Application).unregisterActivityLifecycleCallbacks(obj2 as RecreationWatcher)

            // ── 16: Activity stop via reflection ──────────────────────────────
            16 -> {
                val activityThread = obj1
                val token = obj2
                val nre: RuntimeException = try {
                    // Uses the stop method that takes a reason string when it was found, and
                    // otherwise the two-argument one.
                    val recreateWithType: Method? = RecreationMethods.stopWithReasonMethod
                    if (recreateWithType != null) {
                        recreateWithType.invoke(activityThread, token, false, "AppCompat recreation")
                    } else {
                        RecreationMethods.stopMethod.invoke(activityThread, token, false)
                    }
                    // A successful invoke ends the branch. Throwables other than RuntimeException
                    // are dropped by the catch below.
                    return
                } catch (e: RuntimeException) {
                    e
                } catch (ignored: Throwable) {
                    return
                }
                // Only a RuntimeException of exactly that class, not a subclass, whose message
                // starts with "Unable to stop" is rethrown; every other one is dropped.
                if (nre.javaClass == RuntimeException::class.java &&
                    nre.message?.startsWith("Unable to stop") == true
                ) {
                    throw nre
                }
            }

            // ── 17: Persist LastRunInfo under the write lock ──────────────────
            17 -> {
                val collector = (obj2 as n_2).u
                val lri = obj1 as Y_2
                // Holding the write lock keeps readers of the same lock out while LastRunInfo is
                // persisted. A failure is logged, and the finally block always unlocks.
                val lock = (collector.d as ReentrantReadWriteLock).writeLock()
                lock.lock()
                try {
                    collector.N(lri)
                } catch (e: Throwable) {
                    (collector.c as b0_2).b("Unexpectedly failed to persist LastRunInfo.", e)
                } finally {
                    lock.unlock()
                }
            }

            // ── 18: Internal error report ─────────────────────────────────────
            18 -> {
                val event = obj1 as N_2
                val reporter = obj2 as androidx.compose.runtime.q_2
                try {
                    (reporter.b as b0_2).c("InternalReportDelegate - sending internal event")
                    val internalReporter = reporter.c as InternalReporter
                    val delivery = internalReporter.delivery
                    val result = internalReporter.buildRequest(event)
                    // The event is sent only when the delivery is an x_2; otherwise the request is
                    // built but nothing is sent.
                    if (delivery is x_2) {
                        @Suppress("UNCHECKED_CAST")
                        val headers = result.c as MutableMap<String, String>
                        // Before sending, the internal-error header is added and the API key
                        // header is removed from the request headers.
                        headers.put("Bugsnag-Internal-Error", "bugsnag-android")
                        headers.remove("Bugsnag-Api-Key")
                        delivery.b(result.b as String, event, headers)
                    }
                } catch (e: Exception) {
                    (reporter.b as b0_2).b("Failed to report internal event to Bugsnag", e)
                }
            }

            // ── 19: Session tracking payload delivery ─────────────────────────
            19 -> {
                val payload = obj1 as k0_2
                val tracker = obj2 as n0_2
                val logger  = tracker.r
                try {
                    logger.c("SessionTracker#trackSessionIfNeeded() - attempting initial delivery")
                    // DELIVERED only logs. UNDELIVERED stores the payload through tracker.f so it
                    // can be sent later. FAILURE drops it, and any other status is ignored.
                    // Exceptions are logged rather than thrown.
                    when (tracker.a(payload)) {
                        DeliveryStatus.DELIVERED -> logger.c("Sent 1 new session to Bugsnag")
                        DeliveryStatus.UNDELIVERED -> {
                            logger.g("Storing session payload for future delivery")
                            tracker.f.g(payload)
                        }
                        DeliveryStatus.FAILURE -> logger.g("Dropping invalid session tracking payload")
                        else -> {}
                    }
                } catch (e: Exception) {
                    logger.b("Session tracking payload failed", e)
                }
            }

            // ── 20: Task completion listener ──────────────────────────────────
            20 -> {
                @Suppress("UNCHECKED_CAST")
                val listener = obj1 as ObjectWrapper<Any?>
                @Suppress("UNCHECKED_CAST")
                val tcs = obj2 as Task<Any?>
                // Passes the finished task to the wrapper's onComplete.
                listener.onComplete(tcs)
            }

            // ── 21: Typeface delivery ─────────────────────────────────────────
            21 -> {
                val provider = obj1 as g_2
                // Hands the typeface in obj2 to R on the object in obj1.
                provider.R(obj2 as Typeface)
            }

            // ── 22: Value → consumer ──────────────────────────────────────────
            22 -> {
                val transform = obj1 as ValueConsumer
                // obj2 is passed with no cast, so null or any type reaches accept.
                transform.accept(obj2)
            }

            // ── 23: Resume continuation ───────────────────────────────────────
            23 -> (obj2 as k_2).B(obj1 as X_2)

            // ── 24: Detach native view and complete task ──────────────────────
            24 -> {
                val holder = obj2 as NativeViewHolder
                val native  = holder.nativeView()
                val parent  = native.parent
                // The view is removed only when its parent is a ViewGroup. The removal happens
                // before the task is completed, so work chained on the task follows the detach.
                if (parent is ViewGroup) parent.removeView(native)
                @Suppress("UNCHECKED_CAST")
                val tcs = obj1 as TaskCompletionSource<Void?>
                tcs.setResult(null)
            }

            // ── 25: Register settings listener ────────────────────────────────
            25 -> {
                val host = obj2 as TapViewHost
                val settings = obj1 as SettingsListener
                @Suppress("UNCHECKED_CAST")
                (host.settingsListeners as CopyOnWriteArraySet<SettingsListener>).add(settings)
                val currentSettings = host.state
                if (currentSettings != null) settings.onAttached(currentSettings.attachment.data)
                settings.onPropertiesChanged(host.currentProperties)
            }

            // ── 26: Notify settings listeners ─────────────────────────────────
            26 -> {
                val host = obj2 as TapViewHost
                val newSettings = obj1 as TapProperties
                // The stored properties are updated only when state exists, but every listener is
                // notified either way.
                host.state?.properties = newSettings
                @Suppress("UNCHECKED_CAST")
                for (listener in host.settingsListeners as CopyOnWriteArraySet<SettingsListener>) {
                    listener.onPropertiesChanged(newSettings)
                }
            }

            // ── 27: evaluateJavascript ────────────────────────────────────────
            27 -> {
                val scriptHost = obj2 as ScriptHost
                val script  = obj1 as String
                // The null callback means the script's result is discarded.
                scriptHost.webView.evaluateJavascript(script, null)
            }

            // ── 28 & 29: Wearable node / capability dispatch ──────────────────
            28 -> {
                val nodeListener = obj2 as ListenerStub
                @Suppress("UNCHECKED_CAST")
                nodeListener.service.onConnectedNodes(obj1 as List<Node>)
            }
            else -> {      // 29: onCapabilityChanged
                val nodeListener = obj2 as ListenerStub
                nodeListener.service.onCapabilityChanged(obj1 as zzas)
            }
        }
    }
}
