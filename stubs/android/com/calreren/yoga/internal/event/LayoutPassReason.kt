// Stand-in for the Yoga flex layout engine: why a node is laid out; LayoutData counts passes by it.
package com.calreren.yoga.internal.event

enum class LayoutPassReason { kInitial, kMeasureChild, kFlexLayout, kStretch, kAbsLayout }
