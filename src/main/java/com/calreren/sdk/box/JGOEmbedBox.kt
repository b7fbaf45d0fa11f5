package com.calreren.sdk.box

/**
 * Special box to represent embedded forms, such as camera or the configured keyboard.
 */
class JGOEmbedBox {
    /**
     * jsonValue is the lowercase name each type carries in JSON.
     */
    enum class EmbedType(val jsonValue: String) {
        CAMERA("camera"),
        KEYBOARD("keyboard"),
        EGIFTIFY("egiftify"),
        IDSCAN("idscan"),
        UNKNOWN("unknown")
    }
}
