/*
 * Fires the box's done handler on a timer, once after each interval of duration seconds, up to the
 * repeat count. schedule cancels any running timer in timerScope and starts a new one when the box
 * can draw. It runs again when duration or repeat changes and on detach, and dispose cancels the
 * timer.
 */
package com.calreren.sdk.box

import attributes.ValueType
import com.calreren.sdk.actiondata.ActionParams
import com.calreren.sdk.actiondata.JGOCauseType
import com.calreren.sdk.android.ui.BoxAttributeRange
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.NodeAttributeProperty
import com.calreren.sdk.network.models.JGOTimerBoxModel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class JGOTimerBox(boxContext: BoxContext) : BaseBox2(boxContext) {
    val duration: NodeAttributeProperty

    val repeatRange: NodeAttributeProperty

    val timerSource: ActionParams

    val timerScope: kotlinx.coroutines.Job

    init {
        val model = boxContext.spec as JGOTimerBoxModel
        // When the model gives no duration, durationRange supplies 10.0 as a double.
        duration = attribute(model.duration, JGONodeAttributeKey.TIMERBOX_DURATION, durationRange)
        repeatRange = attribute(model.repeat, JGONodeAttributeKey.TIMERBOX_REPEAT, repeatRangeDefault, 1)
        timerSource = ActionParams.create(this, model.doneHandler, JGOCauseType.CT_TIMER_FIRED)
        // A child of the scene's coroutine job, so cancelling the scene's job also stops this
        // timer.
        timerScope = kotlinx.coroutines.Job(this.boxContext.scene.coroutineJob)
    }

    override fun onAttributeChanged(key: JGONodeAttributeKey, fromSceneTemplate: Boolean) {
        when (key) {
            JGONodeAttributeKey.TIMERBOX_DURATION,
            JGONodeAttributeKey.TIMERBOX_REPEAT -> schedule()
            else -> super.onAttributeChanged(key, fromSceneTemplate)
        }
    }

    override fun onDetached() {
        schedule()
        super.onDetached()
    }

    fun schedule() {
        val job = timerScope
        // Cancelling first means a reschedule never leaves two timers running, and a disposed or
        // undrawable box is left with none.
        job.cancelChildren()
        if (isDisposed) return
        if (BaseBox.canDraw(this)) {
            val seconds = (duration.resolve() as Number).toDouble()
            // Negative durations are clamped to zero: -3 fires without waiting, while 2.5 waits
            // two and a half seconds.
            val interval = seconds.coerceAtLeast(0.0).toDuration(DurationUnit.SECONDS)
            val taskRunner = boxContext.scene.sdkContext.taskRunner
            val repeatCount = (repeatRange.resolve() as Number).toInt()
            taskRunner.launch(job + taskRunner.dispatcher()) {
                // Example: duration 2 and repeat 3 fire at 2, 4 and 6 seconds. A repeat count of
                // zero or less fires nothing.
                repeat(repeatCount) {
                    delay(interval)
                    timerSource.fire()
                }
            }
        }
    }

    override fun onDispose() {
        // Guards against cancelling and running the base dispose twice.
        if (isDisposed) return
        timerScope.cancelChildren()
        super.onDispose()
    }

    override fun getAttributeParam(attrKey: JGONodeAttributeKey): NodeAttributeProperty? = when (attrKey) {
        JGONodeAttributeKey.TIMERBOX_DURATION -> duration
        JGONodeAttributeKey.TIMERBOX_REPEAT -> repeatRange
        else -> super.getAttributeParam(attrKey)
    }

    companion object {
        val repeatRangeDefault = ValueType.INTEGER

        val durationRange = BoxAttributeRange(7, ValueType.DOUBLE, 10.0)
    }
}
