/*
 * Feeds values from a flow into one target, with the type code picking the action. Type 0 copies a
 * non-null IntSize into an ImageBox's measured size unless that size is fixed. Type 1 clears focus
 * on every value. Type 2 selects an index, type 3 clears a box's blank flag, and every other code
 * writes a colour into a MutableState.
 */
package com.calreren.sdk.android.ui.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.IntSize
import com.calreren.sdk.box.ImageBox
import com.calreren.sdk.box.IndexedBox
import com.calreren.sdk.box.onSelectionChanged
import com.calreren.sdk.box.setSelectedIndex
import com.calreren.sdk.box.SignatureBox as ListBox
import com.calreren.sdk.ui.compose.asComposeColor
import com.calreren.sdk.util.HexColor
import kotlinx.coroutines.flow.FlowCollector

class CollectorAdapter(val target: Any, val type: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> {
                // A null size is skipped, so the measured size keeps its last value.
                val size = value as IntSize?
                if (size != null) {
                    val width = size.width
                    val height = size.height
                    val box = target as ImageBox
                    // A fixed-size box keeps its measured values whatever size arrives.
                    if (!box.isSizeFixed) {
                        box.measuredWidth.update(width)
                        box.measuredHeight.update(height)
                    }
                }
            }

            // The emitted value is ignored; each emission clears focus.
            1 -> (target as FocusManager).clearFocus()

            2 -> {
                val box = target as IndexedBox
                // Any Number is accepted; toInt drops the fraction, so 2.7 selects index 2.
                // onSelectionChanged then runs after the index is set.
                box.setSelectedIndex((value as Number).toInt(), true)
                box.onSelectionChanged()
            }

            // An empty list leaves isBlank as it was; this branch never sets it back to true.
            3 -> if ((value as List<*>).isNotEmpty()) {
                (target as ListBox).isBlank.update(false)
            }

            else -> {
                // Null and transparent colours both fall back to white.
                val resolved = (value as HexColor?)?.takeIf { it != HexColor.TRANSPARENT }?.asComposeColor()
                @Suppress("UNCHECKED_CAST")
                (target as MutableState<Color>).value = resolved ?: Color.White
            }
        }
    }
}
