// Stand-in for the Yoga flex layout engine: the internal enums. `value` is each constant's index,
// which the engine and its callers use to index per-edge, per-dimension and per-gutter arrays.
package com.calreren.yoga.internal.enums

enum class YGAlign { YGAlignAuto, YGAlignFlexStart, YGAlignCenter, YGAlignFlexEnd, YGAlignStretch, YGAlignBaseline,
    YGAlignSpaceBetween, YGAlignSpaceAround;
    val value: Int get() = ordinal }

enum class YGJustify { YGJustifyFlexStart, YGJustifyCenter, YGJustifyFlexEnd, YGJustifySpaceBetween, YGJustifySpaceAround,
    YGJustifySpaceEvenly;
    val value: Int get() = ordinal }

enum class YGEdge { YGEdgeLeft, YGEdgeTop, YGEdgeRight, YGEdgeBottom;
    val value: Int get() = ordinal }

/** Column is the gap between columns (along a row), Row the gap between rows, as in CSS. */
enum class YGGutter { YGGutterColumn, YGGutterRow;
    val value: Int get() = ordinal }

enum class YGDimension { YGDimensionWidth, YGDimensionHeight;
    val value: Int get() = ordinal }

enum class YGFlexDirection { YGFlexDirectionColumn, YGFlexDirectionColumnReverse, YGFlexDirectionRow, YGFlexDirectionRowReverse;
    val value: Int get() = ordinal
    val isRow: Boolean get() = this == YGFlexDirectionRow || this == YGFlexDirectionRowReverse
    val isReverse: Boolean get() = this == YGFlexDirectionColumnReverse || this == YGFlexDirectionRowReverse }

enum class YGWrap { YGWrapNoWrap, YGWrapWrap, YGWrapWrapReverse;
    val value: Int get() = ordinal }

enum class YGDirection { YGDirectionInherit, YGDirectionLTR, YGDirectionRTL;
    val value: Int get() = ordinal }

enum class YGPositionType { YGPositionTypeRelative, YGPositionTypeAbsolute;
    val value: Int get() = ordinal }

enum class YGMeasureMode { YGMeasureModeUndefined, YGMeasureModeExactly, YGMeasureModeAtMost;
    val value: Int get() = ordinal }

enum class YGUnit { YGUnitUndefined, YGUnitPoint, YGUnitPercent, YGUnitAuto;
    val value: Int get() = ordinal }
