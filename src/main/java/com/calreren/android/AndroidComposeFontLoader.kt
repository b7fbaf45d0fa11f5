package com.calreren.android

/** The Android font loader (assets, files, Google fonts), as the font preload names AssetFontLoader. */
internal typealias AndroidComposeFontLoader = AssetFontLoader
