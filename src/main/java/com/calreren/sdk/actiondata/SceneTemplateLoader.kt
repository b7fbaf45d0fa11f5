/*
 * Declares five parameter slots with ordinals 0 (SCENE_ID) through 4 (PARAMS), so reordering them
 * shifts each ordinal.
 */
package com.calreren.sdk.actiondata

enum class ParamIndex {
    SCENE_ID,
    CONTENT_ID,
    TRANSITION,
    POP,
    PARAMS
}
