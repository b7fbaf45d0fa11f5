package com.calreren.android

/** The activity that the SDK works through, as the first commit's callers name JGOAndroidActivityInteractor. */
typealias ActivityHost = JGOAndroidActivityInteractor
