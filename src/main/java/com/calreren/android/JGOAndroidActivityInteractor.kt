package com.calreren.android

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.activity.result.ActivityResult
import com.calreren.sdk.android.ui.ActivityResult2
import com.calreren.sdk.android.ui.JGOMainActivity
import com.calreren.sdk.box.ObservableSource
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.ViewMarker
import com.calreren.sdk.ui.tasks.JGOExecutor
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Holds the current foreground activity so the SDK modules can access it.
 */
class JGOAndroidActivityInteractor(
    application: Application,
    logger: JGOLogger,
    shutdown: ShutdownAwareContext,
) : ViewMarker {
    var mainActivity: JGOMainActivity? = null
    var currentActivity: Activity? = null
    /**
     * Only one pending result is held, so a second runWithActivity replaces the earlier
     * continuation.
     */
    var pendingResult: CancellableContinuation<ActivityResult>? = null

    val activityResults = ObservableSource()
    val lifecycleListeners = ObservableSource()
    val permissionListeners = ObservableSource()

    /** Each permission request result of the main activity, as an ActivityPermissionResult. */
    val permissionResults = ObservableSource()

    val taskScope = ReentrantLockWrapper()

    init {
        application.registerActivityLifecycleCallbacks(ActivityTracker(this))
    }

    /**
     * With no main activity this returns RESULT_CANCELED at once and operation is not run.
     * Otherwise it suspends until onActivityResult resumes the stored continuation. An operation
     * that gives an Intent (the capture and pickers) has it started for the result.
     */
    suspend fun runWithActivity(
        operation: (JGOMainActivity) -> Any?
    ): ActivityResult {
        val mainActivity = mainActivity ?: return ActivityResult(
            resultCode = Activity.RESULT_CANCELED,
            data = null,
        )
        return suspendCancellableCoroutine { continuation ->
            withTaskScopeLockSuspend { pendingResult = continuation }
            // Throws if the SDK has not been initialized.
            val sdk = AppComponents.instance ?: throw RuntimeException("You must first call JGOSDKDelegate.onCreate")
            sdk.infra.viewState.enabled = true
            (operation(mainActivity) as? Intent)?.let { mainActivity.startActivityForResult(it) }
        }
    }

    /**
     * The activity to work with: the last created one, else the main activity.
     */
    val context: Activity?
        get() = findActivity()

    /**
     * Runs [block] while holding [taskScope]'s lock, for reads and writes of [pendingResult] that
     * must not interleave.
     */
    inline fun <T> withTaskScopeLockSuspend(block: () -> T): T {
        taskScope.acquire()
        try {
            return block()
        } finally {
            taskScope.release()
        }
    }

    /**
     * Prefers the last created activity and falls back to the main activity.
     */
    fun findActivity(): Activity? {
        return currentActivity ?: mainActivity
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val result = ActivityResult(
            resultCode = resultCode,
            data = data
        )
        val sdk = AppComponents.instance ?: throw RuntimeException("You must first call JGOSDKDelegate.onCreate")
        val taskRunner = sdk.infra.taskExecutor
        // The caller is resumed in a task on the foreground scope. activityResults observers are
        // notified directly, for every request code.
        val continuation = withTaskScopeLockSuspend {
            pendingResult.also { pendingResult = null }
        }
        taskRunner.launch(
            scope = JGOExecutor.Scope.FOREGROUND,
            context = EmptyCoroutineContext,
            block = {
                continuation?.resume(result)
            }
        )
        activityResults.dispatch(
            ActivityResult2(
                requestCode = requestCode,
                resultCode = resultCode,
                data = data,
            )
        )
    }
}
