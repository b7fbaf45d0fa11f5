package units

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * The units that box models give sizes in.
 */
object Units {
    /** A font size of the box model, which is in scale-independent pixels. */
    fun toSp(fontSize: Int): TextUnit = fontSize.sp
}
