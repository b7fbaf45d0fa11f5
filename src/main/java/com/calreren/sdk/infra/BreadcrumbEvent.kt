/*
 * Describes a navigation breadcrumb for the top scene of the stack; equality, hashing and text use
 * only the type and the data map.
 */
package com.calreren.sdk.infra

class BreadcrumbEvent(
    topScene: JGOSceneStackItem,
    totalScenes: Int,
) {
    val type: JGOLogger.Breadcrumb.Type = JGOLogger.Breadcrumb.Type.NAVIGATION
    /**
     * Keys keep insertion order. A missing content id, template id or transition is left out,
     * while stackSize is always present.
     */
    val data: Map<String, String?> = LinkedHashMap<String, String?>().apply {
        topScene.contentId?.let { put("contentId", it.value) }
        topScene.templateId?.let { put("templateId", it.value) }
        topScene.transition?.let { put("transition", it.name) }
        put("stackSize", totalScenes.toString())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BreadcrumbEvent) return false
        return type == other.type && data == other.data
    }

    override fun hashCode(): Int = type.hashCode() * 31 + data.hashCode()

    override fun toString(): String = "Breadcrumb(type=$type, data=$data)"
}
