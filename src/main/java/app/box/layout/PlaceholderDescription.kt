/*
 * Immutable pair of placeholder text and its hex color, with a labelled string form.
 */
package app.box.layout

import com.calreren.sdk.util.HexColor

data class PlaceholderDescription(val text: String, val color: HexColor) {

    override fun toString(): String {
        return "JGOPlaceholderDescription(text=$text, color=$color)"
    }
}
