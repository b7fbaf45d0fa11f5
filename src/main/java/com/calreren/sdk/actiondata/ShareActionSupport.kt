package com.calreren.sdk.actiondata

import android.net.Uri
import com.calreren.sdk.box.BoxServices
import com.calreren.sdk.box.JGOScene
import com.calreren.sdk.box.UrlBuilder
import core.SdkContext

/*
 * What a share reads on the scene's services, under the names it reads it by.
 */

/** The app services the scene runs on. */
internal val JGOScene.app: BoxServices get() = context

/** Turns the names of the backend's files into their URLs. */
internal val BoxServices.resolver: UrlBuilder get() = navigation

/** The SDK's start configuration the URLs are built for. */
internal val UrlBuilder.settings: SdkContext get() = config

/** The app's own link URI, whose scheme is the property's. */
internal val SdkContext.uri: Uri get() = Uri.parse("${property.scheme}://")

/** The URL of the backend's file [name]: a path starting with "/" gets the base URL prefixed. */
internal fun UrlBuilder.resolve(name: String): String = encodeUrl(name)
