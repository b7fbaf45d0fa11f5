package com.calreren.sdk.box

/** A box that shows one of its children at a time, picked by index: the pager. */
typealias IndexedBox = JGOPagerBox

internal fun IndexedBox.setSelectedIndex(index: Int, animate: Boolean) = selectPage(index, animate)

/** The selection changed: the pager redraws. */
internal fun IndexedBox.onSelectionChanged() = invalidate()
