package com.calreren.sdk.infra

/**
 * The return timeout of the home scene: [SessionTimeout] checks it and hands a [HomeTimeoutAction]
 * to the action queue when it has expired.
 */
typealias JGOHomeSceneTimeout = SessionTimeout
