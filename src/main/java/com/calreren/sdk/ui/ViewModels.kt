package com.calreren.sdk.ui

/*
 * The view models the Android Compose layers render from, one per kind of layer. Each is a box as
 * its layer sees it: a view model whose layer keeps a view state (the state class the model type
 * names), and the box element interface of that kind extends it.
 */

interface BoxViewModel : BoxItem

/** A box that a layer draws, such as a pager's page. */
typealias UiViewModel = BoxItem

/** A hardware back button box (UiElementC): its layer takes the back press while the box is visible. */
interface BackHandlerViewModel : BoxItem, StatefulViewModel

/** An annulus box (UiElementK): its layer draws the ring its ComposeCallbackState holds. */
interface CanvasViewModel : StatefulViewModel, CallbackModel

/** An image box: its layer draws the image of its ImageBoxState and reports the image's natural size. */
interface ContainerViewModel : JGOImageViewModel, ImageLayerViewModel

/** An embed box: its layer loads the embed its type names. */
interface EmbedViewModel : StatefulViewModel, ListPickerModel

/** A web view box (UiElementH): its layer hosts the web view its ComposeHolderState holds. */
interface HostedViewModel : StatefulViewModel, HolderModel

/** A Lottie box: its layer plays the animation of its ScrollableState (source, progress, properties). */
interface LottieViewModel : StatefulViewModel, ScrollableModel

/** A barcode box: its layer hosts the barcode view its BarcodeState updates. */
interface NativeViewModel : StatefulViewModel, BarcodeModel

/** A pager box (UiElementN): its layer pages through its child boxes. */
interface PagerViewModel : StatefulViewModel, BoxViewModel
/** A replicator box, as its view state names it: JGOReplicatorViewModel. */
typealias ReplicatorViewModel = JGOReplicatorViewModel

/** A signature box (UiElementR): its layer draws the signature pad. */
interface SignatureViewModel : StatefulViewModel, TextFieldViewModel
interface TextFieldViewModel : BoxItem

/** A zoomable image box: its layer zooms and pans the image of its ComposeActionState. */
interface ZoomableImageViewModel : StatefulViewModel, ActionModel

interface ImageLayerViewModel : BoxItem {
    /**
     * The image's layer was laid out at width by height pixels.
     */
    fun onSizeChanged(width: Int, height: Int)
}
