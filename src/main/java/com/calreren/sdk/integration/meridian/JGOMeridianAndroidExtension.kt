package com.calreren.sdk.integration.meridian

/**
 * The Meridian extension that JGOAndroidExtensions loads by this name: the web bridge of [JGOMeridianExtension], whose
 * actions it offers to the app.
 */
internal class JGOMeridianAndroidExtension : JGOMeridianExtension()
