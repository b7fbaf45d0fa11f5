/*
 * Builds a YGStyle.BitfieldRef for a style's flex-direction bits at YGStyle.flexDirectionOffset,
 * passing all YGFlexDirection values.
 */
package com.calreren.yoga.internal

import com.calreren.yoga.internal.enums.YGFlexDirection

internal object FlexDirectionBitfieldRefTransform : (YGStyle) -> YGStyle.BitfieldRef {
    override fun invoke(p0: YGStyle): YGStyle.BitfieldRef =
        YGStyle.BitfieldRef(
            p0,
            YGStyle.flexDirectionOffset,
            YGFlexDirection.values()
        )
}
