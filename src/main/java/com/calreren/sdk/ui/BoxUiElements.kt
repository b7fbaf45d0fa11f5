package com.calreren.sdk.ui

/*
 * What each kind of box is to the Compose layers: the view model its composable renders from.
 */

/** An image box: its layer is the image layer (ContainerViewModel). */
interface ViewBoxUiElement : ContainerViewModel

/** An image box that pinches to zoom and pans. */
interface ZoomableImageUiElement : JGOImageViewModel, ZoomableImageViewModel, JGOZoomableImageViewModel

interface BarcodeUiElement : JGOBarcodeViewModel

interface SliderUiElement : JGOSliderViewModel

/** A box that lays out its children and scrolls them. */
interface ScrollUiTarget : JGOContainerViewModel

/** A box that sizes itself, such as the loading indicator; T is the state its view keeps. */
interface SizedUiTarget<T : UiTarget> : JGOProgressViewModel
