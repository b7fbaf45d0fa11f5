/*
 * Computes a page size from layout data and a page's width and height: variant 0 fills the width,
 * 1 fills the height, and any other value delegates to PageFit.computeFittedSize.
 */
package com.calreren.sdk.android.ui.compose;

public final class PageFitSizeFunction implements kotlin.jvm.functions.Function3 {
    public final int variant;

    public PageFitSizeFunction(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Object data = obj;
        int width = (Integer) obj2;
        int height = (Integer) obj3;
        switch (variant) {
            case 0:
                return fillHorizontal(data, width, height);
            case 1:
                return fillVertical(data, width, height);
            default:
                return contain(data, width, height);
        }
    }

    private Object fillHorizontal(Object data, int i, int i2) {
        // Keeps maxWidth and scales the height by the page's aspect ratio: maxWidth 1000 with a
        // 600 by 800 page gives round(1000 / 600 * 800) = 1333.
        return PageFitSizes.intSize(PageFitSizes.maxWidth(data), kotlin.math.MathKt.roundToInt((float) PageFitSizes.maxWidth(data) / i * i2));
    }

    private Object fillVertical(Object data, int i, int i2) {
        return PageFitSizes.intSize(kotlin.math.MathKt.roundToInt((float) PageFitSizes.maxHeight(data) / i2 * i), PageFitSizes.maxHeight(data));
    }

    private Object contain(Object data, int i, int i2) {
        // Picks the fill with the smaller ratio: a 600 by 800 page in a 1000 by 1200 space gives
        // 0.6 < 0.67, so it fills vertically to 900 by 1200.
        return PageFit.computeFittedSize(data, i, i2);
    }
}
