package com.calreren.sdk.android.ui.compose;

public final class ZoomStateProvider implements C6.a_2 {
    public final int variant;
    public final com.github.drarilio.zoomimage.d_2 zoomImage;

    public ZoomStateProvider(com.github.drarilio.zoomimage.d_2 zoomImage, int variant) {
        this.variant = variant;
        this.zoomImage = zoomImage;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                // Called before the read. Its return value is discarded.
                zoomImage.a.e();
                D1.n_2 drawTileState = zoomImage.b.e.o;
                // Returns null when no draw tile state exists.
                return drawTileState != null ? drawTileState.b : null;
            default:
                long offset = ((P.j_2) zoomImage.a.g.getValue()).a;
                // A zero offset is reported as null rather than as a size.
                return (!P.j_2.a(offset, 0L))
                        ? new P.j_2(offset)
                        : null;
        }
    }
}
