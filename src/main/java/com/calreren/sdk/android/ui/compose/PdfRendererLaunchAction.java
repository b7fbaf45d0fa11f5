package com.calreren.sdk.android.ui.compose;

import android.graphics.pdf.PdfRenderer;

import androidx.compose.runtime.f0_2;

public final class PdfRendererLaunchAction implements C6.a_2 {
    public final f0_2 layoutState;
    public final kotlinx.coroutines.A_2 scope;
    public final W6.a_2 pageLoader;
    public final PdfRenderer renderer;

    public PdfRendererLaunchAction(
            f0_2 layoutState,
            kotlinx.coroutines.A_2 scope,
            W6.a_2 pageLoader,
            PdfRenderer renderer
    ) {
        this.layoutState = layoutState;
        this.scope = scope;
        this.pageLoader = pageLoader;
        this.renderer = renderer;
    }

    @Override
    public final Object invoke() {
        // layoutState is reset to null before the load block is handed to C_2.y.
        layoutState.setValue(null);
        JGOPDFLayerKt$JGOPDFLayer$renderer$2$1$1 pdfRendererLoadBlock = new JGOPDFLayerKt$JGOPDFLayer$renderer$2$1$1(pageLoader, renderer, null);
        // The method returns p6.u_2.a without waiting on this call's result.
        kotlinx.coroutines.C_2.y(scope, null, null, pdfRendererLoadBlock, 3);
        return p6.u_2.a;
    }
}
