/*
 * Builds a YGStyle.BitfieldRef for a style's justify-content bits at YGStyle.justifyContentOffset,
 * passing all YGJustify values.
 */
package com.calreren.yoga.internal

import com.calreren.yoga.internal.enums.YGJustify

internal object JustifyContentBitfieldRefTransform : (YGStyle) -> YGStyle.BitfieldRef {
    override fun invoke(p0: YGStyle): YGStyle.BitfieldRef =
        YGStyle.BitfieldRef(
            p0,
            YGStyle.justifyContentOffset,
            YGJustify.values()
        )
}
