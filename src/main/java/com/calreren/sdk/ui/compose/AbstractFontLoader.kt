package com.calreren.sdk.ui.compose

/** The font loader, as the first commit's callers name JGOComposeFontLoader. */
internal typealias AbstractFontLoader = JGOComposeFontLoader
