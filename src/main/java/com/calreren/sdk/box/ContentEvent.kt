package com.calreren.sdk.box

/**
 * data and recursion may be null. Equality compares all three fields.
 */
data class JGOContentEvent(
    val type: String,
    val data: Any?,
    val recursion: androidx.compose.ui.input.pointer.q_2?,
)
