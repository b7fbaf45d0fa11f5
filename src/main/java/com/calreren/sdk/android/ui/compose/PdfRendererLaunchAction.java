package com.calreren.sdk.android.ui.compose;

import android.graphics.pdf.PdfRenderer;

import androidx.compose.runtime.MutableState;

public final class PdfRendererLaunchAction implements kotlin.jvm.functions.Function0 {
    public final MutableState layoutState;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final kotlinx.coroutines.sync.Mutex pageLoader;
    public final PdfRenderer renderer;

    public PdfRendererLaunchAction(
            MutableState layoutState,
            kotlinx.coroutines.CoroutineScope scope,
            kotlinx.coroutines.sync.Mutex pageLoader,
            PdfRenderer renderer
    ) {
        this.layoutState = layoutState;
        this.scope = scope;
        this.pageLoader = pageLoader;
        this.renderer = renderer;
    }

    @Override
    public final Object invoke() {
        // layoutState is reset to null before the load block is handed to launch.
        layoutState.setValue(null);
        JGOPDFLayerKt$JGOPDFLayer$renderer$2$1$1 pdfRendererLoadBlock = new JGOPDFLayerKt$JGOPDFLayer$renderer$2$1$1(pageLoader, renderer, null);
        // The method returns kotlin.Unit.INSTANCE without waiting on this call's result.
        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, pdfRendererLoadBlock);
        return kotlin.Unit.INSTANCE;
    }
}
