package com.calreren.sdk.integration.idscan

/**
 * The IDScan extension that JGOAndroidExtensions loads by this name: the web bridge of [JGOIDScanExtension], whose
 * actions it offers to the app.
 */
class JGOAndroidIDScanExtension : JGOIDScanExtension()
