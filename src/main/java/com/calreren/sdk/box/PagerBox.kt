/*
 * A paging container whose children are its pages. It tracks the selected page in two attributes,
 * the page box and its index, and selectPage updates them together. A page can be chosen by box,
 * by numeric index, by numeric string or by child id. Numeric indices wrap around the page count
 * in moveToPage. The index is saved into a JGOPagerBoxState and restored without animation.
 * Measuring returns the largest child size plus padding.
 */
package com.calreren.sdk.box

import com.calreren.android.EnumValueType
import com.calreren.sdk.android.ui.compose.PagerStateHolder
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.NodeAttributeProperty
import com.calreren.sdk.network.models.JGOPagerBoxModel
import com.calreren.sdk.ui.UiElementN
import com.calreren.sdk.ui.UiTarget
import com.calreren.sdk.util.ValueConverter
import app.modules.ExpressionContext
import app.box.layout.AttrValueType

public class JGOPagerBox(boxParams: BoxParameters) : BaseBox(boxParams), UiElementN {
    public companion object {
        /**
         * Maps each Transition by its enum name (for example "SLIDE_HORIZONTAL", not its
         * jsonValue) and falls back to FADE.
         */
        @JvmField
        public val TRANSITION_ATTR_TYPE: EnumValueType<Transition> = EnumValueType(
            Transition.values(),
            { transition: Transition -> transition.name },
            Transition.FADE
        )
    }

    public enum class Transition(public val jsonValue: String) {
        FADE(jsonValue = "fade"),
        SLIDE_HORIZONTAL(jsonValue = "slide_horizontal"),
        SLIDE_VERTICAL(jsonValue = "slide_vertical")
    }

    /**
     * Holds the selected page box. It is null until a page is selected.
     */
    val currentPage: NodeAttributeProperty =
        attribute(
            JGONodeAttributeKey.PAGERBOX_CURRENT_PAGE,
            AttrValueType.NULLABLE_BOX,
            null
        )
    /**
     * Position of the selected page among the children, starting at 0.
     */
    private val pageIndex: NodeAttributeProperty =
        attribute(JGONodeAttributeKey.PAGERBOX_CURRENT_PAGE_INDEX, AttrValueType.INTEGER, 0)

    /**
     * The index of the page shown.
     */
    val page: NodeAttributeProperty get() = pageIndex

    val transition: NodeAttributeProperty = taggedAttribute(
        (boxParams.spec as JGOPagerBoxModel).transition,
        JGONodeAttributeKey.PAGERBOX_TRANSITION,
        TRANSITION_ATTR_TYPE
    )

    /**
     * Stored under the generic BOX_LOOP key rather than a pager-specific one, and defaults to
     * false.
     */
    val loop: NodeAttributeProperty = modelAttribute((boxParams.spec as JGOPagerBoxModel).loop,
        JGONodeAttributeKey.BOX_LOOP, AttrValueType.BOOLEAN, false)


    override fun createState(): BoxInstanceStateHolder {
        // Determine if we have a stored page index
        val storedPageIndex: Int = ValueConverter.toIntOrNull(pageIndex.value()) ?: -1
        // -1 is stored when the index value can't be read as an integer.
        return JGOPagerBoxState(storedPageIndex)
    }

    override fun restoreState(state: BoxInstanceStateHolder) {
        (state as? JGOPagerBoxState)?.let {
            // Only a JGOPagerBoxState is restored; state of any other type is ignored.
            selectPage(it.page, animate = false)
        }
    }

    override fun addListener(target: UiTarget) {
        // Throws ClassCastException if the target is not a PagerStateHolder.
        val view = target as PagerStateHolder
        super.addListener(view)
    }

    public fun moveToPage(index: Int) {
        val pages = this.children()
        val count = pages.count()
        // With no pages, there is nothing to select.
        if (count == 0) return

        // a negative index counts back from the page count
        val bounded = if (count <= 0) 0 else ((index % count) + count) % count

        // For example, with 3 pages, index -1 gives ((-1 % 3) + 3) % 3 = 2, and index 4 gives 1.
        selectPage(bounded, animate = false)
    }

    public fun selectPage(index: Int, animate: Boolean) {
        // drop(index).firstOrNull() picks the child at that position. An index at or past the page
        // count returns without changing anything.
        val child = this.children().drop(index).firstOrNull() ?: return

        // Captured before the set, so the previously shown page can be invalidated as well.
        val oldLayoutNode = currentPage.value() as BaseBox?

        currentPage.set(child)
        pageIndex.set(index)

        // The old and new pages are invalidated only after both attributes hold the new selection.
        oldLayoutNode?.invalidate()
        child.invalidate()
    }

    override fun setAttribute(attrKey: JGONodeAttributeKey, argument: Any?) {
        when(attrKey) {
            JGONodeAttributeKey.PAGERBOX_CURRENT_PAGE -> {
                // A box argument is selected only if it is one of this pager's own children.
                if(argument is BaseBox) {
                    if (this.children().indexOf(argument) >= 0) {
                        selectPage(this.children().indexOf(argument), animate = false)
                    }
                }
                else if(argument is String) {
                    // A numeric string such as "-1" wraps like a number. Any other string is
                    // matched against child ids, and no match leaves the page unchanged.
                    argument.toIntOrNull()?.let { index ->
                        moveToPage(index)
                    } ?: run {
                        this.children().firstOrNull {
                            it.id == argument
                        }?.let {
                            selectPage(this.children().indexOf(it), animate = false)
                        }
                    }
                }
                else if(argument is Number) {
                    // Numbers are truncated by toInt before wrapping, so 2.7 selects page 2.
                    moveToPage(argument.toInt())
                }
            }
            JGONodeAttributeKey.PAGERBOX_CURRENT_PAGE_INDEX -> {

                // A value that ValueConverter can't turn into an integer is ignored.
                ValueConverter.toIntOrNull(argument)?.let {
                    moveToPage(it)
                } ?: Unit
            }
            else -> super.setAttribute(attrKey, argument)
        }
    }

    override fun getAttributeParam(attrKey: JGONodeAttributeKey): NodeAttributeProperty? =
        when (attrKey) {
            JGONodeAttributeKey.PAGERBOX_CURRENT_PAGE -> currentPage
            JGONodeAttributeKey.PAGERBOX_CURRENT_PAGE_INDEX -> pageIndex
            JGONodeAttributeKey.PAGERBOX_TRANSITION -> transition
            JGONodeAttributeKey.BOX_LOOP -> loop
            else -> super.getAttributeParam(attrKey)
        }

    /**
     * Width is the widest child across all pages, not just the shown one, plus start and end
     * padding, and never below 0. For example, children of 100 and 80 with padding 8 and 8 give
     * 116.
     */
    override fun measureWidth(size: JGOContentSize, context: ExpressionContext): Float {
        val paddingStart = this.padding.start.evaluate(context) as Number
        val paddingEnd = this.padding.end.evaluate(context) as Number
        val children = this.children()
        val childWidth = children.map { it.measureWidth(size, context) }.maxOrNull() ?: 0f
        val totalPadding = paddingStart.toFloat() + paddingEnd.toFloat()
        return maxOf(0f, totalPadding + childWidth)
    }

    /**
     * Height follows the same rule: the tallest child plus top and bottom padding.
     */
    override fun measureHeight(size: JGOContentSize, context: ExpressionContext): Float {
        val paddingTop = this.padding.top.evaluate(context) as Number
        val paddingBottom = this.padding.bottom.evaluate(context) as Number
        val childrenHeight = this.children().map { it.measureHeight(size, context) }.maxOrNull() ?: 0f
        val totalPadding = paddingTop.toFloat() + paddingBottom.toFloat()
        return maxOf(0f, totalPadding + childrenHeight)
    }
}
