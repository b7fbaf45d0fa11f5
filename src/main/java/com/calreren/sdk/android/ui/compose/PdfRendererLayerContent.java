/*
 * Composable callback that draws one PDF page through PdfLayers.pdfPage, using the renderer,
 * mutex, page index and fit captured at construction.
 */
package com.calreren.sdk.android.ui.compose;

import android.graphics.pdf.PdfRenderer;

public final class PdfRendererLayerContent implements kotlin.jvm.functions.Function2 {
    public final PdfRenderer renderer;
    public final kotlinx.coroutines.sync.Mutex pageLoader;
    public final int pageIndex;
    public final PageFit fit;
    public final int changed;

    public PdfRendererLayerContent(
            PdfRenderer renderer,
            kotlinx.coroutines.sync.Mutex pageLoader,
            int pageIndex,
            PageFit fit,
            int changed
    ) {
        this.renderer = renderer;
        this.pageLoader = pageLoader;
        this.pageIndex = pageIndex;
        this.fit = fit;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        // The flags come from the stored changed value with its lowest bit set, not from the
        // second argument, which is only unboxed; for example, changed 6 passes 7 to
        // updateChangedFlags.
        int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        PdfLayers.pdfPage(renderer, pageLoader, pageIndex, fit, composer, changedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
