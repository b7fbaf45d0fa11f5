/*
 * Holds an image URL together with its integer width and height.
 */
package com.calreren.sdk.persistent

data class ImageSize(
    val url: String,
    val width: Int,
    val height: Int,
)
