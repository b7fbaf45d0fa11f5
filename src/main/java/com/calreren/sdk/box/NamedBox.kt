/*
 * Text box node that turns its text-related attributes into TextParams and measures the laid-out
 * text to size the box. Measurement flows one way: measureWidth, measureHeight or measureSize call
 * buildTextParams, which calls transformedText, which calls resolveText for length limiting.
 * measureText then lays the text out through the platform text measurer. The only state kept
 * between calls is a two-entry cache of measured sizes keyed by params and maximum width.
 * getAttribute and getAttributeParam map node attribute keys to the properties declared here and
 * pass other keys to BaseBox.
 */
package com.calreren.sdk.box

import androidx.collection.LruCache
import com.calreren.sdk.box.params.FontAttributes
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.NodeAttributeProperty
import com.calreren.sdk.network.models.JGOTextBoxModel
import com.calreren.sdk.ui.UiElementU
import com.calreren.sdk.ui.UiTarget
import com.calreren.sdk.ui.compose.BorderedComposeState
import app.modules.ExpressionContext as EvalContext
import androidx.compose.ui.unit.Constraints
import specs.AttributeParam
import app.box.layout.SceneSpecs
import attributes.ValueType
import specs.withSizeOverride
import units.Units
import kotlin.math.ceil
import kotlin.math.min

/**
 * Every spec-backed property below casts context.spec to JGOTextBoxModel, so building this box
 * with any other spec type throws ClassCastException.
 */
public class NamedBox(context: BoxParameters) : BaseBox(context), UiElementU, com.calreren.sdk.ui.JGOTextViewModel {
    public val fontAttributes = FontAttributes(this, context.spec)
    /**
     * text, textAlign, textTransform, textDecoration and shadowColor are STRING values; the
     * resolving code casts them to String?.
     */
    public val text = ofExpression((context.spec as JGOTextBoxModel).text, JGONodeAttributeKey.TEXTBOX_TEXT, ValueType.STRING, "")
    public val textIndent = applyDefault((context.spec as JGOTextBoxModel).textIndent, JGONodeAttributeKey.TEXTBOX_TEXT_INDENT, SceneSpecs.INTEGER)
    public val textAlign = ofExpression((context.spec as JGOTextBoxModel).textAlign, JGONodeAttributeKey.TEXTBOX_TEXT_ALIGN, ValueType.STRING, null)
    public val textTransform = ofExpression((context.spec as JGOTextBoxModel).textTransform, JGONodeAttributeKey.TEXTBOX_TEXT_TRANSFORM, ValueType.STRING, null)
    public val textDecoration = ofExpression((context.spec as JGOTextBoxModel).textDecoration, JGONodeAttributeKey.TEXTBOX_TEXT_DECORATION, ValueType.STRING, null)
    /**
     * resolveText applies this limit only when it is positive, so zero or a negative value means
     * no truncation.
     */
    public val maxLength = SceneSpecs.INTEGER.defaultValue().let { ofExpression((context.spec as JGOTextBoxModel).maxLength, JGONodeAttributeKey.BOX_MAXLENGTH, SceneSpecs.INTEGER, it) }
    /**
     * buildTextParams casts this to a non-null Boolean, so it must resolve to true or false.
     */
    public val markup = ofExpression((context.spec as JGOTextBoxModel).markup, JGONodeAttributeKey.TEXTBOX_MARKUP_SUPPORT, ValueType.BOOLEAN, false)
    public val lineHeight = applyDefault((context.spec as JGOTextBoxModel).lineHeight, JGONodeAttributeKey.TEXTBOX_LINE_HEIGHT, lineHeightSpec)
    public val letterSpacing = applyDefault((context.spec as JGOTextBoxModel).letterSpacing, JGONodeAttributeKey.TEXTBOX_LETTER_SPACING, SceneSpecs.SPACING)
    public final val textWidth = withSizeOverride(this, JGONodeAttributeKey.TEXTBOX_TEXT_WIDTH, SceneSpecs.SIZE, MalformedDataResult.TEXT_WIDTH)
    public final val textHeight = withSizeOverride(this, JGONodeAttributeKey.TEXTBOX_TEXT_HEIGHT, SceneSpecs.SIZE, MalformedDataResult.TEXT_HEIGHT)
    public val shadowX = applyDefault((context.spec as JGOTextBoxModel).textShadowX, JGONodeAttributeKey.TEXTBOX_SHADOW_X, SceneSpecs.NUMBER)
    public val shadowY = SceneSpecs.NUMBER.defaultValue().let { ofExpression((context.spec as JGOTextBoxModel).textShadowY, JGONodeAttributeKey.TEXTBOX_SHADOW_Y, SceneSpecs.NUMBER, it) }
    public val shadowRadius = SceneSpecs.NUMBER.defaultValue().let { ofExpression((context.spec as JGOTextBoxModel).textShadowRadius, JGONodeAttributeKey.TEXTBOX_SHADOW_RADIUS, SceneSpecs.NUMBER, it) }
    public val shadowColor = ofExpression((context.spec as JGOTextBoxModel).textShadowColor, JGONodeAttributeKey.TEXTBOX_SHADOW_COLOR, ValueType.STRING, null)

    // Measured sizes keyed by text params and maximum width
    private val measureCache = LruCache<Pair<TextParams, Float>, DpSize>(2)

    /**
     * Adds the font attribute group to the base sequence; its individual font keys are not matched
     * in getAttribute here.
     */
    public override fun getAttributes() = super.getAttributes().plus(sequenceOf(
        fontAttributes
    ))

    public override fun getAttribute(attrKey: JGONodeAttributeKey): NodeAttributeProperty? {
        return when (attrKey) {
            JGONodeAttributeKey.TEXTBOX_TEXT -> text
            JGONodeAttributeKey.BOX_MAXLENGTH -> maxLength
            JGONodeAttributeKey.TEXTBOX_MARKUP_SUPPORT -> markup
            JGONodeAttributeKey.TEXTBOX_TEXT_WIDTH -> textWidth
            JGONodeAttributeKey.TEXTBOX_TEXT_HEIGHT -> textHeight
            JGONodeAttributeKey.TEXTBOX_TEXT_ALIGN -> textAlign
            JGONodeAttributeKey.TEXTBOX_TEXT_DECORATION -> textDecoration
            JGONodeAttributeKey.TEXTBOX_TEXT_INDENT -> textIndent
            JGONodeAttributeKey.TEXTBOX_TEXT_TRANSFORM -> textTransform
            JGONodeAttributeKey.TEXTBOX_LETTER_SPACING -> letterSpacing
            JGONodeAttributeKey.TEXTBOX_LINE_HEIGHT -> lineHeight
            JGONodeAttributeKey.TEXTBOX_SHADOW_X -> shadowX
            JGONodeAttributeKey.TEXTBOX_SHADOW_Y -> shadowY
            JGONodeAttributeKey.TEXTBOX_SHADOW_RADIUS -> shadowRadius
            JGONodeAttributeKey.TEXTBOX_SHADOW_COLOR -> shadowColor
            else -> super.getAttribute(attrKey)
        }
    }

    public override fun getAttributeParam(attrKey: JGONodeAttributeKey): AttributeParam? {
        return when (attrKey) {
            // Only the text key gets its own param: the text attribute.
            JGONodeAttributeKey.TEXTBOX_TEXT -> text
            else -> super.getAttributeParam(attrKey)
        }
    }

    /**
     * Returns 0 when there is no content or the resolved text is empty. Otherwise it returns the
     * content width plus left and right padding. MIN uses the measurer's minimum intrinsic width,
     * MAX an unlimited-width layout, and FIT a layout capped at the width available from the
     * parent. If the measurer is null, MIN yields null and only the padding is returned.
     */
    override fun measureWidth(size: JGOContentSize, context: EvalContext): Float {
        if (hasContent(context)) {
            val params = buildTextParams(context)
            if (!params.text.isEmpty()) {
                boxContext.scene.platform.fontLoader.say(context)
                val contentWidth = when (size) {
                    JGOContentSize.MIN -> boxContext.scene.platform.textMeasurer.say(context)?.minIntrinsicWidth(
                        params)
                    JGOContentSize.MAX -> measureSize(context).width
                    JGOContentSize.FIT -> {
                        // A non-positive available width gives 0 content width, but padding is
                        // still added below.
                        val maxWidth = BaseBox.availableWidth(parent, context,
                            this)
                        if (maxWidth <= 0f) 0f
                        else measureText(
                            buildTextParams(context),
                            maxWidth.toFloat(),
                            context
                        ).width
                    }
                }

                val spacing = padding
                // Padding values must resolve to Numbers. Example: content 100, left 8, right 8
                // gives 116.
                return (contentWidth ?: 0f) + (spacing.left.value(context) as Number).toFloat() + (spacing.right.value(context) as Number).toFloat()
            }
        }
        return 0f
    }

    /**
     * Mirrors measureWidth but adds top and bottom padding. Here MIN takes the height of the
     * unlimited-width layout and MAX the height at the minimum intrinsic width, the narrowest and
     * so tallest layout.
     */
    override fun measureHeight(size: JGOContentSize, context: EvalContext): Float {
        if (hasContent(context)) {
            val params = buildTextParams(context)
            if (!params.text.isEmpty()) {
                boxContext.scene.platform.fontLoader.say(context)
                val height = when (size) {
                    JGOContentSize.MIN -> measureSize(context).height
                    JGOContentSize.MAX -> {
                        // height of the text laid out at its minimum intrinsic width
                        boxContext.scene.platform.textMeasurer.say(context)?.let { measurer ->
                            measureText(params, measurer.minIntrinsicWidth(params), context).height
                        }
                    }
                    JGOContentSize.FIT -> {
                        // Unlike measureWidth, this asks for the available width with this box as
                        // the first argument and null as the third.
                        val maxWidth = BaseBox.availableWidth(this, context,
                            null)

                        if (maxWidth <= 0f) 0f
                        else measureText(
                            buildTextParams(context),
                            maxWidth.toFloat(),
                            context
                        ).height
                    }
                }

                val spacing = padding
                return (height ?: 0f) + (spacing.top.value(context) as Number).toFloat() + (spacing.bottom.value(context) as Number).toFloat()
            }
        }
        return 0f
    }

    /**
     * Truncation runs before the transform, so a cut string's "..." suffix goes through it too. An
     * unrecognised or empty transform value leaves the text unchanged.
     */
    fun transformedText(context: EvalContext): String {
        val text = resolveText(context) ?: return ""
        if (text.isEmpty()) return ""
        val transform = (textTransform.value(context) as String?).let { str ->
            when {
                str.isNullOrEmpty() -> `JGOTextBox$TextTransform`.NONE
                str == "capitalize" -> `JGOTextBox$TextTransform`.CAPITALIZE
                str == "uppercase" -> `JGOTextBox$TextTransform`.UPPERCASE
                str == "lowercase" -> `JGOTextBox$TextTransform`.LOWERCASE
                else -> `JGOTextBox$TextTransform`.NONE
            }
        }
        return when (transform) {
            `JGOTextBox$TextTransform`.NONE -> text
            `JGOTextBox$TextTransform`.UPPERCASE -> text.uppercase()
            `JGOTextBox$TextTransform`.LOWERCASE -> text.lowercase()
            `JGOTextBox$TextTransform`.CAPITALIZE -> {
                if (text.isEmpty()) return text
                // Words are split only on single spaces. "hello  world" becomes "Hello  World"
                // because the empty piece between the two spaces is kept, while "a\nb" becomes
                // "A\nb".
                val words = text.split(" ")
                words.joinToString(" ") {
                    it.replaceFirstChar { char -> char.uppercase() }
                }
            }
        }
    }

    public override fun addListener(view: UiTarget) {
        // Any UiTarget other than BorderedComposeState throws ClassCastException here, before the
        // base class registers it.
        view as BorderedComposeState
        super.addListener(view)
    }

    /**
     * Measures the text without a width limit.
     */
    fun measureSize(context: EvalContext): DpSize {
        if (!hasContent(context)) {
            return DpSize(0f, 0f)
        }

        boxContext.scene.platform.fontLoader.say(context)
        // Float.MAX_VALUE is capped to 262142 pixels in measureText, so this is the widest
        // possible layout.
        return measureText(buildTextParams(context), Float.MAX_VALUE, context)
    }

    /**
     * Checks the cache first. On a miss it converts maxWidth from dp to pixels with density.scale,
     * lays out, and converts back, rounding up. Width is the smaller of the layout width and the
     * maximum intrinsic width, so short text is not reported at the full constraint. Example at
     * scale 2 with maxWidth 100: the constraint is 200 px, an intrinsic width of 150.4 gives
     * ceil(75.2) = 76, and a height of 41.2 px gives ceil(41.2) / 2 = 21. A null measurer returns
     * DpSize.zero without caching it.
     */
    fun measureText(params: TextParams, maxWidth: Float, context: EvalContext): DpSize {
        val key = Pair(params, maxWidth)
        // cache hit: return early
        measureCache[key]?.let { return it }

        return boxContext.scene.platform.textMeasurer.say(context)?.let { measurer ->
            val density = measurer.density
            // layout width in pixels is capped at 262142
            val cappedMaxWidth = min((density.scale * maxWidth).toInt(), 262_142)
            val paragraph = measurer.layout(params, density, Constraints(maxWidth = cappedMaxWidth))
            density.toPx(Units.toSp(params.font.fontSize))
            val size = DpSize(
                ceil(min(paragraph.width, paragraph.intrinsics.maxIntrinsicWidth) / density.scale),
                ceil(paragraph.height) / density.scale,
            )
            measureCache.put(key, size)
            size
        } ?: DpSize.zero
    }

    fun buildTextParams(context: EvalContext): TextParams {
        val isMarkupEnabled = markup.value(context) as Boolean
        var text = transformedText(context)
        // With markup on, newlines are replaced after the transform, so the inserted tags are
        // never re-cased.
        if (isMarkupEnabled) text = text.replace("\n", "<br/>")
        val font = fontAttributes.resolve(context)
        val alignLiteral = textAlign.value(context) as String?

        val align = when (alignLiteral) {
            // "center" centres the text, and "end" and "right" align it right. null and any other
            // value, including "left" or "start", fall back to LEFT.
            null -> `JGOTextBox$TextAlign`.LEFT
            "center" -> `JGOTextBox$TextAlign`.CENTER
            "end", "right" -> `JGOTextBox$TextAlign`.RIGHT
            else -> `JGOTextBox$TextAlign`.LEFT
        }

        val decorationLiteral = textDecoration.value(context) as String?
        val decoration = when {
            // Only the three exact keywords map to a decoration; anything else, including mixed
            // case, gives NONE.
            decorationLiteral.isNullOrEmpty() -> `JGOTextBox$TextDecoration`.NONE
            decorationLiteral == "underline" -> `JGOTextBox$TextDecoration`.UNDERLINE
            decorationLiteral == "overline" -> `JGOTextBox$TextDecoration`.OVERLINE
            decorationLiteral == "line-through" -> `JGOTextBox$TextDecoration`.LINE_THROUGH
            else -> `JGOTextBox$TextDecoration`.NONE
        }
        // Letter spacing and line height must resolve to Numbers and are widened to Double for
        // TextParams.
        val ls = (letterSpacing.value(context) as Number).toDouble()
        val lh = (lineHeight.value(context) as Number).toDouble()
        val hexColor = style.resolveForegroundColorOrDefault(context)

        return TextParams(
            text,
            isMarkupEnabled,
            font,
            align,
            decoration,
            ls,
            lh,
            hexColor,
        )
    }

    /**
     * Keeps the first maxLength characters and appends "...", so the result is maxLength + 3
     * characters long. Example: maxLength 5 on "Hello world" gives "Hello...". Null text stays
     * null, and transformedText turns it into "".
     */
    public fun resolveText(context: EvalContext): String? {
        val maxLength = (maxLength.value(context) as Number).toInt()
        var text = text.value(context) as String?
        if (text != null && maxLength > 0 && maxLength < text.length) {
            text = text.substring(0, maxLength) + "..."
        }
        return text
    }

    public companion object {
        /**
         * Shared by every instance and used only as the spec for lineHeight.
         */
        private val lineHeightSpec = SceneSpecs.createOffsetSpec(1.0, null, 120.0)
    }
}
