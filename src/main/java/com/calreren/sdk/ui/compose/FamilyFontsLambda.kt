/*
 * Yields every descriptor and font pair the owner holds: failedFonts entries first, then
 * pendingFonts entries, then fontByDescriptor.
 */
package com.calreren.sdk.ui.compose

import androidx.compose.ui.text.font.Font
import com.calreren.sdk.assets.JGOFontDescriptor

internal class FamilyFontsLambda(
    private val owner: JGOComposeFontLoader,
) {
    suspend fun SequenceScope<Pair<JGOFontDescriptor, Font>>.invoke() {
        yieldAll(owner.failedFonts.map { it.key to it.value })
        // Failed results are skipped, and only fonts that loaded are yielded.
        yieldAll(owner.pendingFonts.mapNotNull {
            it.value.getOrNull()?.let { value ->
                it.key to value
            }
        })
        yieldAll(owner.fontByDescriptor.map { it.key to it.value })
    }
}
