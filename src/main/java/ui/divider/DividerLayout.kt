package ui.divider

import android.content.Context
import android.graphics.Paint
import android.graphics.Paint.Style
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.annotation.ColorInt
import com.afollestad.materialdialogs.R
import dialog.DialogHost

/**
 * A [ViewGroup] base that keeps the paint and the height of a divider.
 *
 * To enable the divider, set [drawDivider].
 */
abstract class DividerLayout(context: Context, attrs: AttributeSet) : ViewGroup(context,
  attrs) {

  /**
   * Must be set before dividerPaint() is called, because dividerColor reads it and an unset
   * lateinit throws.
   */
  lateinit var dialog: DialogHost

  val dividerHeight = this.context.resources.getDimensionPixelSize(R.dimen.md_divider_height)
  private val dividerPaint = Paint()

  var drawDivider: Boolean
    get() = _drawDivider
    set(value) {
      _drawDivider = value
      invalidate()
    }

  private var _drawDivider: Boolean = false

  @get:ColorInt
  private val dividerColor: Int
    get() = dialog.getInternalDialog().window?.context.getColorRes(data = R.attr.md_divider_color,
      fallback = R.color.md_divider)

  init {
    // A ViewGroup skips its own drawing by default; this lets the divider be drawn.
    setWillNotDraw(false)
    dividerPaint.apply {
      style = Style.STROKE
      strokeWidth = context.resources.getDimension(R.dimen.md_divider_height)
      isAntiAlias = true
    }
  }

  /** Returns the divider paint, colored with the current divider color. */
  fun dividerPaint(): Paint {
    // The color is read again on every call, so it follows the current dialog window's theme.
    dividerPaint.color = dividerColor
    return dividerPaint
  }
}
