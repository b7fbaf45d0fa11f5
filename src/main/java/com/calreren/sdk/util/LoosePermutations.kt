/*
 * Lazily yields the text first, then one variant for each non-empty subset of its O and 0
 * positions, where each bit pattern of a counter picks a subset.
 */
package com.calreren.sdk.util

import kotlin.math.min
import kotlin.math.pow

internal fun loosePermutations(text: String): Iterator<String> = iterator {
    val allowedPositions = mutableSetOf<Int>()
    JGOStringUtils.CHARACTER_SUBSTITUTIONS.forEach { entry ->
        var position = 0
        while (position < text.length) {
            position = text.indexOf(entry.key, position)
            if (position < 0) {
                break
            } else {
                allowedPositions += position
                position++
            }
        }
    }
    yield(text)

    // Each bit of the permutation number selects one position to substitute
    val limitedNumPerms = 2.0.pow(min(allowedPositions.size, Long.SIZE_BITS)).toLong()
    for (currentPermutation in 1L until limitedNumPerms) {
        var currentPermutationText = text
        // Bit index follows the set's iteration order. Each substitution swaps the character still
        // sitting at that position.
        allowedPositions.forEachIndexed { index, it ->
            if (currentPermutation and (1L shl index) != 0L) {
                currentPermutationText = currentPermutationText.substring(0, it) +
                    JGOStringUtils.CHARACTER_SUBSTITUTIONS[currentPermutationText[it]] +
                    currentPermutationText.substring(it + 1)
            }
        }
        yield(currentPermutationText)
    }
}
