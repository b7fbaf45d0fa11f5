/*
 * Defines the value sets used to place and tile an image. Position strings map to one of nine
 * placements, and repeat modes map to their JSON strings with per-axis flags. Companion functions
 * turn a gravity or repeat value into its JSON string.
 */
package com.calreren.sdk.box

/**
 * An image box consists of a single image.
 */
class JGOImageBox 
{

    // The nine cells of a three-by-three grid.
    enum class ImagePosition {
        TOP_LEFT,
        TOP,
        TOP_RIGHT,
        LEFT,
        CENTER,
        RIGHT,
        BOTTOM_LEFT,
        BOTTOM,
        BOTTOM_RIGHT;

        companion object {

        /**
         * A map between position strings and our local ImagePosition enum values.
         */
             @JvmField
             val sPositionMappings = hashMapOf(
                     "left top" to TOP_LEFT,
                     "start top" to TOP_LEFT,
                     "top" to TOP,
                     "right top" to TOP_RIGHT,
                     "end top" to TOP_RIGHT,
                     "left" to LEFT,
                     "start" to LEFT,
                     "center" to CENTER,
                     "right" to RIGHT,
                     "end" to RIGHT,
                     "left bottom" to BOTTOM_LEFT,
                     "start bottom" to BOTTOM_LEFT,
                     "bottom" to BOTTOM,
                     "right bottom" to BOTTOM_RIGHT,
                     "end bottom" to BOTTOM_RIGHT,
                     "center top" to TOP,
                     "center bottom" to BOTTOM,
                     "left center" to LEFT,
                     "start center" to LEFT,
                     "center center" to CENTER,
                     "right center" to RIGHT,
                     "end center" to RIGHT
             )
        }
    }

    /* This enum represents the allowed background-repeat values.
     */
    enum class ImageRepeat(val jsonValue: String) {
        NONE("none"),
        REPEAT_X("repeat-x"),
        REPEAT_Y("repeat-y"),
        REPEAT("repeat");

        /**
         * REPEAT sets both flags and NONE sets neither; REPEAT_X gives repeatX true and repeatY
         * false.
         */
        val repeatX get() = this == REPEAT_X || this == REPEAT
        val repeatY get() = this == REPEAT_Y || this == REPEAT

        companion object
    }

    companion object {
        val IMAGE_SIZE_TYPE: (JGOImageGravity) -> String = JGOImageGravity::jsonValue
        /**
         * Property references used as functions: IMG_REPEAT_TYPE(ImageRepeat.REPEAT_Y) returns
         * "repeat-y".
         */
        val IMG_REPEAT_TYPE: (ImageRepeat) -> String = ImageRepeat::jsonValue
    }
}
