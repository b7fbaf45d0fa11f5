/*
 * Resolves a tag name and namespace to a Tag: an exact registry hit first, then a lowercase lookup
 * of the normalized name, else a new unknown Tag.
 */
package app.tags

import com.fleeksoft.ksoup.exception.ValidationException
import html.token.ParseSettings
import html.token.Tag

internal object TagLookup {
    fun findTag(tagName: String, namespace: String, settings: ParseSettings?): Tag {
        if (tagName.isEmpty()) {
            throw ValidationException("String must not be empty")
        }

        val tag = Tag.tags[tagName]

        // A same-named tag registered under another namespace does not count and falls through.
        return if (tag != null && tag.namespace == namespace)
            tag
        else {
            // Settings must be non-null once the exact lookup misses, or the !! throws.
            val p = settings!!.normalizeName(tagName)

            if (p.isNullOrEmpty()) {
                throw ValidationException("String must not be empty")
            }

            var normalName = p.lowercase()
            val tag = Tag.tags[normalName]

            if (tag != null && tag.namespace == namespace) {
                // If normalizeName returns "DIV", the registry "div" is cloned and renamed "DIV",
                // leaving the shared tag untouched.
                if (settings.preserveCase && p != normalName) {
                    val newTag = tag.clone()
                    newTag.name = p
                    newTag
                } else {
                    tag
                }
            } else {
                // The new tag keeps the normalized name in its original case and is marked
                // unknown.
                val newTag = Tag(p, namespace)
                newTag.known = false

                newTag
            }
        }
    }
}
