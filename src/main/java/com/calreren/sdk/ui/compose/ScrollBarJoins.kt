package com.calreren.sdk.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.modules.ExpressionContext
import com.calreren.sdk.android.ui.compose.invokeComposableValue
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.ui.BoxItem
import com.calreren.sdk.util.HexColor

/*
 * What the scroll bars of a scrolling box read, under the names [scrollingModifier] reads them by.
 */

/** The box whose content scrolls. */
internal val ReplicatorViewStateBase.parent: BoxItem get() = viewModel

/** The directions the box scrolls in. */
internal val BaseBox.scrollable get() = scrollDirection

/** The colour of the scroll bars: the tone that reads on the box's fill; see [BaseBox.getContrastTone]. */
internal fun ReplicatorViewStateBase.scrollBarColor(): HexColor =
    (parent as BaseBox).getContrastTone(ExpressionContext.contextKey)

/** [scrollingModifier] for code that drives the Composer by hand; changed carries no flags. */
internal fun scrollingModifier(s: ReplicatorViewStateBase, composer: Composer): Modifier =
    invokeComposableValue(composer, 0) { scrollingModifier(s) }
