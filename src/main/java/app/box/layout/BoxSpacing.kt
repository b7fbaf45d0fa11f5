/*
 * Builds either a box's padding or its margin, never both, chosen by mode: mode 1 reads the four
 * padding fields and keys, and any other mode reads the four margin fields and keys. Each side is
 * made once by withResolver on the ALIGNMENT factory with SceneSpecs.zeroSpec, and getAttribute
 * and values hand back those same instances.
 */
package app.box.layout

import com.calreren.sdk.box.AttributeProvider
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.NodeAttributeProperty
import com.calreren.sdk.network.models.JGOBoxModel

/**
 * mode is kept as a field because getAttribute checks it again on every lookup, while box and spec
 * are used only during construction.
 */
class BoxSpacing(
    box: BaseBox,
    spec: JGOBoxModel,
    private val mode: Int,
) : AttributeProvider {

    /**
     * Example: with mode 0 or 2, left is built from spec.marginLeft under BOX_MARGIN_LEFT; only
     * the exact value 1 selects padding.
     */
    val left = when (mode) {
        1 -> AttrValueType.ALIGNMENT.withResolver(
            box, spec.paddingLeft, JGONodeAttributeKey.BOX_PADDING_LEFT, SceneSpecs.zeroSpec
        )

        else -> AttrValueType.ALIGNMENT.withResolver(
            box, spec.marginLeft, JGONodeAttributeKey.BOX_MARGIN_LEFT, SceneSpecs.zeroSpec
        )
    }

    val top = when (mode) {
        1 -> AttrValueType.ALIGNMENT.withResolver(
            box, spec.paddingTop, JGONodeAttributeKey.BOX_PADDING_TOP, SceneSpecs.zeroSpec
        )

        else -> AttrValueType.ALIGNMENT.withResolver(
            box, spec.marginTop, JGONodeAttributeKey.BOX_MARGIN_TOP, SceneSpecs.zeroSpec
        )
    }

    val right = when (mode) {
        1 -> AttrValueType.ALIGNMENT.withResolver(
            box, spec.paddingRight, JGONodeAttributeKey.BOX_PADDING_RIGHT, SceneSpecs.zeroSpec
        )

        else -> AttrValueType.ALIGNMENT.withResolver(
            box, spec.marginRight, JGONodeAttributeKey.BOX_MARGIN_RIGHT, SceneSpecs.zeroSpec
        )
    }

    val bottom = when (mode) {
        1 -> AttrValueType.ALIGNMENT.withResolver(
            box, spec.paddingBottom, JGONodeAttributeKey.BOX_PADDING_BOTTOM, SceneSpecs.zeroSpec
        )

        else -> AttrValueType.ALIGNMENT.withResolver(
            box, spec.marginBottom, JGONodeAttributeKey.BOX_MARGIN_BOTTOM, SceneSpecs.zeroSpec
        )
    }

    /**
     * The leading and trailing sides, for a left-to-right layout.
     */
    val start: NodeAttributeProperty get() = left
    val end: NodeAttributeProperty get() = right

    /**
     * Mode 1 yields an Array and every other mode a List, both in left, top, right, bottom order,
     * so a caller must check which collection it received.
     */
    val values = when (mode) {
        1 -> arrayOf(left, top, right, bottom)
        else -> listOf(left, top, right, bottom)
    }

    /**
     * Mode 1 answers only the four padding keys, and every other mode answers only the four margin
     * keys. Any other key returns null.
     */
    override fun getAttribute(attrKey: JGONodeAttributeKey): NodeAttributeProperty? = when (mode != 1) {
        true -> when (attrKey) {
            JGONodeAttributeKey.BOX_MARGIN_TOP -> top
            JGONodeAttributeKey.BOX_MARGIN_LEFT -> left
            JGONodeAttributeKey.BOX_MARGIN_RIGHT -> right
            JGONodeAttributeKey.BOX_MARGIN_BOTTOM -> bottom
            else -> null
        }

        else -> when (attrKey) {
            JGONodeAttributeKey.BOX_PADDING_TOP -> top
            JGONodeAttributeKey.BOX_PADDING_LEFT -> left
            JGONodeAttributeKey.BOX_PADDING_RIGHT -> right
            JGONodeAttributeKey.BOX_PADDING_BOTTOM -> bottom
            else -> null
        }
    }
}
