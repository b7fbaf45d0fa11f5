/*
 * Runs one of many unrelated jobs, chosen by the integer kind fixed at construction: setting a
 * Ktor WebSockets ping interval, wiping WebView storage and cookies, pairing groups of box
 * attribute keys with binders on a NodeBinding, unpacking a font pair, parsing a "key: value"
 * rule, tinting drawn content, building a video view, or negating an integer. invoke reads no
 * state but kind, so one instance can serve any number of calls, and the companion shares one
 * instance per box kind from 2 to 23. Each branch casts its argument to the type it needs, so a
 * wrong type, or null where a cast is made, throws at that cast.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calreren.sdk.network

import android.content.Context
import app.di.DefinitionLambda as ViewBinder
import com.calreren.sdk.android.ui.compose.AppViewState
import com.calreren.sdk.android.ui.view.JGOVideoView
import com.calreren.sdk.assets.JGOFontDescriptor
import com.calreren.sdk.ui.BoxAttributeBinder as AttributeApplier
import com.calreren.sdk.ui.LinkedBoxBinder
import com.calreren.sdk.ui.NodeBinding

/**
 * Implementing (Any?) -> Any? lets an instance go wherever a one-argument function is expected.
 * The result is Any?, so callers cast it back: Unit for side-effect kinds, a Pair or null for kind
 * 26, a view for kind 28. Any kind with no branch of its own, such as 29 or -1, falls to the else
 * branch. That branch casts the argument to Int and negates it, so 5 gives -5 and -7 gives 7.
 * Int.MIN_VALUE wraps to itself under Kotlin's Int arithmetic.
 */
class ConfigDispatcher(val kind: Int) : (Any?) -> Any? {
    /**
     * This constructor ignores its AppViewState and always builds kind 1, the WebView wipe. The
     * suppression only silences the warning about the unused parameter.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(state: AppViewState) : this(1)

    /**
     * The argument means something different in every branch: a plugin config, a NodeBinding, a
     * Pair, a String, a draw scope or a Context. A caller must therefore know which kind it holds
     * before passing anything in.
     */
    override fun invoke(p1: Any?): Any? = when(kind) {
        0 -> {
            // Any other argument throws ClassCastException here, before the config is touched.
            val config = p1 as io.ktor.client.plugins.websocket.WebSockets.Config
            // The property is in milliseconds, so 20000L sets a ping every 20 seconds on
            // connections built from this config.
            config.pingIntervalMillis = 20000L
            Unit
        }
        1 -> {
            // Kind 1 never reads its argument. deleteAllData clears what the JavaScript storage
            // APIs have stored through WebView.
            android.webkit.WebStorage.getInstance().deleteAllData()
            // A null callback means the caller gets no notice of whether or when the removal
            // completed.
            android.webkit.CookieManager.getInstance().removeAllCookies(null)
            // flush asks CookieManager to write its in-memory cookie state to persistent storage,
            // and it runs after the removal request.
            android.webkit.CookieManager.getInstance().flush()
            Unit
        }
        2 -> {
            // Kind 2, the Default set. Each apply call pairs one array of attribute keys with one
            // binder instance. The binders come from three imported classes: AttributeApplier,
            // LinkedBoxBinder and ViewBinder. Each is built from an integer code whose meaning
            // lives inside that class.
            val binding = p1 as NodeBinding
            // This is the widest group, 31 keys: borders, border colours, rounded corners, bounds,
            // margins, paddings, and the flexbox child's align-self and grow. All of them share
            // one binder.
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_BORDERS,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_BORDER_BOTTOM,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_BORDER_LEFT,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_BORDER_RIGHT,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_BORDER_TOP,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_BORDER_COLORS,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_BORDER_COLOR_BOTTOM,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_BORDER_COLOR_LEFT,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_BORDER_COLOR_RIGHT,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_BORDER_COLOR_TOP,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_ROUNDED_CORNERS,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_ROUNDED_CORNER_BOTTOMLEFT,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_ROUNDED_CORNER_BOTTOMRIGHT,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_ROUNDED_CORNER_TOPLEFT,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_ROUNDED_CORNER_TOPRIGHT,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_BOUNDS_WIDTH,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_BOUNDS_HEIGHT,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_BOUNDS_LEFT,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_BOUNDS_TOP,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_MARGINS,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_MARGIN_BOTTOM,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_MARGIN_LEFT,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_MARGIN_RIGHT,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_MARGIN_TOP,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_PADDINGS,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_PADDING_BOTTOM,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_PADDING_LEFT,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_PADDING_RIGHT,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_PADDING_TOP,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.FLEXBOX_CHILD_ATTR_ALIGN_SELF,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.FLEXBOX_CHILD_ATTR_GROW
                ),
                AttributeApplier(8)
            )
            // BOX_BOUNDS_WIDTH and BOX_BOUNDS_HEIGHT also appear in the first group, so each is
            // paired with two binders. Dropping a key from one array leaves its other pairing in
            // place.
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_CONSTRAINTS_MAX_CHILD_EXTENT_X,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_CONSTRAINTS_MAX_CHILD_EXTENT_Y,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_BOUNDS_WIDTH,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_BOUNDS_HEIGHT
                ),
                AttributeApplier(10)
            )
            // The two scroll axes sit in one array, so both keys share a single binder.
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_SCROLL_X,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_SCROLL_Y
                ),
                AttributeApplier(11)
            )
            // These five corner keys repeat the ones in the first group, so like the bounds keys
            // they are paired with two binders.
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_ROUNDED_CORNERS,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_ROUNDED_CORNER_BOTTOMLEFT,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_ROUNDED_CORNER_BOTTOMRIGHT,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_ROUNDED_CORNER_TOPLEFT,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_ROUNDED_CORNER_TOPRIGHT
                ),
                AttributeApplier(12)
            )
            // This call and the opacity, elevation and visibility calls below each give a single
            // key a binder of its own.
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_BG_COLOR
                ),
                AttributeApplier(13)
            )
            // USERINTERACTION_PRESSABLE is listed three times in this branch: here with the
            // overlay colour, alone further down, and with the accessibility label last. It is
            // therefore paired with three separate binders.
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_OVERLAY_COLOR,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.USERINTERACTION_PRESSABLE
                ),
                AttributeApplier(14)
            )
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_OPACITY
                ),
                AttributeApplier(15)
            )
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_ELEVATION
                ),
                AttributeApplier(16)
            )
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_VISIBLE
                ),
                AttributeApplier(17)
            )
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.USERINTERACTION_PRESSABLE
                ),
                AttributeApplier(18)
            )
            // The AttributeApplier codes in this branch run 8, then 10 through 18, then 9. The
            // numbers are not in call order, so a code cannot be inferred from a group's position.
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_ACCESSIBILITY_LABEL,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.USERINTERACTION_PRESSABLE
                ),
                AttributeApplier(9)
            )
            // Every branch that only registers pairings returns Unit, because its effect lives on
            // the binding passed in.
            Unit
        }
        3 -> {
            // Kind 3, JGOSignature, makes two pairings. The foreground colour goes alone to one
            // binder. The minimum and maximum line widths go together to another, so both width
            // keys reach the same binder.
            val binding = p1 as NodeBinding
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_FG_COLOR
                ),
                LinkedBoxBinder(27)
            )
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.SIGNATURE_MIN_LINE_WIDTH,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.SIGNATURE_MAX_LINE_WIDTH
                ),
                LinkedBoxBinder(28)
            )
            Unit
        }
        // Kind 4 neither reads nor casts its argument, so any value, null included, passes without
        // error.
        4 -> Unit
        5 -> {
            // Kind 5, JGOLottie, gives the source, progress and properties keys one binder each. A
            // change to one of them is paired only with its own binder.
            val binding = p1 as NodeBinding
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.LOTTIE_ANIMATION_SRC
                ),
                AttributeApplier(19)
            )
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.LOTTIE_ANIMATION_PROGRESS
                ),
                AttributeApplier(20)
            )
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.LOTTIE_ANIMATION_PROPERTIES
                ),
                AttributeApplier(21)
            )
            Unit
        }
        6 -> {
            // Kind 6, JGOEmbed, pairs its single embed-parameters key with one LinkedBoxBinder.
            val binding = p1 as NodeBinding
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.EMBED_BOX_PARAMS
                ),
                LinkedBoxBinder(14)
            )
            Unit
        }
        7 -> {
            // Kind 7, JGOInclude, pairs only the included scene instance key.
            val binding = p1 as NodeBinding
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_INCLUDED_SCENE_INSTANCE
                ),
                AttributeApplier(22)
            )
            Unit
        }
        8 -> {
            // Kind 8, JGOReplicator, makes eight pairings. Layout, rows, columns and spans each
            // get their own AttributeApplier. The rest use LinkedBoxBinder codes 0 to 3.
            val binding = p1 as NodeBinding
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.REPLICATORBOX_REPLICATION_LAYOUT
                ),
                AttributeApplier(26)
            )
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.REPLICATORBOX_ROWS
                ),
                AttributeApplier(27)
            )
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.REPLICATORBOX_COLUMNS
                ),
                AttributeApplier(28)
            )
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.REPLICATORBOX_REPLICATION_SPANS
                ),
                AttributeApplier(29)
            )
            // Here the branch moves from AttributeApplier to LinkedBoxBinder. Equal codes in the
            // two classes, such as LinkedBoxBinder(0) here and AttributeApplier(0) in kind 17, are
            // still instances of different classes. Data and template share one binder.
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.REPLICATORBOX_REPLICATION_DATA,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.REPLICATORBOX_REPLICATION_TEMPLATE
                ),
                LinkedBoxBinder(0)
            )
            // The first visible item's index and offset are grouped, so one binder receives both.
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.REPLICATORBOX_FIRST_VISIBLE_ITEM_INDEX,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.REPLICATORBOX_FIRST_VISIBLE_ITEM_OFFSET
                ),
                LinkedBoxBinder(1)
            )
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.USERINTERACTION_SCROLL_SNAP
                ),
                LinkedBoxBinder(2)
            )
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_GAP
                ),
                LinkedBoxBinder(3)
            )
            Unit
        }
        9 -> {
            val binding = p1 as NodeBinding
            // Kind 9, JGOImage, groups the image's size, position and repeat for one binder and
            // gives the source a binder alone. Pan X, pan Y and zoom share a third binder.
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.IMAGEBOX_IMAGE_SIZE,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.IMAGEBOX_IMAGE_POSITION,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.IMAGEBOX_IMAGE_REPEAT
                ),
                AttributeApplier(23)
            )
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.IMAGEBOX_IMAGE_SOURCE
                ),
                AttributeApplier(24)
            )
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.IMAGEBOX_PAN_X,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.IMAGEBOX_PAN_Y,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.IMAGEBOX_ZOOM
                ),
                AttributeApplier(25)
            )
            Unit
        }
        10 -> {
            val binding = p1 as NodeBinding
            // Kind 10, JGOVideo, gives each of its eight keys a binder of its own. The
            // LinkedBoxBinder codes run 19 to 26 in call order. BOX_LOOP is also bound in kind 19,
            // but there through ViewBinder.
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.AUTOPLAY
                ),
                LinkedBoxBinder(19)
            )
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_LOOP
                ),
                LinkedBoxBinder(20)
            )
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.VIDEOBOX_VIDEO_CONTROLS
                ),
                LinkedBoxBinder(21)
            )
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.VIDEOBOX_VIDEO_VOLUME
                ),
                LinkedBoxBinder(22)
            )
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.VIDEOBOX_VIDEO_GRAVITY
                ),
                LinkedBoxBinder(23)
            )
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.VIDEOBOX_VIDEO_SOURCE
                ),
                LinkedBoxBinder(24)
            )
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.VIDEOBOX_VIDEO_CURRENT_TIME
                ),
                LinkedBoxBinder(25)
            )
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.VIDEOBOX_VIDEO_PLAYING
                ),
                LinkedBoxBinder(26)
            )
            Unit
        }
        11 -> {
            val binding = p1 as NodeBinding
            // BOX_FG_COLOR is paired here on its own and again as the last entry of the next
            // array, so it reaches two binders.
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_FG_COLOR
                ),
                LinkedBoxBinder(15)
            )
            // This group holds 14 keys: five font keys, the text and its markup flag, the maximum
            // length, the transform, letter spacing, line height, alignment and decoration, plus
            // the foreground colour.
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.FONT_FAMILY,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.FONT_SIZE,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.FONT_STYLE,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.FONT_WEIGHT,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.FONT_VARIANT,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.TEXTBOX_TEXT,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.TEXTBOX_MARKUP_SUPPORT,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_MAXLENGTH,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.TEXTBOX_TEXT_TRANSFORM,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.TEXTBOX_LETTER_SPACING,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.TEXTBOX_LINE_HEIGHT,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.TEXTBOX_TEXT_ALIGN,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.TEXTBOX_TEXT_DECORATION,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_FG_COLOR
                ),
                LinkedBoxBinder(16)
            )
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.TEXTBOX_SHADOW_X
                ),
                LinkedBoxBinder(17)
            )
            Unit
        }
        12 -> {
            val binding = p1 as NodeBinding
            // Kind 12, JGOGradient, puts the angle and both end colours and opacities in one array
            // for a single ViewBinder.
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.GRADIENTBOX_ANGLE,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.GRADIENTBOX_START_COLOR,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.GRADIENTBOX_END_COLOR,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.GRADIENTBOX_START_OPACITY,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.GRADIENTBOX_END_OPACITY
                ),
                ViewBinder(25)
            )
            Unit
        }
        13 -> {
            val binding = p1 as NodeBinding
            // Kind 13, JGOWebView, pairs the URL, post data, request method and headers as one
            // group. A single binder therefore receives all four request keys together.
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.WEBVIEWBOX_INCLUDE_URL,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.WEBVIEWBOX_POST_DATA,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.WEBVIEWBOX_REQUEST_METHOD,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.WEBVIEWBOX_REQUEST_HEADERS
                ),
                ViewBinder(24)
            )
            Unit
        }
        14 -> {
            val binding = p1 as NodeBinding
            // Kind 14, JGORadialGradient, reuses the four colour and opacity keys of kind 12. It
            // adds start X, start Y and radius in place of the angle, and pairs them with a
            // LinkedBoxBinder rather than a ViewBinder.
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.GRADIENTBOX_START_COLOR,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.GRADIENTBOX_END_COLOR,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.GRADIENTBOX_START_OPACITY,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.GRADIENTBOX_END_OPACITY,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.GRADIENTBOX_START_X,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.GRADIENTBOX_START_Y,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.GRADIENTBOX_RADIUS
                ),
                LinkedBoxBinder(18)
            )
            Unit
        }
        15 -> {
            val binding = p1 as NodeBinding
            // Kind 15, JGOAnnulus, sends all eight of its keys, including the shared BOX_COLOR, to
            // one ViewBinder.
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.ANNULUSBOX_ANIMATE_CHANGES,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.ANNULUSBOX_ARC,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_COLOR,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.ANNULUSBOX_END_CAP_ROUNDING,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.ANNULUSBOX_RADIUS,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.ANNULUSBOX_START_ANGLE,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.ANNULUSBOX_START_CAP_ROUNDING,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.ANNULUSBOX_THICKNESS
                ),
                ViewBinder(23)
            )
            Unit
        }
        16 -> {
            val binding = p1 as NodeBinding
            // Kind 16, JGOPdf, pairs the document URI alone, then orientation together with
            // continuous mode.
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.PDF_DOCUMENT_URI
                ),
                LinkedBoxBinder(12)
            )
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_ORIENTATION,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.PDF_CONTINUOUS
                ),
                LinkedBoxBinder(13)
            )
            Unit
        }
        17 -> {
            val binding = p1 as NodeBinding
            // Kind 17, JGOTextField, makes eight pairings with AttributeApplier codes 0 to 7, in
            // call order.
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.FORMFIELDBOX_ENABLED
                ),
                AttributeApplier(0)
            )
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_FG_COLOR
                ),
                AttributeApplier(1)
            )
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.FORMFIELDBOX_CURRENTVALUE
                ),
                AttributeApplier(2)
            )
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.FORMFIELDBOX_VALID
                ),
                AttributeApplier(3)
            )
            // Keyboard type, capitalisation, content type, password flag, allowed characters and
            // maximum length form one six-key group for one binder.
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.FORMFIELDBOX_TEXT_KEYBOARD,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.FORMFIELDBOX_TEXT_CAPITALIZATION,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.FORMFIELDBOX_TEXT_CONTENT_TYPE,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.FORMFIELDBOX_TEXT_ISPASSWORD,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.FORMFIELDBOX_ALLOWEDCHARS,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_MAXLENGTH
                ),
                AttributeApplier(4)
            )
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.FORMFIELDBOX_TEXT_PLACEHOLDER,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.FORMFIELDBOX_TEXT_PLACEHOLDER_COLOR
                ),
                AttributeApplier(5)
            )
            // Four font keys are grouped here. FONT_VARIANT, which kind 11 lists, is not among
            // them.
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.FONT_FAMILY,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.FONT_SIZE,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.FONT_STYLE,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.FONT_WEIGHT
                ),
                AttributeApplier(6)
            )
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.FORMFIELDBOX_TEXT_ENTER_KEY_HINT
                ),
                AttributeApplier(7)
            )
            Unit
        }
        // Kind 18, like kind 4, returns Unit without touching its argument.
        18 -> Unit
        19 -> {
            val binding = p1 as NodeBinding
            // Kind 19, JGOPager, gives the current page index, the transition and looping one
            // ViewBinder each, with codes 27 to 29.
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.PAGERBOX_CURRENT_PAGE_INDEX
                ),
                ViewBinder(27)
            )
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.PAGERBOX_TRANSITION
                ),
                ViewBinder(28)
            )
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_LOOP
                ),
                ViewBinder(29)
            )
            Unit
        }
        20 -> {
            val binding = p1 as NodeBinding
            // Kind 20, JGOBarcode, groups format and data so both keys reach one binder, then
            // pairs the colour alone.
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BARCODEBOX_FORMAT,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BARCODEBOX_DATA
                ),
                LinkedBoxBinder(4)
            )
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_COLOR
                ),
                LinkedBoxBinder(5)
            )
            Unit
        }
        21 -> {
            val binding = p1 as NodeBinding
            // Kind 21, JGOSlider, puts its geometry, range, colours and orientation in one
            // eight-key group. It then pairs enabled and current value singly, the same keys kind
            // 17 uses but through LinkedBoxBinder.
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.SLIDERBOX_THUMB_RADIUS,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.SLIDERBOX_TRACK_HEIGHT,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.SLIDERBOX_MIN_VALUE,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.SLIDERBOX_MAX_VALUE,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.SLIDERBOX_THUMB_COLOR,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.SLIDERBOX_MIN_TRACK_COLOR,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.SLIDERBOX_MAX_TRACK_COLOR,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_ORIENTATION
                ),
                LinkedBoxBinder(9)
            )
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.FORMFIELDBOX_ENABLED
                ),
                LinkedBoxBinder(10)
            )
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.FORMFIELDBOX_CURRENTVALUE
                ),
                LinkedBoxBinder(11)
            )
            Unit
        }
        22 -> {
            val binding = p1 as NodeBinding
            // Kind 22, JGOSwitch, groups its four thumb and track colours. Enabled and current
            // value follow as separate pairings, as in kind 21.
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.SWITCHBOX_ON_THUMB_COLOR,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.SWITCHBOX_OFF_THUMB_COLOR,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.SWITCHBOX_ON_TRACK_COLOR,
                    com.calreren.sdk.box.params.JGONodeAttributeKey.SWITCHBOX_OFF_TRACK_COLOR
                ),
                LinkedBoxBinder(6)
            )
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.FORMFIELDBOX_ENABLED
                ),
                LinkedBoxBinder(7)
            )
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.FORMFIELDBOX_CURRENTVALUE
                ),
                LinkedBoxBinder(8)
            )
            Unit
        }
        23 -> {
            val binding = p1 as NodeBinding
            // Kind 23, JGOLoading, pairs only the foreground colour, through ViewBinder(26).
            binding.apply(
                arrayOf(
                    com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_FG_COLOR
                ),
                ViewBinder(26)
            )
            Unit
        }
        // The Pair is read through a star projection, so the component's type is checked only by
        // the cast. The cast throws if the argument is not a Pair, or if first is null or not a
        // JGOFontDescriptor.
        24 -> (p1 as Pair<*, *>).first as JGOFontDescriptor
        // Kind 25 mirrors kind 24 for the second component. Together the two split one
        // Pair(descriptor, font) into its halves, and each throws on a null or mistyped component.
        25 -> (p1 as Pair<*, *>).second as androidx.compose.ui.text.font.Font
        26 -> {
            // Parses a "key: value" rule into a pair with a lower-cased key, or null if malformed
            val rule = p1 as String
            // The split is on the first colon only, so a value that itself contains a colon is
            // kept whole. For example, "url: a:b" gives ("url", "a:b").
            val parts = rule.split(":", limit = 2).map { it.trim() }
            // Both parts are trimmed but only the key is lower-cased. " Color : Red " gives
            // ("color", "Red"). Input with no colon, such as "bold", splits into one part and
            // yields null.
            if (parts.size == 2) Pair(parts[0].lowercase(), parts[1]) else null
        }
        27 -> {
            // Draws the content, then a translucent blue rectangle over it
            val drawScope = p1 as androidx.compose.ui.graphics.drawscope.ContentDrawScope
            // This cast succeeds only when the scope passed in is a LayoutNodeDrawScope. Any other
            // ContentDrawScope throws here, before anything is drawn.
            val nodeScope = drawScope as androidx.compose.ui.node.LayoutNodeDrawScope
            // The content is drawn first so the rectangle lands on top of it. Reversing the two
            // calls would put the tint underneath the content.
            nodeScope.drawContent()
            // Color(red, green, blue, alpha) takes integers from 0 to 255, so alpha 50 gives about
            // 20% opacity (50/255 ≈ 0.196). Starting at Offset.Zero and using the node's size
            // covers the whole drawing area.
            drawScope.drawRect(
                androidx.compose.ui.graphics.Color(0, 165, 242, 50),
                androidx.compose.ui.geometry.Offset.Zero,
                nodeScope.size
            )
            Unit
        }
        28 -> {
            // Kind 28 builds a new JGOVideoView on every call and returns it. No view is kept or
            // reused between calls.
            val context = p1 as Context
            JGOVideoView(context)
        }
        else -> -((p1 as Int))
    }

    /**
     * The attribute bindings of each kind of box, as JGOViewBindings builds them: Default binds
     * what every box has; JGOBox and JGOSubmitButton bind nothing of their own.
     */
    companion object {
        /**
         * Each constant is built once, so every user of, for example, JGOText shares one object.
         * Sharing works because invoke reads nothing but kind. Kinds 0, 1 and 24 to 28 have no
         * constant here. They are reached by passing the number directly, or through the
         * AppViewState constructor for kind 1.
         */
        val Default = ConfigDispatcher(2)
        val JGOSignature = ConfigDispatcher(3)
        val JGOBox = ConfigDispatcher(4)
        val JGOLottie = ConfigDispatcher(5)
        val JGOEmbed = ConfigDispatcher(6)
        val JGOInclude = ConfigDispatcher(7)
        val JGOReplicator = ConfigDispatcher(8)
        val JGOImage = ConfigDispatcher(9)
        val JGOVideo = ConfigDispatcher(10)
        val JGOText = ConfigDispatcher(11)
        val JGOGradient = ConfigDispatcher(12)
        val JGOWebView = ConfigDispatcher(13)
        val JGORadialGradient = ConfigDispatcher(14)
        val JGOAnnulus = ConfigDispatcher(15)
        val JGOPdf = ConfigDispatcher(16)
        val JGOTextField = ConfigDispatcher(17)
        /**
         * JGOSubmitButton and JGOBox run the same empty branch but are separate instances, so
         * comparing them by reference gives false.
         */
        val JGOSubmitButton = ConfigDispatcher(18)
        val JGOPager = ConfigDispatcher(19)
        val JGOBarcode = ConfigDispatcher(20)
        val JGOSlider = ConfigDispatcher(21)
        val JGOSwitch = ConfigDispatcher(22)
        /**
         * JGOLoading, kind 23, is the highest box kind. Numbers above it reach the kind 24–28
         * helpers or the else branch, not a box binding.
         */
        val JGOLoading = ConfigDispatcher(23)
    }
}
