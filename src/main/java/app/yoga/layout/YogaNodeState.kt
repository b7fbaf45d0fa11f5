/*
 * Holds mutable per-node layout state: counters, a flag map, float lists for sizes, margins,
 * padding and position, and preallocated layout caches. The two-slot lists start as NaN and the
 * four-slot lists start as zeros through newFourFloatList. The computed getters read the flag map
 * and substitute defaults when an entry is missing, so callers must store values of the expected
 * type.
 */
package app.yoga.layout

import com.calreren.yoga.internal.enums.YGDirection
import flags.EnumKey

class YogaNodeState {
    @JvmField
    var generation: Int = 0

    @JvmField
    var index: Int = 0

    @JvmField
    var depth: Int = 0

    /**
     * Keyed by EnumKey for enum values and by flagKey for hasFlag.
     */
    @JvmField
    val flags: HashMap<Any, Any?> = HashMap()

    @JvmField
    val defaultsList: ArrayList<Float> = newFourFloatList()

    @JvmField
    val widthValues: ArrayList<Float> = ArrayList(mutableListOf(Float.NaN, Float.NaN))

    @JvmField
    val heightValues: ArrayList<Float> = newFourFloatList()

    @JvmField
    val marginValues: ArrayList<Float> = newFourFloatList()

    @JvmField
    val paddingValues: ArrayList<Float> = newFourFloatList()

    @JvmField
    var requestedSize: Float = Float.NaN

    @JvmField
    var direction: YGDirection = YGDirection.YGDirectionInherit

    /**
     * Eight slots are filled up front, so indices 0 to 7 are valid without growing the list.
     */
    @JvmField
    val cachedLayouts: ArrayList<CachedLayout> = ArrayList<CachedLayout>(8).apply {
        for (i in 0 until 8) {
            this.add(CachedLayout())
        }
    }

    @JvmField
    val positionValues: ArrayList<Float> = ArrayList(mutableListOf(Float.NaN, Float.NaN))

    @JvmField
    val measureCache: CachedLayout = CachedLayout()

    /**
     * Reads the flag map, not the `direction` field above.
     */
    val direction2: YGDirection
        get() {
            val key = EnumKey(YGDirection::class, 0)
            // A missing entry falls back to the first enum constant.
            val entry = flags[key] ?: YGDirection.values().firstOrNull()
            return entry as YGDirection
        }

    val positionValues2: ArrayList<Float>
        get() = positionValues

    /**
     * A missing entry reads as false; a non-Boolean entry throws ClassCastException.
     */
    val hasFlag: Boolean
        get() {
            val entry = flags[flagKey]
            return (entry ?: false) as Boolean
        }

    companion object {
        /**
         * Computed once when the companion initialises, from YGDirection's constants.
         */
        @JvmField
        val flagKey: Int = enumBitWidth(YGDirection.values()) + 2

        /**
         * Each call builds a new list, so instances never share one.
         */
        @JvmStatic
        fun newFourFloatList(): ArrayList<Float> =
            ArrayList(mutableListOf(0f, 0f, 0f, 0f))
    }
}
