package com.calreren.sdk.ui

/**
 * What the Compose layers render a box from. CalrerenBox picks the composable by the view model's
 * type; each of those remembers a view state and binds it to the view model.
 */
interface JGOBoxViewModel : BoxItem

/**
 * A Compose view state: the target a view model pushes its attributes to.
 */
typealias ViewState = UiTarget

/**
 * A view model whose composable keeps a view state.
 */
interface StatefulViewModel : UiListenable {
    /**
     * Binds a view state made for this view model: it gets every attribute now and each change
     * later (see [UiListenable.addListener]).
     */
    fun bindViewState(state: ViewState) = addListener(state)
}

interface JGOAnimationViewModel : JGOBoxViewModel, StatefulViewModel
interface JGOBarcodeViewModel : JGOBoxViewModel, StatefulViewModel, BarcodeModel, NativeViewModel
interface JGOCameraViewModel : JGOBoxViewModel, StatefulViewModel
interface JGOContainerViewModel : JGOBoxViewModel, StatefulViewModel, UiElementG
interface JGODatePickerViewModel : JGOBoxViewModel, StatefulViewModel
interface JGOEmbedViewModel : JGOBoxViewModel, StatefulViewModel, ListPickerModel, EmbedViewModel
interface JGOGradientViewModel : JGOBoxViewModel, StatefulViewModel, SelectionModel
interface JGOImageViewModel : JGOBoxViewModel, StatefulViewModel, ImageBoxModel
interface JGOLottieViewModel : JGOBoxViewModel, StatefulViewModel, LottieViewModel
interface JGOMapViewModel : JGOBoxViewModel, StatefulViewModel
interface JGONativeViewModel : JGOBoxViewModel, StatefulViewModel, ImageModel
interface JGOPdfViewModel : JGOBoxViewModel, StatefulViewModel, ToggleFlagsModel
interface JGOProgressViewModel : JGOBoxViewModel, StatefulViewModel, ColorPickerModel
interface JGORadialGradientViewModel : JGOBoxViewModel, StatefulViewModel, NullableValueModel
interface JGOReplicatorViewModel : JGOBoxViewModel, StatefulViewModel
interface JGOSliderViewModel : JGOBoxViewModel, StatefulViewModel, SliderModel
interface JGOSwitchViewModel : JGOBoxViewModel, StatefulViewModel, ToggleBooleanModel
interface JGOTextViewModel : JGOBoxViewModel, StatefulViewModel, BorderedModel
interface JGOTransitionViewModel : JGOBoxViewModel, StatefulViewModel
interface JGOVideoViewModel : JGOBoxViewModel, StatefulViewModel, ImageModel
interface JGOWebViewModel : JGOBoxViewModel, StatefulViewModel, HolderModel, HostedViewModel

interface JGOTextFieldViewModel : JGOBoxViewModel, StatefulViewModel, UiToggleable {
    /**
     * Whether the field takes several lines; a single-line field otherwise.
     */
    fun isMultiline(): Boolean
}

interface JGOZoomableImageViewModel : JGOBoxViewModel, StatefulViewModel, ActionModel {
    /**
     * The scale at which the image fills the box, in pixels per dp of the image.
     */
    fun setIntrinsicScale(scale: Float)

    /**
     * The zoom's subsampling state (the image it shows and the decoders that read it).
     */
    fun setZoomState(subsampling: com.github.panpf.zoomimage.compose.subsampling.SubsamplingState)
}
