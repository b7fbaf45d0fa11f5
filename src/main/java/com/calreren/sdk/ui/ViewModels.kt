package com.calreren.sdk.ui

/*
 * The view models the Android Compose layers render from, one per kind of layer. Each is a box as
 * its layer sees it.
 */

interface BoxViewModel : BoxItem
interface UiViewModel : BoxItem
interface BackHandlerViewModel : BoxItem
interface CanvasViewModel : BoxItem
interface ContainerViewModel : BoxItem
interface EmbedViewModel : BoxItem
interface HostedViewModel : BoxItem
interface LottieViewModel : BoxItem
interface NativeViewModel : BoxItem
interface PagerViewModel : BoxItem
interface ReplicatorViewModel : BoxItem
interface SignatureViewModel : BoxItem
interface TextFieldViewModel : BoxItem
interface ZoomableImageViewModel : BoxItem

interface ImageLayerViewModel : BoxItem {
    /**
     * The image's layer was laid out at width by height pixels.
     */
    fun onSizeChanged(width: Int, height: Int)
}
