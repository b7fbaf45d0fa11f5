/*
 * Walks an HTML node tree depth first, carrying the font in effect and lazily yielding each font a
 * tag switches to. Italic and bold tags change only style or weight, and a font tag's face changes
 * only the family.
 */
package com.calreren.sdk.assets

import com.calreren.sdk.box.params.JGOFontParams
import com.calreren.sdk.infra.Node

// Yields every font that the markup switches to below the given node.
internal fun extractFontDescriptorsFromHtml(
    node: Node,
    font: JGOFontDescriptor
): Sequence<JGOFontDescriptor> = sequence {
    val nodeFont = when (node.tag.name.lowercase()) {
        "i", "em", "cite", "dfn" -> font.copy(style = JGOFontParams.FontStyle.ITALIC)
        "b", "strong" -> font.copy(weight = JGOFontParams.FontWeight.BOLD)
        "font" -> node.attr("face")?.let {
            font.copy(family = JGOFontDescriptor.parse(it).family)
        } ?: font
        else -> font
    }

    // An unchanged tag passes the same instance, so the reference check skips it, while any copy
    // is yielded; blank families are dropped.
    if (nodeFont !== font && nodeFont.family.isNotBlank()) {
        yield(nodeFont)
    }
    for (child in node.childElements()) {
        // Children inherit nodeFont, so `<b><i>` yields bold, then bold italic.
        yieldAll(extractFontDescriptorsFromHtml(child, nodeFont))
    }
}
