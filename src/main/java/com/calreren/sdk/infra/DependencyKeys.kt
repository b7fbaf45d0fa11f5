package com.calreren.sdk.infra

/*
 * The names under which the dependency graph asks for some of the SDK's services.
 */

/** The platform, app build and device that requests describe. */
typealias NetworkState = DeviceInfo

/** Gives the integrity tokens that requests may carry. */
typealias QueueSettings = IntegrityTokenProvider

/** Asks the user for app permissions. */
typealias AppEnvironment = PermissionPrompts

/** The extensions of the platform, each a web bridge. */
typealias PlatformExtensions = JGOAggregateExtension

/** A listener that only marks its presence. */
typealias InfraListener = ReadOnlyMarker
