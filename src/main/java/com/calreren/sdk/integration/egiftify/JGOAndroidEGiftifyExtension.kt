package com.calreren.sdk.integration.egiftify

/**
 * The eGiftify extension that JGOAndroidExtensions loads by this name: the web bridge of [JGOEGiftifyExtension], whose
 * actions it offers to the app.
 */
class JGOAndroidEGiftifyExtension : JGOEGiftifyExtension()
