package app.box.layout

import com.calreren.sdk.box.params.JGONodeAttributeKey

/**
 * Utility for resolving Box layout keys to [JGONodeAttributeKey] values.
 */
object BoxKeyLookup {
    /**
     * Resolve a layout property key to node attribute key.
     */
    fun keyFromName(name: String?): JGONodeAttributeKey = when (name) {
        "top" -> JGONodeAttributeKey.BOX_BOUNDS_INTRINSIC_TOP
        "left" -> JGONodeAttributeKey.BOX_BOUNDS_INTRINSIC_LEFT
        "width" -> JGONodeAttributeKey.BOX_BOUNDS_INTRINSIC_WIDTH
        "height" -> JGONodeAttributeKey.BOX_BOUNDS_INTRINSIC_HEIGHT
        else -> lookupJsonKey(name)
    }

    /**
     * Whether the provided key is an intrinsic bounds key.
     */
    fun isIntrinsicBounds(key: JGONodeAttributeKey): Boolean = when (key) {
        // These are exactly the four keys that keyFromName returns for "top", "left", "width" and
        // "height".
        JGONodeAttributeKey.BOX_BOUNDS_INTRINSIC_HEIGHT,
        JGONodeAttributeKey.BOX_BOUNDS_INTRINSIC_LEFT,
        JGONodeAttributeKey.BOX_BOUNDS_INTRINSIC_TOP,
        JGONodeAttributeKey.BOX_BOUNDS_INTRINSIC_WIDTH -> true
        else -> false
    }

    /**
     * Lookup style key used by JSON models.
     */
    fun lookupJsonKey(name: String?): JGONodeAttributeKey = if (name.isNullOrEmpty()) {
        // Null, empty and unknown names all yield NONE, so callers never receive null.
        JGONodeAttributeKey.NONE
    } else {
        JGONodeAttributeKey.jsonConstantsToObservableMaps[name] ?: JGONodeAttributeKey.NONE
    }
}
