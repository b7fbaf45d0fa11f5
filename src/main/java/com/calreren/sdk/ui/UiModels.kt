package com.calreren.sdk.ui

/*
 * The boxes as the Compose state classes of ui.compose take them: each state class is built for
 * one of these, and the box view model of that kind is one.
 */

/** A barcode box: its BarcodeState holds format, data and colour. */
interface BarcodeModel : BoxItem

/** A text box: its BorderedComposeState holds the text (content), its colour (background) and shadow (border). */
interface BorderedModel : BoxItem

/** A PDF box: its ToggleFlagsState holds the document and the continuous flag. */
interface ToggleFlagsModel : BoxItem

/** A linear gradient box: its NullableSelectionState holds the gradient. */
interface SelectionModel : BoxItem

/** A radial gradient box: its NullableValueState holds the gradient. */
interface NullableValueModel : BoxItem

/** A web view box: its ComposeHolderState holds the view. */
interface HolderModel : BoxItem

/** An annulus box: its ComposeCallbackState holds the ring's parameters. */
interface CallbackModel : BoxItem

/** A switch box: its ToggleBooleanState holds style, checked and enabled. */
interface ToggleBooleanModel : BoxItem

/** An image box: its ImageBoxState holds the image, gravity, position and repeat. */
interface ImageBoxModel : BoxItem

/** A zoomable image box: its ComposeActionState holds the pending zoom action. */
interface ActionModel : BoxItem

/** A slider box: its PullRefreshState (SliderViewState) holds its style, enabled flag and value. */
interface SliderModel : BoxItem

/** A video box: its ImageComposeState holds the source and playback flags. */
interface ImageModel : BoxItem

/** An embed box: its ListPickerState holds the embed's items. */
interface ListPickerModel : BoxItem

/** A box drawn in one colour, such as the loading indicator: its ColorPickerState holds it. */
interface ColorPickerModel : BoxItem

/**
 * A Lottie box: its ScrollableState holds the animation's source (scrollTarget), its progress
 * (scrollOffset) and its dynamic properties (scrollItems).
 */
interface ScrollableModel : BoxItem
