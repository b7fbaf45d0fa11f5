package com.calreren.sdk.box

/** The box drawn in its background colour, the progress indicator, by the name its colour binder uses. */
typealias ColorBox = DefaultSizeBox
