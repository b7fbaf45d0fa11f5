package com.calreren.sdk.integration.medallia

/**
 * The Medallia extension that JGOAndroidExtensions loads by this name: the web bridge of [JGOMedalliaExtension], whose
 * actions it offers to the app.
 */
internal class JGOMedalliaAndroidExtension : JGOMedalliaExtension()
