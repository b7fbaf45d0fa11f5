/*
 * Measures an image box's natural size and reports it through a callback. The composable launches
 * naturalImageSizeEffect, which preloads the image at the box's path through the app's asset
 * resolver and passes the returned width and height on. Any throw inside the effect ends it
 * without calling the callback.
 */
package com.calreren.sdk.android.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.calreren.android.AppComponents
import com.calreren.sdk.box.BoxBase
import com.calreren.sdk.box.ImageLoaded
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun DetermineNaturalImageSize(src: BoxBase, onNaturalSizeDetermined: (Int, Int) -> Unit) {
    LaunchedEffect(src, naturalImageSizeEffect(src, onNaturalSizeDetermined))
}

/** The effect of [DetermineNaturalImageSize]: loads the image of [src] and reports its size. */
internal fun naturalImageSizeEffect(src: BoxBase, onNaturalSizeDetermined: (Int, Int) -> Unit): suspend CoroutineScope.() -> Unit = {
        try {
            val appComponents = try {
                AppComponents.instance!!
            } catch (e: NullPointerException) {
                throw RuntimeException("You must first call JGOSDKDelegate.onCreate")
            }
            val memberResolver = appComponents.infra.assets
            // Only an ImageLoaded source works here; any other BoxBase throws, and the outer catch
            // skips the callback.
            val imagePath = (src as ImageLoaded).path
            val size = memberResolver.preload(imagePath, true)
            onNaturalSizeDetermined(size.width, size.height)
        } catch (e: Throwable) {
            // any failure leaves the natural size undetermined
        }
}
