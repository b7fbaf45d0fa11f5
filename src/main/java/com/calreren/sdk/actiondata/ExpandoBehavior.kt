/*
 * Three values, TOGGLE, OPEN and CLOSE; the empty companion lets extensions attach to the type.
 */
package com.calreren.sdk.actiondata

public enum class ExpandoBehavior {
    TOGGLE,
    OPEN,
    CLOSE,
    ;

    public companion object
}
