package com.calreren.sdk.ui

/**
 * storeUrl is the only field that can never be null.
 */
data class JGOShareData(
    val title: String?,
    val description: String?,
    val contentUrl: String?,
    val imageUrl: String?,
    val twitter: String?,
    val storeUrl: String,
)

/** The body of a share by e-mail: the description. */
val JGOShareData.email: String? get() = description
