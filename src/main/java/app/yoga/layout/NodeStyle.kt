/*
 * Stores the style of one layout node: per-edge, gutter and dimension values in ValueArrays, float
 * factors, and enum-valued properties in a map. Each enum property is keyed by an EnumKey of its
 * enum class and an offset from the companion. Its getter looks that key up and casts the result,
 * so anything stored under a key must be a constant of that getter's enum or the read throws
 * ClassCastException. Properties that share an enum class, such as the three YGAlign ones, are
 * told apart only by their offset.
 */
package app.yoga.layout

import app.yoga.values.DefaultValue
import flags.EnumKey
import app.yoga.values.ValueArray
import com.calreren.yoga.internal.enums.YGAlign
import com.calreren.yoga.internal.enums.YGDimension
import com.calreren.yoga.internal.enums.YGDirection
import com.calreren.yoga.internal.enums.YGDisplay
import com.calreren.yoga.internal.enums.YGEdge
import com.calreren.yoga.internal.enums.YGFlexDirection
import com.calreren.yoga.internal.enums.YGGutter
import com.calreren.yoga.internal.enums.YGJustify
import com.calreren.yoga.internal.enums.YGOverflow
import com.calreren.yoga.internal.enums.YGPositionType
import com.calreren.yoga.internal.enums.YGWrap

class NodeStyle {
    /**
     * Each edge array has one slot per YGEdge constant.
     */
    val marginValues = ValueArray(YGEdge.values().size)
    val positionValues = ValueArray(YGEdge.values().size)
    val paddingValues = ValueArray(YGEdge.values().size)
    val borderValues = ValueArray(YGEdge.values().size)
    val gutterValues = ValueArray(YGGutter.values().size)
    /**
     * Only the width slot is set to DefaultValue.DEFAULT here; height keeps whatever the
     * ValueArray starts with.
     */
    val dimensionValues = ValueArray(YGDimension.values().size).also { values ->
        values[YGDimension.YGDimensionWidth] = DefaultValue.DEFAULT
    }
    val minDimensionValues = ValueArray(YGDimension.values().size)
    val maxDimensionValues = ValueArray(YGDimension.values().size)
    val enumFlags = hashMapOf<Any, Any>()

    /** The enum-valued properties, as EnumProperty reads them. */
    val flags: HashMap<Any, Any> get() = enumFlags

    val flexGrow = Float.NaN
    val flexShrink = Float.NaN
    /**
     * NaN stands for an unset factor, so test these with isNaN(): NaN never equals anything, not
     * even NaN.
     */
    var flexBasis = Float.NaN
    var aspectRatio = Float.NaN
    var undefinedValue = DefaultValue.DEFAULT

    /**
     * Seeds two entries so that alignContent reads YGAlignFlexStart and alignItems reads
     * YGAlignStretch instead of the first-constant fallback; every other enum property starts on
     * that fallback.
     */
    init {
        enumFlags.put(EnumKey(YGAlign::class, alignContentOffset), YGAlign.YGAlignFlexStart)
        enumFlags.put(EnumKey(YGAlign::class, alignItemsOffset), YGAlign.YGAlignStretch)
    }

    // A missing entry falls back to the enum's first constant
    val alignContent get() = (enumFlags.get(EnumKey(YGAlign::class, alignContentOffset)) ?: YGAlign.values().first()) as YGAlign
    val alignItems get() = (enumFlags.get(EnumKey(YGAlign::class, alignItemsOffset)) ?: YGAlign.values().first()) as YGAlign
    val alignSelf get() = (enumFlags.get(EnumKey(YGAlign::class, alignSelfOffset)) ?: YGAlign.values().first()) as YGAlign
    /**
     * Direction uses offset 0 because it comes first in the offset chain below.
     */
    val direction get() = (enumFlags.get(EnumKey(YGDirection::class, 0)) ?: YGDirection.values().first()) as YGDirection
    val display get() = (enumFlags.get(EnumKey(YGDisplay::class, displayOffset)) ?: YGDisplay.values().first()) as YGDisplay
    val flexDirection get() = (enumFlags.get(EnumKey(YGFlexDirection::class, flexDirectionOffset)) ?: YGFlexDirection.values().first()) as YGFlexDirection
    val flexWrap get() = (enumFlags.get(EnumKey(YGWrap::class, wrapOffset)) ?: YGWrap.values().first()) as YGWrap
    val justifyContent get() = (enumFlags.get(EnumKey(YGJustify::class, justifyOffset)) ?: YGJustify.values().first()) as YGJustify
    val overflow get() = (enumFlags.get(EnumKey(YGOverflow::class, overflowOffset)) ?: YGOverflow.values().first()) as YGOverflow
    val positionType get() = (enumFlags.get(EnumKey(YGPositionType::class, positionTypeOffset)) ?: YGPositionType.values().first()) as YGPositionType

    companion object {
        // Cumulative offsets that key the enum-valued properties in enumFlags
        @JvmField val flexDirectionOffset = enumBitWidth(YGDirection.values())
        @JvmField val justifyOffset = flexDirectionOffset + enumBitWidth(YGFlexDirection.values())
        @JvmField val alignContentOffset = justifyOffset + enumBitWidth(YGJustify.values())
        @JvmField val alignItemsOffset = alignContentOffset + enumBitWidth(YGAlign.values())
        @JvmField val alignSelfOffset = alignItemsOffset + enumBitWidth(YGAlign.values())
        @JvmField val positionTypeOffset = alignSelfOffset + enumBitWidth(YGAlign.values())
        @JvmField val wrapOffset = positionTypeOffset + enumBitWidth(YGPositionType.values())
        @JvmField val overflowOffset = wrapOffset + enumBitWidth(YGWrap.values())
        @JvmField val displayOffset = overflowOffset + enumBitWidth(YGOverflow.values())
    }
}
