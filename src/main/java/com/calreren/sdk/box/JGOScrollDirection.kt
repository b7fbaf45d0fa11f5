package com.calreren.sdk.box

/**
 * The axes along which a box scrolls. AUTO scrolls along both.
 */
enum class JGOScrollDirection {
    NONE,
    VERTICAL,
    HORIZONTAL,
    AUTO;

    val includesVertical: Boolean
        get() = this == VERTICAL || this == AUTO

    val includesHorizontal: Boolean
        get() = this == HORIZONTAL || this == AUTO
}
