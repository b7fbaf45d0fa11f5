package com.calreren.sdk.infra

/*
 * Services that AppDependencies takes by type from the DI scope and that no code reads after
 * construction. Each is one shared instance in the scope.
 */

/** The platform's source of the current time, as AppDependencies keeps it. */
class PlatformTimeProvider

/** Haptic feedback of the device, taken by AppDependencies. */
class HapticHandler

/** Opens the URIs that the SDK hands to the system, kept by AppDependencies. */
class UriHandler

/** A value that the SDK streams to its observers, kept by AppDependencies. */
class StreamingValue

/** The settings that the app promotes to the user, kept by AppDependencies. */
class PromotedSettingsController

/** The queue of pending downloads, taken by AppDependencies. */
class DownloadQueue

/** The registry of sub-contents of the scenes, taken by AppDependencies. */
class SubContentRegistry

/** Which URLs the SDK may open, taken by AppDependencies. */
class UrlSecurityPolicy
