package com.calreren.sdk.util

/** The holder of one value, as the util package names it. */
typealias ObjectWrapper<T> = com.calreren.sdk.actiondata.ObjectWrapper<T>
