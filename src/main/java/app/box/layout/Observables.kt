package app.box.layout

import com.calreren.sdk.box.params.JGOBoxType
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_BOUNDS_INTRINSIC_HEIGHT
import com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_BOUNDS_INTRINSIC_LEFT
import com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_BOUNDS_INTRINSIC_TOP
import com.calreren.sdk.box.params.JGONodeAttributeKey.BOX_BOUNDS_INTRINSIC_WIDTH
import com.calreren.sdk.box.params.JGONodeAttributeKey.FLEXBOX_CHILD_ATTR_ALIGN_SELF
import com.calreren.sdk.box.params.JGONodeAttributeKey.GRADIENTBOX_RADIUS
import com.calreren.sdk.box.params.JGONodeAttributeKey.GRADIENTBOX_START_X
import com.calreren.sdk.box.params.JGONodeAttributeKey.GRADIENTBOX_START_Y
import com.calreren.sdk.box.params.JGONodeAttributeKey.REPLICATORBOX_COLUMN_SPAN
import com.calreren.sdk.box.params.JGONodeAttributeKey.REPLICATORBOX_ROW_SPAN

/**
 * A utility object for resolving observable keywords.
 */
object Observables {

    /**
     * Gets whether the specified attribute is an observable.
     * @param text The text to examine.
     * @param nodeAttr The node attribute referencing the property/field being examined.
     * @return `true` if supports observables; otherwise `false`.
     */
    @kotlin.jvm.JvmStatic
    fun isObservable(
        text: String?,
        nodeAttr: JGONodeAttributeKey,
    ) = resolveObservable(text, nodeAttr, JGOBoxType.BOX) != null

    /**
     * Resolve the observable type, if any, of the specified string.
     * @param text The text to examine.
     * @param observableKey The node attribute referencing the property/field being examined.
     * @param boxType The type of node this is normally scoped to `BOX` if unknown
     * @return The [CssKeyword] instance for the observable type,
     * or `null` if the instance wasn't derived and/or is not valid for the source value.
     */
    @kotlin.jvm.JvmStatic
    fun resolveObservable(
        text: String?,
        observableKey: JGONodeAttributeKey,
        boxType: JGOBoxType,
    ): CssKeyword? {
        // Empty or null text is never observable; this also keeps text[0] below from failing.
        if (text.isNullOrEmpty()) return null
        // Attempt to resolve the value as a known keyword; but be sure
        // to check the input keyword against the target attribute
        // if it IS resolvable.
        val keyword = CssKeyword.keywordMap.get(text) as CssKeyword?
        // A resolved keyword must also be allowed for this attribute. If it isn't, the result is
        // null, with no fallback to the percent or caret checks.
        if (keyword != null) {
            when (keyword) {
                AutoScope.INSTANCE -> when (observableKey) {
                    BOX_BOUNDS_INTRINSIC_WIDTH,
                    BOX_BOUNDS_INTRINSIC_HEIGHT,
                    FLEXBOX_CHILD_ATTR_ALIGN_SELF,
                    -> {}
                    // 'auto' is only valid for the 'width', 'height', and 'alignSelf' attributes.
                    else -> return null
                }
                // keyword can only be used on lottie or image box
                ProportionalKeyword.INSTANCE ->
                    // Also intentionally denote BOX or TEXT to return null
                    when (boxType) {
                        // Proportional sizing needs both an image-like box type and a width or
                        // height attribute.
                        JGOBoxType.LOTTIE,
                        JGOBoxType.IMAGE,
                        -> when (observableKey) {
                            BOX_BOUNDS_INTRINSIC_WIDTH,
                            BOX_BOUNDS_INTRINSIC_HEIGHT,
                            -> {}
                            else -> return null
                        }
                        else -> return null
                    }
                // Grow applies to width or height on any box type.
                GrowKeyword -> when (observableKey) {
                    BOX_BOUNDS_INTRINSIC_WIDTH,
                    BOX_BOUNDS_INTRINSIC_HEIGHT,
                    -> {}
                    else -> return null
                }
                // The all scope is only accepted as a replicator column or row span.
                AllScope.INSTANCE -> when (observableKey) {
                    REPLICATORBOX_COLUMN_SPAN,
                    REPLICATORBOX_ROW_SPAN,
                    -> {}
                    else -> return null
                }
                // Left, center and right are horizontal positions, valid only for the intrinsic
                // left or the gradient start X.
                LeftKeyword -> when (observableKey) {
                    BOX_BOUNDS_INTRINSIC_LEFT,
                    GRADIENTBOX_START_X,
                    -> {}
                    else -> return null
                }
                CenterKeyword -> when (observableKey) {
                    BOX_BOUNDS_INTRINSIC_LEFT,
                    GRADIENTBOX_START_X,
                    -> {}
                    else -> return null
                }
                RightKeyword -> when (observableKey) {
                    BOX_BOUNDS_INTRINSIC_LEFT,
                    GRADIENTBOX_START_X,
                    -> {}
                    else -> return null
                }
                // Top, middle and bottom are the vertical counterparts, valid only for the
                // intrinsic top or the gradient start Y.
                TopKeyword -> when (observableKey) {
                    BOX_BOUNDS_INTRINSIC_TOP,
                    GRADIENTBOX_START_Y,
                    -> {}
                    else -> return null
                }
                MiddleKeyword -> when (observableKey) {
                    BOX_BOUNDS_INTRINSIC_TOP,
                    GRADIENTBOX_START_Y,
                    -> {}
                    else -> return null
                }
                BottomKeyword -> when (observableKey) {
                    BOX_BOUNDS_INTRINSIC_TOP,
                    GRADIENTBOX_START_Y,
                    -> {}
                    else -> return null
                }
                // The four corner and side keywords only size a gradient radius.
                FarthestCornerKeyword.INSTANCE -> when (observableKey) {
                    GRADIENTBOX_RADIUS -> {}
                    else -> return null
                }
                FarthestSideKeyword.INSTANCE -> when (observableKey) {
                    GRADIENTBOX_RADIUS -> {}
                    else -> return null
                }
                ClosestCornerKeyword.INSTANCE -> when (observableKey) {
                    GRADIENTBOX_RADIUS -> {}
                    else -> return null
                }
                ClosestSideKeyword.INSTANCE -> when (observableKey) {
                    GRADIENTBOX_RADIUS -> {}
                    else -> return null
                }
                is Percent -> if (!JGONodeAttributeKey.supportsPercent(observableKey)) return null
                else -> return null
            }
            return keyword
        }
        // Otherwise try a percentage value, where the attribute accepts one.
        if (JGONodeAttributeKey.supportsPercent(observableKey)) {
            val s = CaretPrefix.stripCaretPrefix(text)
            // Needs a trailing '%' with a number before it. "50%" gives Percent(50f) and "12.5 %"
            // gives 12.5. A lone "%" or "abc%" gives null.
            val percent = if (!s.isNullOrEmpty() && s.endsWith('%') && s.length >= 2) {
                s.substring(0, s.length - 1).trim().toFloatOrNull()?.let { value ->
                    Percent(value)
                }
            } else {
                null
            }
            if (percent != null) return percent
        }
        // Text starting with '^' that is neither a keyword nor a usable percent is treated as a
        // custom keyword.
        if (text[0] == '^') return CustomKeyword.INSTANCE
        return null
    }
}
