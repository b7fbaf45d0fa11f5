package com.calreren.sdk.box

import app.box.layout.FontParams
import com.calreren.sdk.assets.JGOFontDescriptor
import com.calreren.sdk.box.params.JGOFontAttributes
import com.calreren.sdk.box.params.`JGOFontParams$FontStyle`
import com.calreren.sdk.box.params.`JGOFontParams$FontVariant`
import com.calreren.sdk.box.params.`JGOFontParams$FontWeight`
import com.calreren.sdk.util.JGOStringUtils

/** [box] followed by every box below it, depth first (see [BaseBox.descendants]). */
internal fun boxTreeOf(box: BaseBox): Sequence<BaseBox> = sequence {
    yield(box)
    box.children.forEach { yieldAll(boxTreeOf(it)) }
}

/** See [BaseBox.imageUrl]. */
internal fun imageUrlOf(box: BaseBox): String? =
    ((box as? ImageBox)?.resolveImageSource() as? ImageLoaded)?.url

/** See [BaseBox.fontDescriptors]. */
internal fun fontDescriptorsOf(box: BaseBox): List<JGOFontDescriptor> {
    val attributes = when (box) {
        is NamedBox -> box.fontAttributes
        is FormTextFieldBox -> box.textParams
        else -> return emptyList()
    }
    return attributes.currentFont().resolveFamilies()
}

/**
 * The font params from the attributes' current values; a value that is not set yet falls back to
 * the default weight, style and variant.
 */
private fun JGOFontAttributes.currentFont(): FontParams =
    FontParams(
        family = (fontFamily.currentValue() as String?)?.let { JGOStringUtils.splitCsv(it) }.orEmpty(),
        weight = fontWeight.currentValue() as? `JGOFontParams$FontWeight` ?: FontParams.DEFAULT.weight,
        style = fontStyle.currentValue() as? `JGOFontParams$FontStyle` ?: FontParams.DEFAULT.style,
        variant = fontVariant.currentValue() as? `JGOFontParams$FontVariant` ?: FontParams.DEFAULT.variant,
        size = (fontSize.currentValue() as? Number)?.toInt() ?: FontParams.DEFAULT.size,
    )
