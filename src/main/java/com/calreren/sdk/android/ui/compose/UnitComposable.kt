package com.calreren.sdk.android.ui.compose

import androidx.compose.runtime.Composer

// content that draws nothing; it only skips its group when nothing changed
object UnitComposable : Function3<Function1<*, *>, Composer, Int, Unit> {
    override fun invoke(p1: Function1<*, *>, p2: Composer, p3: Int) {
        // Work is skipped only when the flag test passes and the composer reports skipping.
        if ((p3 and 0x51) == 16 && p2.skipping) {
            p2.skipToGroupEnd()
        }
    }
}
