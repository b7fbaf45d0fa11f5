package download

import io.ktor.http.ContentType

/*
 * The types a download accepts, under the names the share dialog gives them: ktor's content types.
 */

/** Any type. */
val DefaultDownloadOption: ContentType = ContentType.Any

/** The formats a download may ask for besides any type. */
object DownloadFormat {
    /** Plain bytes. */
    val BINARY: ContentType = ContentType.Application.OctetStream
}
