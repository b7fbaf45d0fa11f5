package accept

import io.ktor.http.ContentType

/** The content types the PDF layer accepts when it downloads a document: a PDF first, then anything. */
object AcceptedTypes {
    val preferred = ContentType.Application.Pdf
    val fallback = ContentType.Any
}
