package com.calreren.sdk.integration.auth0

/**
 * The Auth0 extension that JGOAndroidExtensions loads by this name: the web bridge of [JGOAuth0Extension], whose
 * actions it offers to the app.
 */
class JGOAndroidAuth0Extension : JGOAuth0Extension()
