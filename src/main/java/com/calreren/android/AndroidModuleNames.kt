package com.calreren.android

import com.calreren.sdk.box.BoxLayoutMarker

/*
 * The Android classes the application module binds, under the names it gives them.
 */

/** The box layout of the Android platform, which the animator is given. */
class AndroidBoxLayout : BoxLayoutMarker

/** The HTTP engine of the backend client on Android: OkHttp. */
typealias AndroidHttpEngine = io.ktor.client.engine.okhttp.OkHttpEngine

/** Converts the values of scripts and JSON on Android. */
typealias AndroidValueConverter = com.calreren.sdk.util.ValueConverter
