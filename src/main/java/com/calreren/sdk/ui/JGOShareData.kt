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
