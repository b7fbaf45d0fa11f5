/*
 * Names the screen transitions and pairs each one with its opposite direction through reverse,
 * while FADE maps to itself. parse turns text into a constant through a fixed table, and
 * toTransition makes the same call on a nullable string.
 */
package com.calreren.sdk.box.params

import com.calreren.sdk.util.TextUtils2
import com.calreren.sdk.util.JGOStringUtils
import kotlinx.serialization.Serializable

@Serializable
enum class JGOTransition {
    FADE,
    SLIDE_LEFT,
    SLIDE_RIGHT,
    SLIDE_UP,
    SLIDE_DOWN,
    FLIP_LEFT,
    FLIP_RIGHT,
    FLIP_UP,
    FLIP_DOWN;

    /**
     * Applying reverse twice gives back the starting constant, for example SLIDE_UP becomes
     * SLIDE_DOWN and then SLIDE_UP again.
     */
    fun reverse(): JGOTransition {
        return when (this) {
            FADE -> FADE
            SLIDE_LEFT -> SLIDE_RIGHT
            SLIDE_RIGHT -> SLIDE_LEFT
            SLIDE_UP -> SLIDE_DOWN
            SLIDE_DOWN -> SLIDE_UP
            FLIP_LEFT -> FLIP_RIGHT
            FLIP_RIGHT -> FLIP_LEFT
            FLIP_UP -> FLIP_DOWN
            FLIP_DOWN -> FLIP_UP
        }
    }

    companion object {
        /**
         * Slide names accept both snake_case and camelCase spellings. Fade and flip names accept
         * only the lowercase snake_case form, so "flipLeft" gives null.
         */
        private val mTransitionMappings: Map<String, JGOTransition> =
            mapOf(
                "fade" to FADE,
                "slide_left" to SLIDE_LEFT,
                "slideLeft" to SLIDE_LEFT,
                "slide_right" to SLIDE_RIGHT,
                "slideRight" to SLIDE_RIGHT,
                "slide_up" to SLIDE_UP,
                "slideUp" to SLIDE_UP,
                "slide_down" to SLIDE_DOWN,
                "slideDown" to SLIDE_DOWN,
                "flip_down" to FLIP_DOWN,
                "flip_left" to FLIP_LEFT,
                "flip_right" to FLIP_RIGHT,
                "flip_up" to FLIP_UP
            )

        /**
         * Null, empty or whitespace-only text gives null without a lookup. Any other text, after
         * ensureStringIsUnquoted, must match a key exactly, case included, so "FADE" gives null.
         */
        fun parse(s: String?): JGOTransition? {
            return if (s.isNullOrBlank()) {
                null
            } else {
                mTransitionMappings[TextUtils2.ensureStringIsUnquoted(s)]
            }
        }

        /**
         * The transition that this text names, as parse reads it; null when it names none.
         */
        fun String?.toTransition(): JGOTransition? = parse(this)
    }
}
