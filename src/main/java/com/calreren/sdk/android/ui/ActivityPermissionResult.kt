/*
 * Holds the request code, permission names and grant results of one runtime permission callback,
 * with equality, hashing and text built from the array contents rather than array identity.
 */
package com.calreren.sdk.android.ui

internal class ActivityPermissionResult(
    val requestCode: Int,
    val permissions: Array<out String>,
    val grantResults: IntArray
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ActivityPermissionResult

        if (requestCode != other.requestCode) return false
        // Arrays compare by reference under !=, so contentEquals is needed for two results with
        // the same permissions in the same order to be equal.
        if (!permissions.contentEquals(other.permissions)) return false
        if (!grantResults.contentEquals(other.grantResults)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = requestCode
        // Content hashes keep hashCode consistent with equals, so equal results hash alike in sets
        // and maps.
        result = 31 * result + permissions.contentHashCode()
        result = 31 * result + grantResults.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "ActivityPermissionResult(requestCode=$requestCode, permissions=${permissions.contentToString()}, grantResults=${grantResults.contentToString()})"
    }
}
