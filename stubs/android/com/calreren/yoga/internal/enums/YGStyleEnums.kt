// Stand-in for the Yoga flex layout engine: the display and overflow style enums. `value` is each
// constant's index, as for the other internal enums.
package com.calreren.yoga.internal.enums

enum class YGDisplay { YGDisplayFlex, YGDisplayNone;
    val value: Int get() = ordinal }

enum class YGOverflow { YGOverflowVisible, YGOverflowHidden, YGOverflowScroll;
    val value: Int get() = ordinal }
