// Stand-in for the Auth0 Android SDK (a sign-in service, a plain stand-in though the
// registry serves com.auth0.android:auth0): only what
// JGOAndroidAuth0Extension calls. The account is the app's; the login itself is WebAuthProvider's.
package com.auth0.android

import android.content.Context

/** The Auth0 account of the app whose [context] it is made with. */
class Auth0(val context: Context)
