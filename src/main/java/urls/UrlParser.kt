package urls

import io.ktor.http.Url

/** Parses URL strings, such as image sources, into their parts. */
object UrlParser {
    /** The parts of [url]; its encoded path and query parameters are read from the result. */
    fun parse(url: String): Url = Url(url)
}
