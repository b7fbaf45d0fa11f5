/*
 * Acts as a four-argument page content function for a pager: it reads the page index from the
 * second argument, takes that child of items viewed as a ContainerBox, and renders it with
 * renderViewModel on the given composer. Both variant branches run the same steps.
 */
package com.calreren.sdk.android.ui.compose

import com.calreren.sdk.box.ContainerBox
import com.calreren.sdk.ui.PagerViewModel
import com.calreren.sdk.ui.UiViewModel
import com.calreren.sdk.ui.compose.renderViewModel

/** Renders the child view model at the pager's page index (variant 0: vertical pager, else horizontal). */
class PagerItemContent(
    val items: PagerViewModel,
    val variant: Int,
) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(item: Any?, offset: Any?, composer: Any?, changed: Any?): Any? {
        when (variant) {
            0 -> {
                val index = (offset as Number).toInt()
                val intentComposer = composer as androidx.compose.runtime.Composer
                // The index is used as it comes, so it must lie within the children of items.
                renderViewModel((items as ContainerBox).children().get(index) as UiViewModel,
                    intentComposer, 0)
                return Unit
            }
            else -> {
                val index = (offset as Number).toInt()
                val intentComposer = composer as androidx.compose.runtime.Composer
                renderViewModel((items as ContainerBox).children().get(index) as UiViewModel,
                    intentComposer, 0)
                return Unit
            }
        }
    }
}
