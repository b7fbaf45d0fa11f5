package com.calreren.sdk.box

/** The timer box, under the name the actions use. */
typealias TimerBox = JGOTimerBox
