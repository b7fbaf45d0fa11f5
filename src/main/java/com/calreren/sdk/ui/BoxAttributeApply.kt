package com.calreren.sdk.ui

import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.params.JGONodeAttributeKey

/** Applies the attributes [attrs] of [box] to [view], as [JGOViewBindings.applyBoxAttributes]. */
internal fun applyBoxAttributes(box: BaseBox, view: UiTarget, attrs: Set<JGONodeAttributeKey>) {
    JGOViewBindings.applyBoxAttributes(box, view, attrs)
}
