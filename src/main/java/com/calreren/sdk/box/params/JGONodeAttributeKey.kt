package com.calreren.sdk.box.params

import app.box.layout.BoxKeyLookup

/**
 * The attributes a node exposes. jsonName is the attribute's name in the scene JSON and in
 * expressions, e.g. "marginLeft" for BOX_MARGIN_LEFT; NONE has no name and stands for "no
 * attribute".
 */
enum class JGONodeAttributeKey(val jsonName: String) {
    BOX_ACCESSIBILITY_LABEL("accessibilityLabel"),
    BOX_VISIBLE("visible"),
    BOX_OPACITY("opacity"),
    BOX_BG_COLOR("bgColor"),
    BOX_FG_COLOR("fgColor"),
    BOX_OVERLAY_COLOR("overlayColor"),
    BOX_COLOR("color"),
    BOX_BLUR("blur"),
    BOX_ELEVATION("elevation"),
    BOX_SCROLL_X("scrollX"),
    BOX_SCROLL_Y("scrollY"),
    BOX_CHILDREN("children"),
    BOX_MAXLENGTH("maxLength"),
    BOX_ORIENTATION("orientation"),
    BOX_LOOP("loop"),
    BOX_GAP("gap"),
    BOX_ROW_GAP("rowGap"),
    BOX_COLUMN_GAP("columnGap"),

    // The offset bounds are what layout computed; the intrinsic ones are what the scene asks for.
    BOX_BOUNDS_LEFT("left"),
    BOX_BOUNDS_TOP("top"),
    BOX_BOUNDS_WIDTH("width"),
    BOX_BOUNDS_HEIGHT("height"),
    BOX_BOUNDS_INTRINSIC_LEFT("intrinsicLeft"),
    BOX_BOUNDS_INTRINSIC_TOP("intrinsicTop"),
    BOX_BOUNDS_INTRINSIC_WIDTH("intrinsicWidth"),
    BOX_BOUNDS_INTRINSIC_HEIGHT("intrinsicHeight"),
    BOX_VIEW_LEFT("viewLeft"),
    BOX_VIEW_TOP("viewTop"),
    BOX_VIEW_WIDTH("viewWidth"),
    BOX_VIEW_HEIGHT("viewHeight"),
    BOX_CONSTRAINTS_INNER_WIDTH("innerWidth"),
    BOX_CONSTRAINTS_INNER_HEIGHT("innerHeight"),
    BOX_CONSTRAINTS_OUTER_WIDTH("outerWidth"),
    BOX_CONSTRAINTS_OUTER_HEIGHT("outerHeight"),
    BOX_CONSTRAINTS_EXTENT_X("extentX"),
    BOX_CONSTRAINTS_EXTENT_Y("extentY"),
    BOX_CONSTRAINTS_MAX_CHILD_EXTENT_X("maxChildExtentX"),
    BOX_CONSTRAINTS_MAX_CHILD_EXTENT_Y("maxChildExtentY"),

    BOX_MARGINS("margins"),
    BOX_MARGIN_LEFT("marginLeft"),
    BOX_MARGIN_TOP("marginTop"),
    BOX_MARGIN_RIGHT("marginRight"),
    BOX_MARGIN_BOTTOM("marginBottom"),
    BOX_PADDINGS("paddings"),
    BOX_PADDING_LEFT("paddingLeft"),
    BOX_PADDING_TOP("paddingTop"),
    BOX_PADDING_RIGHT("paddingRight"),
    BOX_PADDING_BOTTOM("paddingBottom"),
    BOX_BORDERS("borders"),
    BOX_BORDER_LEFT("borderLeft"),
    BOX_BORDER_TOP("borderTop"),
    BOX_BORDER_RIGHT("borderRight"),
    BOX_BORDER_BOTTOM("borderBottom"),
    BOX_BORDER_COLORS("borderColors"),
    BOX_BORDER_COLOR_LEFT("borderColorLeft"),
    BOX_BORDER_COLOR_TOP("borderColorTop"),
    BOX_BORDER_COLOR_RIGHT("borderColorRight"),
    BOX_BORDER_COLOR_BOTTOM("borderColorBottom"),
    BOX_ROUNDED_CORNERS("roundedCorners"),
    BOX_ROUNDED_CORNER_TOPLEFT("roundedCornerTopLeft"),
    BOX_ROUNDED_CORNER_TOPRIGHT("roundedCornerTopRight"),
    BOX_ROUNDED_CORNER_BOTTOMLEFT("roundedCornerBottomLeft"),
    BOX_ROUNDED_CORNER_BOTTOMRIGHT("roundedCornerBottomRight"),

    BOX_INCLUDE("include"),
    BOX_INCLUDE_CONTENTID("includeContentId"),
    BOX_INCLUDE_PARAMS("includeParams"),
    BOX_INCLUDED_SCENE_INSTANCE("includedSceneInstance"),

    USERINTERACTION_PRESSABLE("pressable"),
    USERINTERACTION_SCROLL_SNAP("scrollSnap"),

    FONT_FAMILY("fontFamily"),
    FONT_SIZE("fontSize"),
    FONT_WEIGHT("fontWeight"),
    FONT_STYLE("fontStyle"),
    FONT_VARIANT("fontVariant"),

    TEXTBOX_TEXT("text"),
    TEXTBOX_TEXT_INDENT("textIndent"),
    TEXTBOX_TEXT_ALIGN("textAlign"),
    TEXTBOX_TEXT_TRANSFORM("textTransform"),
    TEXTBOX_TEXT_DECORATION("textDecoration"),
    TEXTBOX_MARKUP_SUPPORT("markup"),
    TEXTBOX_LINE_HEIGHT("lineHeight"),
    TEXTBOX_LETTER_SPACING("letterSpacing"),
    TEXTBOX_SHADOW_X("textShadowX"),
    TEXTBOX_SHADOW_Y("textShadowY"),
    TEXTBOX_SHADOW_RADIUS("textShadowRadius"),
    TEXTBOX_SHADOW_COLOR("textShadowColor"),
    TEXTBOX_TEXT_WIDTH("textWidth"),
    TEXTBOX_TEXT_HEIGHT("textHeight"),

    FORMFIELDBOX_FORMID("formId"),
    FORMFIELDBOX_FORMFIELDID("formFieldId"),
    FORMFIELDBOX_DEFAULTVALUE("defaultValue"),
    FORMFIELDBOX_ROLLBACKVALUE("rollbackValue"),
    FORMFIELDBOX_CURRENTVALUE("currentValue"),
    FORMFIELDBOX_ENABLED("enabled"),
    FORMFIELDBOX_FOCUSED("focused"),
    FORMFIELDBOX_VALID("valid"),
    FORMFIELDBOX_VALIDATION("validation"),
    FORMFIELDBOX_VALIDATORS("validators"),
    FORMFIELDBOX_ALLOWEDCHARS("allowedChars"),
    FORMFIELDBOX_LAST_INTERACTION_TIME("lastInteractionTime"),
    FORMFIELDBOX_EDITTEXT_HEIGHT("editTextHeight"),
    FORMFIELDBOX_TEXT_PLACEHOLDER("placeholder"),
    FORMFIELDBOX_TEXT_PLACEHOLDER_COLOR("placeholderColor"),
    FORMFIELDBOX_TEXT_KEYBOARD("keyboard"),
    FORMFIELDBOX_TEXT_ISPASSWORD("password"),
    FORMFIELDBOX_TEXT_CAPITALIZATION("capitalization"),
    FORMFIELDBOX_TEXT_CONTENT_TYPE("contentType"),
    FORMFIELDBOX_TEXT_ENTER_KEY_HINT("enterKeyHint"),
    FORMFIELDBOX_SUBMIT_URL("submitUrl"),
    FORMFIELDBOX_SUBMIT_TIMEOUT("submitTimeout"),
    FORMFIELDBOX_SUBMIT_REQUIREPIN("requirePIN"),

    SLIDERBOX_MIN_VALUE("minimumValue"),
    SLIDERBOX_MAX_VALUE("maximumValue"),
    SLIDERBOX_STEPS("steps"),
    SLIDERBOX_THUMB_RADIUS("thumbRadius"),
    SLIDERBOX_THUMB_COLOR("thumbColor"),
    SLIDERBOX_TRACK_HEIGHT("trackHeight"),
    SLIDERBOX_MIN_TRACK_COLOR("minimumTrackColor"),
    SLIDERBOX_MAX_TRACK_COLOR("maximumTrackColor"),

    SWITCHBOX_ON_THUMB_COLOR("onThumbColor"),
    SWITCHBOX_OFF_THUMB_COLOR("offThumbColor"),
    SWITCHBOX_ON_TRACK_COLOR("onTrackColor"),
    SWITCHBOX_OFF_TRACK_COLOR("offTrackColor"),

    FLEXBOX_DIRECTION("direction"),
    FLEXBOX_JUSTIFY_CONTENT("justifyContent"),
    FLEXBOX_ALIGN_CONTENT("alignContent"),
    FLEXBOX_WRAP("wrap"),
    FLEXBOX_MAX_CHILD_GROW("maxChildGrow"),
    FLEXBOX_CHILDREN_LAYOUT("childrenLayout"),
    FLEXBOX_CHILD_ATTR_GROW("grow"),
    FLEXBOX_CHILD_ATTR_ALIGN_SELF("alignSelf"),
    ALIGN_ITEMS("alignItems"),
    JUSTIFY_ITEMS("justifyItems"),
    ALIGN_SELF("alignSelf"),
    FLEX_GROW("flexGrow"),

    REPLICATORBOX_REPLICATION_DATA("replicationData"),
    REPLICATORBOX_REPLICATION_TEMPLATE("replicationTemplate"),
    REPLICATORBOX_REPLICATION_LAYOUT("replicationLayout"),
    REPLICATORBOX_REPLICATION_SPANS("replicationSpans"),
    REPLICATORBOX_ROWS("rows"),
    REPLICATORBOX_COLUMNS("columns"),
    REPLICATORBOX_ROW_SPAN("rowSpan"),
    REPLICATORBOX_COLUMN_SPAN("columnSpan"),
    REPLICATORBOX_CURRENT_ITEM_INDEX("currentItemIndex"),
    REPLICATORBOX_FIRST_VISIBLE_ITEM_INDEX("firstVisibleItemIndex"),
    REPLICATORBOX_FIRST_VISIBLE_ITEM_OFFSET("firstVisibleItemOffset"),

    PAGERBOX_CURRENT_PAGE("currentPage"),
    PAGERBOX_CURRENT_PAGE_INDEX("currentPageIndex"),
    PAGERBOX_TRANSITION("transition"),

    IMAGEBOX_IMAGE_SOURCE("imgSrc"),
    IMAGEBOX_IMAGE_POSITION("imgPosition"),
    IMAGEBOX_IMAGE_SIZE("imgSize"),
    IMAGEBOX_IMAGE_REPEAT("imgRepeat"),
    IMAGEBOX_ZOOMABLE("zoomable"),
    IMAGEBOX_NATURAL_WIDTH("naturalWidth"),
    IMAGEBOX_NATURAL_HEIGHT("naturalHeight"),
    IMAGEBOX_NATURAL_ASPECT_RATIO("naturalAspectRatio"),
    IMAGEBOX_PAN_X("panX"),
    IMAGEBOX_PAN_Y("panY"),
    IMAGEBOX_ZOOM("zoom"),

    GRADIENTBOX_START_COLOR("gradientStartColor"),
    GRADIENTBOX_START_OPACITY("gradientStartOpacity"),
    GRADIENTBOX_END_COLOR("gradientEndColor"),
    GRADIENTBOX_END_OPACITY("gradientEndOpacity"),
    GRADIENTBOX_ANGLE("gradientAngle"),
    GRADIENTBOX_START_X("gradientStartX"),
    GRADIENTBOX_START_Y("gradientStartY"),
    GRADIENTBOX_RADIUS("gradientRadius"),

    ANNULUSBOX_ANIMATE_CHANGES("animateChanges"),
    ANNULUSBOX_ARC("arc"),
    ANNULUSBOX_RADIUS("radius"),
    ANNULUSBOX_THICKNESS("thickness"),
    ANNULUSBOX_START_ANGLE("startAngle"),
    ANNULUSBOX_START_CAP_ROUNDING("startCapRounding"),
    ANNULUSBOX_END_CAP_ROUNDING("endCapRounding"),

    BARCODEBOX_FORMAT("format"),
    BARCODEBOX_DATA("data"),
    BARCODEBOX_MAX_BRIGHTNESS("maxBrightness"),

    AUTOPLAY("autoplay"),
    VIDEOBOX_VIDEO_SOURCE("source"),
    VIDEOBOX_VIDEO_GRAVITY("gravity"),
    VIDEOBOX_VIDEO_CONTROLS("controls"),
    VIDEOBOX_VIDEO_VOLUME("volume"),
    VIDEOBOX_VIDEO_PLAYING("playing"),
    VIDEOBOX_VIDEO_CURRENT_TIME("currentTime"),

    LOTTIE_ANIMATION_SRC("animationSrc"),
    LOTTIE_ANIMATION_PROPERTIES("animationProperties"),
    LOTTIE_ANIMATION_PROGRESS("animationProgress"),
    LOTTIE_PLAY_COUNT("playCount"),
    LOTTIE_TIMES_PLAYED("timesPlayed"),
    LOTTIE_BOX_ANIMATION_COMPLETE("animationComplete"),

    WEBVIEWBOX_INCLUDE_URL("includeUrl"),
    WEBVIEWBOX_REQUEST_METHOD("requestMethod"),
    WEBVIEWBOX_REQUEST_HEADERS("requestHeaders"),
    WEBVIEWBOX_POST_DATA("postData"),
    WEBVIEWBOX_CURRENT_URL("currentUrl"),
    WEBVIEWBOX_LAST_MESSAGE("lastMessage"),

    EMBED_BOX_TYPE("embedType"),
    EMBED_BOX_PARAMS("params"),

    PDF_DOCUMENT_URI("documentUri"),
    PDF_CONTINUOUS("continuous"),

    SIGNATURE_MIN_LINE_WIDTH("minLineWidth"),
    SIGNATURE_MAX_LINE_WIDTH("maxLineWidth"),
    SIGNATURE_IS_BLANK("isBlank"),

    TIMERBOX_DURATION("duration"),
    TIMERBOX_REPEAT("repeat"),

    VARIABLE_DEFAULTVALUE("defaultValue"),
    VARIABLE_LASTVALUE("lastValue"),
    VARIABLE_LASTUPDATED("lastUpdated"),

    NONE("");

    companion object {
        /**
         * JSON name to key. Where two keys share a name ("alignSelf", "defaultValue") the one
         * declared first is kept, so a box attribute wins over the alias. NONE is not listed.
         */
        val jsonConstantsToObservableMaps: Map<String, JGONodeAttributeKey> =
            LinkedHashMap<String, JGONodeAttributeKey>().apply {
                for (key in JGONodeAttributeKey.entries) {
                    if (key != NONE && key.jsonName !in this) put(key.jsonName, key)
                }
            }

        fun keyFromName(name: String?): JGONodeAttributeKey = BoxKeyLookup.keyFromName(name)

        fun lookupJsonKey(name: String?): JGONodeAttributeKey = BoxKeyLookup.lookupJsonKey(name)

        /**
         * Only the intrinsic bounds, the margins and the paddings take a percentage such as "50%".
         */
        fun supportsPercent(key: JGONodeAttributeKey): Boolean = when (key) {
            BOX_BOUNDS_INTRINSIC_HEIGHT,
            BOX_BOUNDS_INTRINSIC_LEFT,
            BOX_BOUNDS_INTRINSIC_TOP,
            BOX_BOUNDS_INTRINSIC_WIDTH,
            BOX_MARGIN_BOTTOM,
            BOX_MARGIN_LEFT,
            BOX_MARGIN_RIGHT,
            BOX_MARGIN_TOP,
            BOX_MARGINS,
            BOX_PADDING_BOTTOM,
            BOX_PADDING_LEFT,
            BOX_PADDING_RIGHT,
            BOX_PADDING_TOP,
            BOX_PADDINGS -> true
            else -> false
        }
    }
}
