package com.calreren.sdk.ui.compose

import androidx.compose.runtime.mutableStateOf
import com.calreren.sdk.ui.BoxItem
import com.calreren.sdk.ui.PaddingSpec
import com.calreren.sdk.ui.UiTarget
import com.calreren.sdk.util.ColorConstants
import com.calreren.sdk.util.HexColor
import app.box.layout.Corners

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
}
