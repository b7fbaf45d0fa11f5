/*
 * Builds a YGStyle.BitfieldRef for a style's align-content bits at YGStyle.alignContentOffset,
 * passing all YGAlign values.
 */
package com.calreren.yoga.internal

import com.calreren.yoga.internal.enums.YGAlign

internal object AlignContentBitfieldRefTransform : (YGStyle) -> YGStyle.BitfieldRef {
    override fun invoke(p0: YGStyle): YGStyle.BitfieldRef =
        YGStyle.BitfieldRef(
            p0,
            YGStyle.alignContentOffset,
            YGAlign.values()
        )
}
