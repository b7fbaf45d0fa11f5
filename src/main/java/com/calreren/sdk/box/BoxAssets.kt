package com.calreren.sdk.box

import app.box.layout.FontParams
import com.calreren.sdk.assets.JGOFontDescriptor
import com.calreren.sdk.box.params.JGOFontAttributes
import com.calreren.sdk.box.params.`JGOFontParams$FontStyle`
import com.calreren.sdk.box.params.`JGOFontParams$FontVariant`
import com.calreren.sdk.box.params.`JGOFontParams$FontWeight`
import com.calreren.sdk.util.JGOStringUtils

/**
 * This box followed by every box below it, depth first, as the box tree stands now.
 */
val BaseBox.descendants: Sequence<BaseBox>
    get() = sequence {
        yield(this@descendants)
        children.forEach { yieldAll(it.descendants) }
    }

/**
 * The URL an image box shows with its current source, or null for any other box, a blank source or
 * a QR code.
 */
val BaseBox.imageUrl: String?
    get() = ((this as? ImageBox)?.resolveImageSource() as? ImageLoaded)?.url

/**
 * The fonts a text or text-field box asks for with its current font attributes, one per listed
 * family; empty for other boxes or when no family is set.
 */
val BaseBox.fontDescriptors: List<JGOFontDescriptor>
    get() {
        val attributes = when (this) {
            is NamedBox -> fontAttributes
            is FormTextFieldBox -> textParams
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

/**
 * The cache that holds the entries of this one; sizes are kept in a single level keyed by URL, so
 * it is the cache itself.
 */
val ImageSizeCache.parent: ImageSizeCache get() = this

/**
 * The key under which the size of the image at [url] is stored: the URL itself, as [ImageSizeCache.put]
 * stores it.
 */
fun ImageSizeCache.keyFor(url: String): String = url
