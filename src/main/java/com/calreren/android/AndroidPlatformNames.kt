package com.calreren.android

/*
 * The names the DI module and the service factories give the Android implementations, joined to
 * the classes that implement them.
 */

/** Supplies the Firebase App Check token sent with backend requests. */
typealias AppIntegrityTokenProvider = JGOAndroidAppIntegrity

/** The device's model, OS and app version, as the backend is told them. */
typealias AndroidDeviceInfo = DeviceInfo2

/** Runs the boxes' animations on Android. */
typealias AnimationExecutorAdapter = JGOAndroidAnimationExecutor

/** The session clock of the SDK's coroutine listeners. */
typealias AndroidSessionClock = CoroutineListenerStub

/** Holds the extension context and the activity host the Android components share. */
typealias AndroidComponentRegistry = ComponentHolder

/** Follows the activities' lifecycle and records the current one on the activity host. */
typealias AndroidLifecycleBridge = ActivityTracker

/** The lock the SDK's monitors keep their subscribers and jobs under. */
typealias JGOLock = java.util.concurrent.locks.ReentrantLock
