package com.calreren.sdk.box

import app.serialization.ValueModel
import com.calreren.sdk.box.params.JGOBoxType
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.network.models.JGOBoxModel
import com.calreren.sdk.network.models.JGOImageBoxModel

/**
 * Builds a scene's box tree from its models: each model becomes the box class of its type, and
 * its children are built under it in order, each knowing the sibling before it.
 */
object BoxFactory {
    /**
     * Builds the box for spec and its subtree. parent sizes the box: the include box that hosts the
     * scene or the size source a renderer gives it; without one the root is sized by the screen.
     */
    fun createInstance(scene: JGOScene, parent: IntrinsicSizeProvider?, spec: JGOBoxModel): BaseBox =
        create(BoxParameters(null, parent ?: scene.context.boxFactory, null, scene, spec))

    /** The boxes of box's model's children, each knowing the sibling before it (BaseBox.children). */
    fun createChildren(box: BaseBox): List<BaseBox> {
        var previous: BaseBox? = null
        return box.parameters.spec.children.map { childSpec ->
            create(BoxParameters(previous, box, box.parameters.replicantSpec, box.parameters.scene, childSpec))
                .also { previous = it }
        }
    }

    /**
     * Builds one box and then its children. A replicator builds its replicants itself from its
     * template child.
     */
    fun create(parameters: BoxParameters): BaseBox {
        val box = newBox(parameters)
        box.children
        // Each attribute the box has takes its value from the scene's template: the box hears of it as of
        // a change (a form field starts at its default value, a timer starts counting, an include box loads
        // its scene, a replicator replicates its data).
        JGONodeAttributeKey.entries.filter { box.getAttribute(it) != null }.forEach { box.onAttributeChanged(it, true) }
        return box
    }

    private fun newBox(parameters: BoxParameters): BaseBox = when (val type = parameters.spec.type) {
        JGOBoxType.BOX -> ScrollBox(parameters, true)
        JGOBoxType.NON_SCROLLING_BOX -> ScrollBox(parameters, false)
        JGOBoxType.FLEX -> JGOFlexBox(parameters, true)
        JGOBoxType.NON_SCROLLING_FLEX -> JGOFlexBox(parameters, false)
        JGOBoxType.REPLICATOR -> ReplicatorBox(parameters, true)
        JGOBoxType.NON_SCROLLING_REPLICATOR -> ReplicatorBox(parameters, false)
        JGOBoxType.TEXT -> NamedBox(parameters)
        // A zoomable image gets pinch-zoom and pan; that is fixed when the box is built.
        JGOBoxType.IMAGE -> if ((parameters.spec as JGOImageBoxModel).zoomable.isTrue()) {
            ZoomableImageBox(parameters)
        } else {
            ViewBox(parameters)
        }
        JGOBoxType.INCLUDE -> IncludeBox(parameters)
        JGOBoxType.PAGER -> JGOPagerBox(parameters)
        JGOBoxType.ANNULUS -> AnnulusBox(parameters)
        JGOBoxType.GRADIENT -> GradientBox2(parameters)
        JGOBoxType.RADIAL_GRADIENT -> RadialGradientNode(parameters)
        JGOBoxType.VIDEO -> VideoBox(parameters)
        JGOBoxType.PDF -> JGOPDFBox(parameters)
        JGOBoxType.BARCODE -> BarcodeBox(parameters)
        JGOBoxType.SIGNATURE -> SignatureBox(parameters)
        JGOBoxType.EMBED -> JGOEmbedBox(parameters)
        JGOBoxType.TIMER -> JGOTimerBox(parameters)
        JGOBoxType.PULL -> PullToRefreshBox(parameters)
        JGOBoxType.HW_BTN -> ButtonBox(parameters)
        JGOBoxType.TEXTFIELD,
        JGOBoxType.TEXTAREA -> ToggleableBox(parameters)
        // A hidden field holds a form value but never takes input.
        JGOBoxType.HIDDENFIELD -> ToggleFormTextFieldBox(parameters)
        JGOBoxType.SLIDER -> SliderBox(parameters)
        JGOBoxType.SWITCH -> SwitchBox(parameters)
        JGOBoxType.SUBMITBUTTON -> FormSubmitBox(parameters)
        JGOBoxType.LOADING -> DefaultSizeBox(parameters)
        JGOBoxType.SHAKE -> ShakeBox(parameters)
        JGOBoxType.LOTTIE -> JGOLottieBox(parameters)
        JGOBoxType.SWIPE -> SwipeBox(parameters)
        JGOBoxType.EVENT_HANDLER -> EventHandlerBox(parameters)
        JGOBoxType.WEBVIEW -> WebviewBox(parameters)
    }

    // Only a literal true turns zoom on; an expression can't change the box class later.
    private fun ValueModel?.isTrue(): Boolean = this?.value == true || this?.value == "true"
}
