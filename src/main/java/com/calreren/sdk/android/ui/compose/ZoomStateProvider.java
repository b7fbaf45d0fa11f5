package com.calreren.sdk.android.ui.compose;

public final class ZoomStateProvider implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final com.github.panpf.zoomimage.CoilZoomState zoomImage;

    public ZoomStateProvider(com.github.panpf.zoomimage.CoilZoomState zoomImage, int variant) {
        this.variant = variant;
        this.zoomImage = zoomImage;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                com.github.panpf.zoomimage.subsampling.SubsamplingImage subsamplingImage =
                        zoomImage.getSubsampling().getSubsamplingImage();
                // Returns null when no subsampling image is set.
                return subsamplingImage != null ? subsamplingImage.getImageInfo() : null;
            default:
                long offset = zoomImage.getZoomable().getContentOriginSize();
                // A zero offset is reported as null rather than as a size (packed as IntSize packs
                // it: the width in the high 32 bits, the height in the low ones).
                return (offset != 0L)
                        ? Long.valueOf(offset)
                        : null;
        }
    }
}
