package com.calreren.sdk.infra

/**
 * Asks the user for an app permission and gives the access that results.
 */
interface PermissionPrompts {
    /**
     * Whether the app's manifest asks for [permission], an Android permission name.
     */
    fun declaresPermission(permission: String): Boolean

    /**
     * Suspends until the user has answered the prompt; background asks for access beyond the
     * foreground where the permission has such a level.
     */
    suspend fun awaitPermissionRequest(permission: JGOAppPermission, background: Boolean): JGOAccessLevel
}

/** The permission prompts under the name the permission store asks for them by. */
typealias PermissionRequester = PermissionPrompts
