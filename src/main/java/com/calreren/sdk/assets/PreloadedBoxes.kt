package com.calreren.sdk.assets

import app.modules.ExpressionContext
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.ImageBox
import com.calreren.sdk.box.ImageLoaded
import com.calreren.sdk.box.NamedBox

/** Every box below this one, depth first, each before its own children. */
internal val BaseBox.descendants: Sequence<BaseBox>
    get() = children.asSequence().flatMap { child -> sequenceOf(child) + child.descendants }

/** The resolved URL of the image an image box shows; null for other boxes and for QR codes. */
internal val BaseBox.imageUrl: String?
    get() = ((this as? ImageBox)?.resolveImageSource() as? ImageLoaded)?.url

/** The fonts a text box asks for, one per listed family, with its weight and style. */
internal val BaseBox.fontDescriptors: List<JGOFontDescriptor>
    get() = (this as? NamedBox)?.fontAttributes?.resolveFont(ExpressionContext.DEFAULT)?.resolveFamilies().orEmpty()
