// Stand-in for the Yoga flex layout engine: building and comparing style values.
package values

import app.yoga.layout.YogaValue
import com.calreren.yoga.internal.enums.YGUnit

object StyleValues {
    @JvmField val UNDEFINED = YogaValue(Float.NaN, YGUnit.YGUnitUndefined)
    @JvmField val AUTO = YogaValue(Float.NaN, YGUnit.YGUnitAuto)

    /** A NaN or infinite number is no length: it gives the undefined value. */
    fun of(value: Float, unit: YGUnit): YogaValue =
        if (value.isNaN() || value.isInfinite()) UNDEFINED else YogaValue(value, unit)

    /** Equal units, and equal numbers where the unit carries one. */
    fun areEqual(a: YogaValue, b: YogaValue): Boolean =
        a.unit == b.unit && (a.unit == YGUnit.YGUnitUndefined || a.unit == YGUnit.YGUnitAuto || a.value == b.value)
}
