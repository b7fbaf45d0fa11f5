package com.calreren.sdk.android

/** The share dialog the dialog renderer shows. */
typealias ShareDialog2 = JGOAndroidShareDialog
