package app.links

/** A link for one platform, as read from an entry with "platform" and "url". */
data class PlatformLink(val platform: String, val url: String)
