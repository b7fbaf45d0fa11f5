/*
 * Pairs a DpSize with a DpOffset; ZERO combines both zero values.
 */
package com.calreren.sdk.box

data class DpBounds(val size: DpSize, val offset: DpOffset) {
    companion object {
        val ZERO = DpBounds(DpSize.zero, DpOffset.zero)
    }
}
