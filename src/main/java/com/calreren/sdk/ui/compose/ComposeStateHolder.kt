package com.calreren.sdk.ui.compose

import androidx.compose.runtime.mutableStateOf
import com.calreren.sdk.ui.BoxItem
import com.calreren.sdk.ui.PaddingSpec
import com.calreren.sdk.ui.UiTarget
import com.calreren.sdk.util.ColorConstants
import com.calreren.sdk.util.HexColor
import app.box.layout.Corners
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.unit.Density
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.ui.AccessibilityTraits
import com.calreren.sdk.ui.`JGOAccessibilityTraits$Role`
import com.calreren.sdk.ui.JGOBorderParams

/**
 * Holds the observable Compose state of a [BoxItem].
 */
public open class ComposeStateHolder(val viewModel: BoxItem) : UiTarget {
  /**
   * Every field is Compose state, so a write recomposes whatever read its value.
   */
  val selectedItem = mutableStateOf<PaddingSpec?>(null)
  val detailItem = mutableStateOf<PaddingSpec?>(null)
  val visible = mutableStateOf(true)
  val overlay = mutableStateOf(ColorConstants.BLACK)
  val theme = mutableStateOf<HexColor?>(ColorConstants.BLACK)
  val padding = mutableStateOf(
    Corners(
      0f,
      0f,
      0f,
      0f
    )
  )
  val loading = mutableStateOf(false)
  val dismissed = mutableStateOf(false)
  val scale = mutableStateOf(1.0)
  /**
   * alpha starts at 0f even though visible starts true; scale starts at 1.0 and padding at zero on
   * every corner.
   */
  val alpha = mutableStateOf(0f)
  val pending = mutableStateOf(false)
  val error = mutableStateOf<String?>(null)

  fun currentSelection(): PaddingSpec? = selectedItem.value

  fun currentTheme(): HexColor? = theme.value

  fun isVisible(): Boolean = visible.value

  /**
   * The names the box modifier (jgoBoxModifier) reads the box's frame by: the corners, the shadow's
   * elevation, the opacity, the background, whether a press is taken and the colour it shows.
   */
  val roundedCorners get() = padding
  val elevation get() = alpha
  val opacity get() = scale
  val backgroundColor: State<HexColor> = derivedStateOf { theme.value ?: ColorConstants.TRANSPARENT }
  val isClickable get() = pending
  val highlightColor: HexColor get() = overlay.value

  /** The box's border widths and colours; null for none. */
  val border = mutableStateOf<JGOBorderParams?>(null)

  /** Whether the layout's and the box's bounds are drawn over the box; off unless a debug tool turns it on. */
  val showLayoutBounds = mutableStateOf(false)

  /** The box this state shows. */
  val box: BoxItem get() = viewModel

  /** What an accessibility service reads for the box's press: its label, as a button. */
  val accessibility: State<AccessibilityTraits?> = derivedStateOf {
    error.value?.let { AccessibilityTraits(it, `JGOAccessibilityTraits$Role`.BUTTON) }
  }

  /** A press on the box: runs its press action as a tap does. */
  fun onClick() {
    (viewModel as? BaseBox)?.press()
  }

  /**
   * The box, a child of a scrolling box, was placed at coordinates: its offset in its parent is
   * kept, in dp, so the parent can scroll to it.
   */
  fun onPositioned(coordinates: LayoutCoordinates, density: Density) {
    val offset = coordinates.positionInParent()
    with(density) { positioned.value = androidx.compose.ui.geometry.Offset(offset.x.toDp().value, offset.y.toDp().value) }
  }

  /** Where the box was last placed in its scrolling parent, in dp; null before it is placed. */
  val positioned = mutableStateOf<androidx.compose.ui.geometry.Offset?>(null)
}
