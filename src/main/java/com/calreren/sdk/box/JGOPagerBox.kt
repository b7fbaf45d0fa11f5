package com.calreren.sdk.box

internal class JGOPagerBox : JGOBox() {
    /**
     * jsonValue, not the enum name, is the string form of each transition.
     */
    enum class Transition(val jsonValue: String) {
        FADE(jsonValue = "fade"),
        SLIDE_HORIZONTAL(jsonValue = "slide_horizontal"),
        SLIDE_VERTICAL(jsonValue = "slide_vertical")
    }

    companion object {
        internal val TRANSITION_ATTR_TYPE = Transition::jsonValue
    }
}
