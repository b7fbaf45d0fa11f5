package com.calreren.sdk.integration.axs

/**
 * The AXS extension that JGOAndroidExtensions loads by this name: the web bridge of [JGOAXSExtension], whose
 * actions it offers to the app.
 */
class JGOAndroidAXSExtension : JGOAXSExtension()
