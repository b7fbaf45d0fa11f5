package com.calreren.sdk.igt

import com.calreren.sdk.integration.igt.JGOIGTExtension

/**
 * The IGT extension that JGOAndroidExtensions loads by this name: the web bridge of [JGOIGTExtension], whose
 * actions it offers to the app.
 */
class JGOAndroidIGTExtension : JGOIGTExtension()
