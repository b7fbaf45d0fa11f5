/*
 * Action that restarts PDF loading: it clears the produced layout state, then launches a load
 * coroutine in the given scope with the page-loading mutex and the renderer.
 */
package com.calreren.sdk.android.ui.compose;

import android.graphics.pdf.PdfRenderer;

import androidx.compose.runtime.ProduceStateScope;

public final class PdfRendererLaunchAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final ProduceStateScope layoutState;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final kotlinx.coroutines.sync.Mutex pageLoader;
    public final PdfRenderer renderer;

    public PdfRendererLaunchAction(
            ProduceStateScope layoutState,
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
    public final kotlin.Unit invoke() {
        // layoutState is reset to null before the load block is launched.
        layoutState.setValue(null);
        // EmptyCoroutineContext adds nothing to the scope's own context, and the DEFAULT start
        // schedules the block at once. The returned Job is discarded, so only cancelling the scope
        // stops the load.
        JGOPDFLayerKt$JGOPDFLayer$renderer$2$1$1 pdfRendererLoadBlock = new JGOPDFLayerKt$JGOPDFLayer$renderer$2$1$1(pageLoader, renderer, null);
        // The method returns Unit without waiting on this call's result.
        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                kotlinx.coroutines.CoroutineStart.DEFAULT, pdfRendererLoadBlock);
        return kotlin.Unit.INSTANCE;
    }
}
