/*
 * Builds a YGStyle.BitfieldRef for a style's direction bits at offset 0, passing all YGDirection
 * values.
 */
package com.calreren.yoga.internal

import com.calreren.yoga.internal.enums.YGDirection

internal object DirectionBitfieldRefTransform : (YGStyle) -> YGStyle.BitfieldRef {
    override fun invoke(p0: YGStyle): YGStyle.BitfieldRef =
        YGStyle.BitfieldRef(
            p0,
            0,
            YGDirection.values()
        )
}
