package com.calreren.sdk.ui.compose

/** The font loader, as its callers name JGOComposeFontLoader. */
internal typealias AbstractFontLoader = JGOComposeFontLoader
