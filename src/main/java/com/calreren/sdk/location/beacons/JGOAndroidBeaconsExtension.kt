package com.calreren.sdk.location.beacons

/**
 * The beacons extension that JGOAndroidExtensions loads by this name: the web bridge of [JGOBeaconsExtension], which
 * offers nothing to the app.
 */
internal class JGOAndroidBeaconsExtension : JGOBeaconsExtension()
