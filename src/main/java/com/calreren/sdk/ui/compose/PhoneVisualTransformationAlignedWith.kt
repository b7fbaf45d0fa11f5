package com.calreren.sdk.ui.compose

// Pairs each index of this string with the index reached so far in [other], advancing in [other] on matching characters.
internal fun String.alignedWith(
    other: String
): Sequence<Pair<Int, Int>> = sequence {
    // Yields before advancing, so each pair shows the position in other before the match. "a1b"
    // with "ab" yields (0,0), (1,1), (2,1). It stops when either string runs out.
    var individualCharacterIndex = 0
    var phoneCharacterIndex = 0
    while (individualCharacterIndex < this@alignedWith.length && phoneCharacterIndex < other.length) {
        yield(individualCharacterIndex to phoneCharacterIndex)
        if (this@alignedWith[individualCharacterIndex] == other[phoneCharacterIndex]) {
            phoneCharacterIndex++
        }
        individualCharacterIndex++
    }
}
