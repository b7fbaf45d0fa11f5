package com.calreren.sdk.ui

import com.calreren.sdk.util.JGOTime
import kotlin.math.roundToInt

data class JGOTimePickerConfiguration(val minuteInterval: Int) {
    companion object

    fun roundToInterval(time: JGOTime): JGOTime {
        // A minuteInterval of zero makes this remainder throw ArithmeticException.
        return if (time.minute % minuteInterval == 0) {
            time
        } else {
            // Rounds to the nearest multiple, e.g. minute 7 with interval 5 gives 1.4, so minute
            // 5.
            val newMinute = (time.minute.toFloat() / minuteInterval).roundToInt() * minuteInterval
            JGOTime(time.hour, newMinute, time.second, time.millisecond)
        }
    }
}
