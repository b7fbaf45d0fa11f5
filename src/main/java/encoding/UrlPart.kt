package encoding

/** One part of a URL (a path segment, a query key or a query value) as the text it holds. */
data class UrlPart(val text: String)
