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
            // Minute 60 carries into the next hour; at 23 the date can't carry, so the hour's
            // last step is kept, e.g. 23:58 with interval 5 gives 23:55.
            if (newMinute >= 60 && time.hour < 23) {
                JGOTime(time.hour + 1, 0, time.second, time.millisecond)
            } else {
                JGOTime(time.hour, minOf(newMinute, 60 - minuteInterval), time.second, time.millisecond)
            }
        }
    }
}
