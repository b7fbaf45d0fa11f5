package com.calreren.sdk.box

/**
 * How an image or a video fills its box. jsonValue is the scene's spelling, matched without
 * regard to case.
 */
enum class JGOImageGravity(val jsonValue: String) {
    NATURAL("natural"),
    COVER("cover"),
    CONTAIN("contain"),
    STRETCH("stretch"),
}
