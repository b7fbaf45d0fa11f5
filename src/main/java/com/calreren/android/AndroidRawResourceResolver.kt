package com.calreren.android

import android.app.Application
import android.content.Context
import com.calreren.sdk.assets.AssetMarker
import com.calreren.sdk.network.`JGOEagerFileCache$Scope`
import com.calreren.sdk.network.Resource

class AndroidRawResourceResolver(private val application: Application) : AssetMarker {

    override fun getRawResourceUri(name: String, scope: `JGOEagerFileCache$Scope`): String? {
        val context: Context = application
        val raw = if (!name.isBlank()) {
            // raw resource names carry no file extension
            var resourceName = name
            // The cut is at the first dot, so "intro.v2.mp3" looks up "intro".
            val dot = resourceName.indexOf(".")
            if (dot != -1) {
                resourceName = resourceName.substring(0, dot)
            }
            val identifier = context.applicationContext.resources.getIdentifier(resourceName, "raw", context.packageName)
            if (identifier != 0) {
                Resource(identifier, resourceName)
            } else {
                null
            }
        } else {
            null
        }
        return if (raw != null) {
            "rawresource:///${raw.id}"
        } else {
            null
        }
    }
}
