package com.calreren.sdk.box

/**
 * data and recursion may be null. recursion holds the keys of the boxes whose emits led to this
 * event, so a handler that would emit again from one of them can stop. Equality compares all three
 * fields.
 */
data class JGOContentEvent(
    val type: String,
    val data: Any?,
    val recursion: Set<String>?,
)
