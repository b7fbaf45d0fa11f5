package com.calreren.sdk.box.params

/**
 * The kinds of box a scene can hold. jsonValue is the box's "type" in the scene JSON: the
 * constant's own name, e.g. "TEXT" or "NON_SCROLLING_FLEX". BoxTypeSerializer writes it and reads
 * it back through invoke.
 */
enum class JGOBoxType(val jsonValue: String) {
    BOX("BOX"),
    FLEX("FLEX"),
    NON_SCROLLING_BOX("NON_SCROLLING_BOX"),
    NON_SCROLLING_FLEX("NON_SCROLLING_FLEX"),
    ANNULUS("ANNULUS"),
    EVENT_HANDLER("EVENT_HANDLER"),
    GRADIENT("GRADIENT"),
    HIDDENFIELD("HIDDENFIELD"),
    HW_BTN("HW_BTN"),
    IMAGE("IMAGE"),
    INCLUDE("INCLUDE"),
    PAGER("PAGER"),
    PULL("PULL"),
    PDF("PDF"),
    RADIAL_GRADIENT("RADIAL_GRADIENT"),
    REPLICATOR("REPLICATOR"),
    NON_SCROLLING_REPLICATOR("NON_SCROLLING_REPLICATOR"),
    SHAKE("SHAKE"),
    SIGNATURE("SIGNATURE"),
    SLIDER("SLIDER"),
    SWIPE("SWIPE"),
    TEXTFIELD("TEXTFIELD"),
    TEXTAREA("TEXTAREA"),
    TIMER("TIMER"),
    WEBVIEW("WEBVIEW"),
    BARCODE("BARCODE"),
    LOTTIE("LOTTIE"),
    TEXT("TEXT"),
    VIDEO("VIDEO"),
    EMBED("EMBED"),
    SUBMITBUTTON("SUBMITBUTTON"),
    SWITCH("SWITCH"),
    LOADING("LOADING");

    companion object {
        /**
         * Matches jsonValue ignoring case, so "text" and "TEXT" both give TEXT. An unknown type
         * throws, which fails the decoding of the scene that holds it.
         */
        operator fun invoke(value: String): JGOBoxType =
            entries.firstOrNull { it.jsonValue.equals(value, ignoreCase = true) }
                ?: throw IllegalArgumentException("Unknown box type: $value")
    }
}
