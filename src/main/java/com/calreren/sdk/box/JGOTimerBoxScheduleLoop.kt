package com.calreren.sdk.box

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive

suspend fun JGOTimerBoxScheduleLoop(
    timer: JGOTimerBox,
    repeat: Int,
    duration: Long,
    scope: CoroutineScope,
) {
    // A repeat count of 0 keeps the timer firing for as long as the scope is active.
    var numRuns = 0

    // An inactive scope with repeat 0, or a negative repeat, returns before any delay, since
    // numRuns 0 is already >= repeat.
    if (scope.isActive && repeat == 0) {
        // keep running
    } else if (numRuns >= repeat) {
        return
    }

    while (true) {
        delay(duration)
        // Wait until the state flow reports false before firing.
        timer.parent
            .container
            .context
            .environmentVariables
            .stateFlow
            .filter { !it }
            .first()

        // Checked after both waits, as the timer may be destroyed meanwhile.
        if (timer.destroyed) {
            return
        }

        if (!BoxLayoutUtils.isHiddenBox(timer)) {
            break
        }

        timer.timerSource?.let { timer.parent.container.context.actionData.execute(it) }

        numRuns += 1

        // With repeat 3 this breaks after the third run.
        if (scope.isActive && repeat == 0) {
            // keep running
        } else if (numRuns >= repeat) {
            break
        }
    }
}
