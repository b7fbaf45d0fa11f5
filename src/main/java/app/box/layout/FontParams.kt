/*
 * Holds a font request and resolves it into a JGOFontDescriptor for rendering. resolveFamilies
 * parses each family entry and fills the gaps from these params: the params' weight replaces a
 * parsed weight that is missing or NORMAL, and italic is set if either the entry or the style says
 * so. resolveFont takes the first of those descriptors whose family has a known category, and
 * otherwise builds one from the first entry. Variant and size take no part in resolution.
 */
package app.box.layout

import com.calreren.sdk.assets.JGOFontCategory
import com.calreren.sdk.assets.JGOFontDescriptor
import com.calreren.sdk.box.params.`JGOFontParams$FontWeight`
import com.calreren.sdk.box.params.`JGOFontParams$FontStyle`
import com.calreren.sdk.box.params.`JGOFontParams$FontVariant`

/**
 * Represents a set of params for rendering a font.
 */
data class FontParams(
    val family: List<String>,
    val weight: `JGOFontParams$FontWeight`,
    val style: `JGOFontParams$FontStyle`,
    val variant: `JGOFontParams$FontVariant`,
    val size: Int,
) {
    /**
     * The fallback runs when the family list is empty or no family is recognised, as it is for
     * DEFAULT.
     */
    fun resolveFont(): JGOFontDescriptor {
        resolveFamilies().firstOrNull {
            JGOFontCategory.categoryForFamily(it.family) != JGOFontCategory.UNKNOWN
        }?.let { return it }

        val firstFamily = family.firstOrNull()
        val resolvedDescriptor = firstFamily?.let { JGOFontDescriptor.parse(it) }
        // The family here is the raw first entry, not the parsed descriptor's family.
        return JGOFontDescriptor(
            family = family.firstOrNull() ?: "",
            weight = resolvedDescriptor?.weight?.takeIf { it != `JGOFontParams$FontWeight`.NORMAL } ?: weight,
            italic = (resolvedDescriptor?.italic ?: false) || style == `JGOFontParams$FontStyle`.ITALIC,
        )
    }

    fun resolveFamilies(): List<JGOFontDescriptor> {
        return family
            .map { JGOFontDescriptor.parse(it) }
            .map { descriptor ->
                JGOFontDescriptor(
                    family = descriptor.family,
                    weight = descriptor.weight?.takeIf { it != `JGOFontParams$FontWeight`.NORMAL } ?: weight,
                    italic = descriptor.italic || style == `JGOFontParams$FontStyle`.ITALIC,
                )
            }
    }

    override fun toString(): String =
        "JGOFontParams(family=$family, weight=$weight, style=$style, variant=$variant, size=$size)"

    companion object {
        val DEFAULT = FontParams(
            family = emptyList(),
            weight = `JGOFontParams$FontWeight`.NORMAL,
            style = `JGOFontParams$FontStyle`.NORMAL,
            variant = `JGOFontParams$FontVariant`.NONE,
            size = 0,
        )
    }
}
