package com.calreren.android

/** The activity that the SDK works through, as its callers name JGOAndroidActivityInteractor. */
typealias ActivityHost = JGOAndroidActivityInteractor
