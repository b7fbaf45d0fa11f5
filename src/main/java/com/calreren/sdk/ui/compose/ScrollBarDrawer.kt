package com.calreren.sdk.ui.compose

import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Computes the scroll bar of [pagerState] along the drawing area's height (kind 0) or width (otherwise).
 */
public class ScrollBarDrawer(
  private val pagerState: PagerState,
  private val kind: Int,
) : (DrawScope) -> Any? {

  /**
   * Both axes use the same computation; only the length passed changes, height for kind 0 and
   * width otherwise.
   */
  public override fun invoke(p1: DrawScope): Any? = when (kind) {
    0 -> {
      val length = p1.size.height
      computePageOffset(pagerState, length)
    }

    else -> {
      val length = p1.size.width
      computePageOffset(pagerState, length)
    }
  }
}
