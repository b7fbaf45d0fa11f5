/*
 * Declares two parameter keys: AUDIO_FILE_NAME has ordinal 0 and PLAY_COUNT has ordinal 1.
 */
package com.calreren.sdk.actiondata

enum class Parameters {
    AUDIO_FILE_NAME,
    PLAY_COUNT
}
