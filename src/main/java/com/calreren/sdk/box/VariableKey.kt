/*
 * Builds comparable string keys for variables from a name plus a source, a content id or a
 * template id, with equality, hash and ordering all on that one string. The of* methods and
 * contentScopedName forward to the for* builders and qualify.
 */
package com.calreren.sdk.box

import com.calreren.sdk.monitor.JGOVariableSource

class VariableKey(val key: String) : Comparable<VariableKey> {
    override fun compareTo(other: VariableKey): Int {
        return key.compareTo(other.key)
    }

    override fun toString() = key

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VariableKey) return false

        if (key != other.key) return false

        return true
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

    companion object {
        fun forEnv(varName: String) = forSource(varName, JGOVariableSource.ENV)

        /**
         * The key of the environment variable of that name.
         */
        fun of(varName: String): VariableKey = forEnv(varName)
        /**
         * A content id prefixes the name, so name "x" with id "c1" gives "c1/x." followed by the
         * CONTENT source's string form; a null id leaves the name bare.
         */
        fun forContent(varName: String, contentId: ContentId?): VariableKey = forSource(
            varName = contentId?.let { qualify(varName, it) } ?: varName,
            source = JGOVariableSource.CONTENT
        )

        fun forSource(varName: String, source: JGOVariableSource): VariableKey {
            // A blank name throws IllegalArgumentException; with a content id the qualified name
            // is never blank, so forContent with a blank name and an id passes this check.
            require(varName.isNotBlank()) { "varName must not be blank" }
            return VariableKey("$varName.$source")
        }

        fun qualify(name: String, contentId: ContentId): String =
            "$contentId/${name}"

        fun forTemplate(name: String, templateId: SceneId): VariableKey {
            require(name.isNotBlank()) { "varName must not be blank" }
            // Template keys put the id first, as "<templateId>.name", the reverse of the
            // "name.<source>" order used by source keys.
            return VariableKey("$templateId.${name}")
        }

        /*
         * The same keys under the names a scene's variables are made with.
         */

        fun ofScene(name: String, templateId: JGOSceneId): VariableKey = forTemplate(name, templateId)

        fun ofSource(varName: String, source: JGOVariableSource): VariableKey = forSource(varName, source)

        fun ofContent(varName: String, contentId: ContentId?): VariableKey = forContent(varName, contentId)

        fun ofEnv(varName: String): VariableKey = forEnv(varName)

        fun contentScopedName(name: String, contentId: ContentId): String = qualify(name, contentId)
    }
}
