package attrs

import app.box.layout.ConstantKeyword
import app.box.layout.CssKeyword

/** A size given as a fixed number rather than by a keyword. */
object FixedSize {
    /** The keyword of what computes a fixed size: a constant. */
    val TYPE: CssKeyword get() = ConstantKeyword.INSTANCE
}
