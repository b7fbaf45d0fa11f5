// Stand-in for the Yoga flex layout engine (no registry serves the Kotlin port the SDK was built on):
// the public enums that the flex box hands to the layout nodes. Each constant's intValue() is its
// position, which matches the internal YG* enum of the same name (YogaNode maps by that index).
package com.calreren.yoga.enums

enum class YogaAlign { AUTO, FLEX_START, CENTER, FLEX_END, STRETCH, BASELINE, SPACE_BETWEEN, SPACE_AROUND;
    fun intValue(): Int = ordinal }

enum class YogaJustify { FLEX_START, CENTER, FLEX_END, SPACE_BETWEEN, SPACE_AROUND, SPACE_EVENLY;
    fun intValue(): Int = ordinal }

enum class YogaEdge { LEFT, TOP, RIGHT, BOTTOM;
    fun intValue(): Int = ordinal }

enum class YogaGutter { COLUMN, ROW;
    fun intValue(): Int = ordinal }

enum class YogaFlexDirection { COLUMN, COLUMN_REVERSE, ROW, ROW_REVERSE;
    fun intValue(): Int = ordinal }

enum class YogaWrap { NO_WRAP, WRAP, WRAP_REVERSE;
    fun intValue(): Int = ordinal }

enum class YogaDirection { INHERIT, LTR, RTL;
    fun intValue(): Int = ordinal }

enum class YogaMeasureMode { UNDEFINED, EXACTLY, AT_MOST;
    fun intValue(): Int = ordinal }
