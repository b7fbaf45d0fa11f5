/*
 * Gathers the fonts a text box needs and preloads each one with logging. preloadFontsOf yields the
 * families in the box's font parameter and, for HTML named boxes, the fonts that the markup
 * switches to. preloadFont hands one font to the font loader and logs the outcome instead of
 * throwing.
 */
package com.calreren.sdk.assets

import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.NamedBox
import com.calreren.sdk.box.FormTextFieldBox
import com.calreren.sdk.util.JGOLogLevel
import keys.ParamKey

internal fun JGOAssetPreloader.preloadFontsOf(box: BaseBox): Sequence<JGOFontDescriptor> = sequence {
    val params = when (box) {
        is NamedBox -> box.textParams
        is FormTextFieldBox -> box.textParams
        else -> return@sequence
    }
    val font = params.getAttribute(ParamKey.fontKey)
    val families = font.families
    yieldAll(families)
    // Only HTML text can name further fonts in its markup.
    if (box !is NamedBox || !box.isHtml.value) return@sequence
    // Markup styling starts from the first listed family, or from the fallback when the list is
    // empty.
    val defaultFont = families.firstOrNull() ?: font.fallbackFont()
    // A null default text is parsed as empty markup.
    val html = box.text.defaultValue as String? ?: ""
    yieldAll(
        extractFontDescriptorsFromHtml(
            node = htmlParser.parse(html),
            font = defaultFont
        )
    )
}

internal suspend fun JGOAssetPreloader.preloadFont(font: JGOFontDescriptor) {
    try {
        val source = fontLoader.preloadFont(font)
        errorLogger.logMessage(when (source) {
            // A font the loader could not find is logged as a warning, and other sources are
            // logged at verbose level.
            JGOFontLoader.Source.NOT_FOUND -> JGOLogLevel.WARN
            else -> JGOLogLevel.VERBOSE
        }) {
            "$font loaded from $source"
        }
    } catch (t: Throwable) {
        // Failures are logged and not rethrown.
        errorLogger.logMessage(JGOLogLevel.WARN, t) {
            "Failed to preload font $font"
        }
    }
}
