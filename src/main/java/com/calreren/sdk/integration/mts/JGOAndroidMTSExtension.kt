package com.calreren.sdk.integration.mts

/**
 * The MTS extension that JGOAndroidExtensions loads by this name: the web bridge of [JGOMTSExtension], whose
 * actions it offers to the app.
 */
internal class JGOAndroidMTSExtension : JGOMTSExtension()
