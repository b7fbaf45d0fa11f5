package com.calreren.sdk.android.ui.compose

import androidx.compose.runtime.Composer
import com.calreren.sdk.ui.ContainerViewModel
import com.calreren.sdk.ui.JGOBarcodeViewModel
import com.calreren.sdk.ui.JGOEmbedViewModel
import com.calreren.sdk.ui.JGOImageViewModel
import com.calreren.sdk.ui.JGOLottieViewModel
import com.calreren.sdk.ui.JGOPdfViewModel
import com.calreren.sdk.ui.UiElementM
import com.calreren.sdk.ui.JGOWebViewModel
import com.calreren.sdk.ui.ZoomableImageViewModel

/*
 * The names CalrerenBox calls the layers (ComposeLayersKt.kt) by, for the kinds of
 * box that Android draws itself.
 */

/** An image box: the zoomable image layer for a zoomable one, else the image layer. */
fun CalrerenAndroidImage(viewModel: JGOImageViewModel, composer: Composer, changed: Int) =
    if (viewModel is ZoomableImageViewModel) {
        JGOZoomableImageLayer(viewModel, composer, changed)
    } else {
        renderContainerLayer(viewModel as ContainerViewModel, composer, changed)
    }

/** A barcode box: its barcode view. */
fun CalrerenBarcode(viewModel: JGOBarcodeViewModel, composer: Composer, changed: Int) =
    renderViewLayer(viewModel, composer, changed)

/** A web box: its web view. */
fun CalrerenWeb(viewModel: JGOWebViewModel, composer: Composer, changed: Int) =
    renderHostedViewLayer(viewModel, composer, changed)

/** An embed box: the embed its type names. */
fun CalrerenEmbed(viewModel: JGOEmbedViewModel, composer: Composer, changed: Int) =
    JGOEmbedLayer(viewModel, composer, changed)

/** A Lottie box: its animation. */
fun CalrerenLottie(viewModel: JGOLottieViewModel, composer: Composer, changed: Int) =
    JGOLottieLayer(viewModel, composer, changed)

/** A PDF box: its document's pages, in a list or a pager. */
fun CalrerenPdf(viewModel: JGOPdfViewModel, composer: Composer, changed: Int) =
    PdfLayer(viewModel as UiElementM, composer, changed)
