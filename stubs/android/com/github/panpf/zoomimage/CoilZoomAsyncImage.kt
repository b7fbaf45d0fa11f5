// Stand-in for zoomimage's CoilZoomAsyncImage (io.github.panpf.zoomimage; its Android artifacts are not served
// here): an image that Coil's singleton image loader loads, drawn with the content scale and alignment given,
// that pinch, pan, fling (net.engawapg.lib:zoomable's Modifier.zoomable, through the zoomable state of
// [zoomState]) and double tap zoom. Once the picture is loaded, the generators of [zoomState] (else the request's
// data) give the subsampling image, whose info the subsampling state reads. No scroll bar is drawn.
package com.github.panpf.zoomimage

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import com.github.panpf.zoomimage.coil.internal.dataToImageSource
import com.github.panpf.zoomimage.subsampling.SubsamplingImage
import com.github.panpf.zoomimage.subsampling.SubsamplingImageGenerateResult
import kotlinx.coroutines.launch
import net.engawapg.lib.zoomable.toggleScale
import net.engawapg.lib.zoomable.zoomable

@Composable
fun CoilZoomAsyncImage(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    zoomState: CoilZoomState,
) {
    val context = LocalContext.current
    val imageLoader = remember(context) { SingletonImageLoader.get(context) }
    val painter = rememberAsyncImagePainter(model, imageLoader, contentScale = contentScale)
    val painterState by painter.state.collectAsState()
    val zoomable = zoomState.zoomable
    val subsampling = zoomState.subsampling
    zoomable.contentScale = contentScale
    zoomable.alignment = alignment
    val scope = rememberCoroutineScope()

    LaunchedEffect(painterState, zoomState) {
        val state = painterState
        if (state is AsyncImagePainter.State.Success) {
            zoomable.setContentSize(state.painter.intrinsicSize)
            subsampling.setImage(generateSubsamplingImage(context, imageLoader, state, zoomState))
        } else {
            zoomable.setContentSize(Size.Zero)
            subsampling.setImage(null)
        }
    }
    LaunchedEffect(subsampling.subsamplingImage, subsampling.regionDecoders) {
        subsampling.readImageInfo()
    }

    Box(modifier.clipToBounds().onSizeChanged { zoomable.containerSize = it }) {
        Image(
            painter = painter,
            contentDescription = contentDescription,
            // A double tap zooms by Compose's tap detector, as zoomimage's does: Modifier.zoomable's own gives up
            // a tap that a pressable box around it takes.
            modifier = Modifier.fillMaxSize()
                .pointerInput(zoomable) { detectTapGestures(onDoubleTap = { scope.launch { zoomable.gestures.toggleScale(2.5f, it) } }) }
                .zoomable(zoomable.gestures, onDoubleTap = {}),
            alignment = alignment,
            contentScale = contentScale,
            alpha = alpha,
        )
    }
}

/** The first image a generator makes (an error from one stops the search), else one over the request's data. */
private suspend fun generateSubsamplingImage(
    context: Context,
    imageLoader: ImageLoader,
    state: AsyncImagePainter.State.Success,
    zoomState: CoilZoomState,
): SubsamplingImage? {
    for (generator in zoomState.subsamplingImageGenerators) {
        when (val generated = generator.generateImage(context, imageLoader, state.result, state.painter)) {
            null -> continue
            is SubsamplingImageGenerateResult.Success -> return generated.subsamplingImage
            is SubsamplingImageGenerateResult.Error -> {
                zoomState.logger.w { "CoilZoomAsyncImage. $generator: ${generated.message}" }
                return null
            }
        }
    }
    val imageSource = dataToImageSource(context, imageLoader, state.result.request.data) ?: return null
    return SubsamplingImage(imageSource)
}
