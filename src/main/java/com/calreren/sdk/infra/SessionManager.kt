package com.calreren.sdk.infra

/** Clears the user's state on logout and tells observers of it. */
typealias SessionManager = UserStateCleaner
