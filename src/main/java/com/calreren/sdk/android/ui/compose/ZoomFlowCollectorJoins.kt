@file:JvmName("ZoomFlowCollectorJoins")

package com.calreren.sdk.android.ui.compose

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Density

/*
 * What ZoomFlowCollector.java and TransitionCollector.java call on Compose's value classes and
 * Density, which Java can't reach under their own names.
 */

/** The scale that fits [src] into [dst] (ContentScale.Fit's, the same on both axes). */
fun fitScale(src: Any, dst: Any): Float = ContentScale.Fit.computeScaleFactor(src as Size, dst as Size).scaleX

/** [px] pixels in dp at [density]. */
fun toDp(density: Density, px: Float): Float = with(density) { px.toDp().value }
