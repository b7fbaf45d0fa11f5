/*
 * Applies attribute bindings to a box's view. For each requested attribute key, the bindings
 * shared by every box run first, then those registered for the box's type. The per-type table is
 * built once from every JGOBoxType value. Each value maps either to an AttributeBuilder holding
 * the dispatcher for its kind of view, or to null. hasView reads the same table, so it always
 * agrees with which types get type-specific bindings.
 */
package com.calreren.sdk.ui

import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.params.JGOBoxType
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.network.ConfigDispatcher

object JGOViewBindings {
    // Bindings applied to every box, whatever its type
    private val defaultBindings = AttributeBuilder(dispatcher = ConfigDispatcher.Default)

    // Types mapped to null have no view of their own to bind
    private val bindingsByType = JGOBoxType.values().associateWith {
        // This when has no else branch, so a new JGOBoxType value fails to compile until it is
        // mapped here.
        when (it) {
            // The four box and flex variants share one JGOBox dispatcher.
            JGOBoxType.BOX,
            JGOBoxType.FLEX,
            JGOBoxType.NON_SCROLLING_BOX,
            JGOBoxType.NON_SCROLLING_FLEX,
            -> AttributeBuilder(dispatcher = ConfigDispatcher.JGOBox)

            JGOBoxType.ANNULUS -> AttributeBuilder(dispatcher = ConfigDispatcher.JGOAnnulus)
            JGOBoxType.EVENT_HANDLER -> null
            JGOBoxType.GRADIENT -> AttributeBuilder(dispatcher = ConfigDispatcher.JGOGradient)
            JGOBoxType.HIDDENFIELD -> null
            JGOBoxType.HW_BTN -> null
            JGOBoxType.IMAGE -> AttributeBuilder(dispatcher = ConfigDispatcher.JGOImage)
            JGOBoxType.INCLUDE -> AttributeBuilder(dispatcher = ConfigDispatcher.JGOInclude)
            JGOBoxType.PAGER -> AttributeBuilder(dispatcher = ConfigDispatcher.JGOPager)
            JGOBoxType.PULL -> null
            JGOBoxType.PDF -> AttributeBuilder(dispatcher = ConfigDispatcher.JGOPdf)
            JGOBoxType.RADIAL_GRADIENT -> AttributeBuilder(dispatcher = ConfigDispatcher.JGORadialGradient)
            // Scrolling and non-scrolling replicators share one dispatcher.
            JGOBoxType.REPLICATOR,
            JGOBoxType.NON_SCROLLING_REPLICATOR,
            -> AttributeBuilder(dispatcher = ConfigDispatcher.JGOReplicator)

            JGOBoxType.SHAKE -> null
            JGOBoxType.SIGNATURE -> AttributeBuilder(dispatcher = ConfigDispatcher.JGOSignature)
            JGOBoxType.SLIDER -> AttributeBuilder(dispatcher = ConfigDispatcher.JGOSlider)
            JGOBoxType.SWIPE -> null
            // Text fields and text areas share one dispatcher.
            JGOBoxType.TEXTFIELD,
            JGOBoxType.TEXTAREA,
            -> AttributeBuilder(dispatcher = ConfigDispatcher.JGOTextField)

            JGOBoxType.TIMER -> null
            JGOBoxType.WEBVIEW -> AttributeBuilder(dispatcher = ConfigDispatcher.JGOWebView)
            JGOBoxType.BARCODE -> AttributeBuilder(dispatcher = ConfigDispatcher.JGOBarcode)
            JGOBoxType.LOTTIE -> AttributeBuilder(dispatcher = ConfigDispatcher.JGOLottie)
            JGOBoxType.TEXT -> AttributeBuilder(dispatcher = ConfigDispatcher.JGOText)
            JGOBoxType.VIDEO -> AttributeBuilder(dispatcher = ConfigDispatcher.JGOVideo)
            JGOBoxType.EMBED -> AttributeBuilder(dispatcher = ConfigDispatcher.JGOEmbed)
            JGOBoxType.SUBMITBUTTON -> AttributeBuilder(dispatcher = ConfigDispatcher.JGOSubmitButton)
            JGOBoxType.SWITCH -> AttributeBuilder(dispatcher = ConfigDispatcher.JGOSwitch)
            JGOBoxType.LOADING -> AttributeBuilder(dispatcher = ConfigDispatcher.JGOLoading)
        }
    }

    /** Whether boxes of [type] have a view of their own: the types mapped to null have none. */
    fun hasView(type: JGOBoxType): Boolean = bindingsByType[type] != null

    /**
     * Attribute keys with no binding in either table are skipped without error.
     */
    fun applyBoxAttributes(
        box: BaseBox,
        view: UiTarget,
        attributes: Set<JGONodeAttributeKey>,
    ) {
        // Keys run in the set's iteration order. For each key the default bindings run before the
        // type-specific ones, so a type binding acts on the view after any default for that key.
        for (attr in attributes) {
            // Each binding receives the view and the box, and a key absent from the default table
            // runs nothing.
            defaultBindings.attributes[attr]?.let { list -> list.forEach { it(view, box) } }
            // Both lookups are null-safe, so types mapped to null get only the default bindings.
            bindingsByType[box.type]?.attributes?.get(attr)?.let { list ->
                list.forEach { it(view, box) }
            }
        }
    }
}
