/*
 * Parses a data: URI into a mime type, an optional filename and the payload bytes, or returns null
 * when the scheme or the comma is missing. The header between the scheme and the first comma is
 * split on semicolons. A bare first token sets the mime, a later bare token may set the encoding,
 * and name=value pieces fill a fixed set of parameters. The payload is URL-decoded, then either
 * base64-decoded or encoded as UTF-8.
 */
package com.calreren.sdk.util


class DataUri(
    val mime: String,
    val filename: String?,
    val data: ByteArray?
) {

    companion object {
        private val KNOWN_ENCODINGS = listOf<String>("base64")

        fun parseDataUri(uri: String): DataUri? {
            val charset = Charsets.UTF_8
            val SCHEME = "data:"
            if (!uri.startsWith(SCHEME, true) || !uri.contains(',')) {
                return null
            }

            // Only these three names are accepted, and any other name=value piece is dropped.
            val params = buildMap<String, String> {
                put("charset", "")
                put("filename", "")
                put("content-disposition", "")
            }.toMutableMap()
            // Tracks which parameters have already been assigned a value
            val paramsSet = buildMap<String, Boolean> {
                for (name in params.keys) {
                    put(name, false)
                }
            }.toMutableMap()

            val dataPos = uri.indexOf(',')
            var detectedMime = "text/plain"
            var detectedEncoding: String? = null
            // For "data:image/png;base64,..." head is ["image/png", "base64"], and any comma after
            // the first one stays in the payload.
            val head = uri.substring(SCHEME.length, dataPos).split(";")
            var encodingFound = false

            for (i in head.indices) {
                // Names and the mime type are compared case-insensitively; parameter values keep
                // their original case.
                val piece = head[i]
                val equalPos = piece.indexOf('=')
                val decodedPiece = if (equalPos == -1) {
                    Pair(piece.urlDecode(charset).trim(), "")
                } else {
                    Pair(
                        piece.substring(0, equalPos).urlDecode(charset).trim(),
                        piece.substring(equalPos + 1).urlDecode(charset).trim()
                    )
                }

                val key = decodedPiece.first
                val value = decodedPiece.second

                // Only the first piece can be the mime, and with "data:;base64,..." it is blank,
                // so text/plain stays.
                if (i == 0 && -1 == equalPos && key.isNotBlank()) {
                    detectedMime = key.lowercase()
                } else if (-1 == equalPos) { //then it's probably encoding mode
                    // Only the first known encoding counts, and unknown bare tokens are ignored.
                    if (KNOWN_ENCODINGS.contains(key.lowercase()) && !encodingFound) {
                        detectedEncoding = key //save as-is
                        encodingFound = true
                    }
                } else {
                    val loweredKey = key.lowercase()
                    // Blank values are ignored without marking the name, so a later non-blank
                    // value can still set it.
                    if (value.isNotBlank() && params.containsKey(loweredKey)) {
                        //skip already found parameter. First wins.
                        if (paramsSet[loweredKey] != true) {
                            params[loweredKey] = value
                            paramsSet[loweredKey] = true
                        }
                    }
                }
            }

            var data =
                uri.substring(dataPos + 1).urlDecode(charset)
            val defaultCharset =
                params["charset"]?.takeIf { it.isNotBlank() }
            val defaultFileName =
                params["filename"]?.takeIf { it.isNotBlank() }

            params["content-disposition"]?.takeIf { it.isNotBlank() }
            var bytes: ByteArray?
            if ("base64".equals(detectedEncoding, ignoreCase = true)) {
                bytes = Base64Decoder.decodeBase64(data)
            } else {
                bytes = data.toByteArray(charset)
            }
            return DataUri(
                mime = detectedMime,
                filename = defaultFileName,
                data = bytes
            )
        }
    }
}
