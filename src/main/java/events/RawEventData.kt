package events

/** One event as the event source reads it off the stream, before it becomes a message event. */
class RawEventData(
    val data: String,
    val type: String?,
    val lastEventId: String?,
)
