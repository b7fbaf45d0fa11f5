package com.calreren.sdk.box.params

/**
 * The modes in which a node attribute gives its value.
 */
object JGONodeAttribute {
    /**
     * Package-private, so only code in this package can name these modes.
     */
    internal enum class GetValueType {
        EVAL,
        CACHED_VALUE,
        EVAL_IF_NEEDED;
    }
}
