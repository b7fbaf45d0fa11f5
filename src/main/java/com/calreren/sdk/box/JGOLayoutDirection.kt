package com.calreren.sdk.box

/** The direction a box lays out its pages or items in. */
enum class JGOLayoutDirection {
    VERTICAL,
    HORIZONTAL;

    companion object
}
