package com.calreren.sdk.android.ui.compose;

public enum PageFit {
    FILL_HORIZONTAL(new PageFitSizeFunction(0)),
    FILL_VERTICAL(new PageFitSizeFunction(1)),
    // FILL_HORIZONTAL means it will fit the width and expand in the vertical axis
    // FILL_VERTICAL means it will fit the height and expand in the horizontal axis
    CONTAIN(new PageFitSizeFunction(2));

    PageFit(kotlin.jvm.functions.Function3 size) {
        this.size = size;
    }

    /**
     * Gets the function that computes the page size for this fit.
     *
     * @return The size function.
     */
    public final kotlin.jvm.functions.Function3 getSize() {
        return size;
    }

    private final kotlin.jvm.functions.Function3 size;
    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }

    /**
     * Compares pdfWidth / inner width against pdfHeight / inner height.
     */
    public static Object computeFittedSize(Object innerSize, int pdfWidth, int pdfHeight) {
        long fitPdf;
        float widthRatio = (float) pdfWidth / PageFitSizes.maxWidth(innerSize);
        float heightRatio = (float) pdfHeight / PageFitSizes.maxHeight(innerSize);
        // FILL_VERTICAL is used only when the width ratio is strictly smaller. A tie, or a NaN
        // ratio from 0/0, picks FILL_HORIZONTAL.
        fitPdf = widthRatio < heightRatio
                ? PageFitSizes.packedValue(FILL_VERTICAL.size.invoke(innerSize, Integer.valueOf(pdfWidth), Integer.valueOf(pdfHeight)))
                : PageFitSizes.packedValue(FILL_HORIZONTAL.size.invoke(innerSize, Integer.valueOf(pdfWidth), Integer.valueOf(pdfHeight)));
        return PageFitSizes.intSize(fitPdf);
    }
}
