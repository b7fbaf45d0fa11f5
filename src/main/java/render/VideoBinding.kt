package render

import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.ui.UiTarget

/** Registers [target] as a view of the video box [element]: it gets every attribute now and each change later. */
fun bindVideo(element: BaseBox, target: UiTarget) = element.registerView(target)
