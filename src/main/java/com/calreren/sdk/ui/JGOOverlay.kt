/*
 * A visibility state that carries an optional overlay message.
 */
package com.calreren.sdk.ui

internal data class JGOOverlay(val message: String?): VisibilityState() {
    override fun toString(): String = "Overlay(message=$message)"
}
