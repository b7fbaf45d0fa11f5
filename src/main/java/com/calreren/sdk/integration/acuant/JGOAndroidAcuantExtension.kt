package com.calreren.sdk.integration.acuant

/**
 * The Acuant extension that JGOAndroidExtensions loads by this name: the web bridge of [JGOAcuantExtension], whose
 * actions it offers to the app.
 */
class JGOAndroidAcuantExtension : JGOAcuantExtension()
