/*
 * A box that gets the AUTO scroll direction when built with overflow true and NONE otherwise. The
 * cast in addListener throws for any view that is not a UiTargetAlias.
 */
package com.calreren.sdk.box

import com.calreren.sdk.ui.UiTarget
import com.calreren.sdk.ui.ScrollUiTarget
import com.calreren.sdk.ui.UiTargetAlias

class ScrollBox(boxContext: BoxContext, overflow: Boolean) :
    BaseBox(
        boxContext,
        direction = if (overflow) {
            JGOScrollDirection.AUTO
        } else {
            JGOScrollDirection.NONE
        }
    ), ScrollUiTarget {
    override fun addListener(view: UiTarget) {
        view as UiTargetAlias
        super.addListener(view)
    }
}
