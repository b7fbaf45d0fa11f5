package com.calreren.sdk.android.ui.compose;

public final class PageFitSizeFunction implements kotlin.jvm.functions.Function3 {
    public final int variant;

    public PageFitSizeFunction(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        P.a_2 data = (P.a_2) obj;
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

    private P.j_2 fillHorizontal(P.a_2 data, int i, int i2) {
        // Keeps the inner width and scales the height by width / i * i2. For example, width 300
        // with a 600x800 page gives 400.0 before r0.
        return new P.j_2(K5.e.a(P.a_2.h(data.a), E6.b_2.r0((float) P.a_2.h(data.a) / i * i2)));
    }

    private P.j_2 fillVertical(P.a_2 data, int i, int i2) {
        // Keeps the inner height and scales the width by height / i2 * i.
        return new P.j_2(K5.e.a(E6.b_2.r0((float) P.a_2.g(data.a) / i2 * i), P.a_2.g(data.a)));
    }

    private P.j_2 contain(P.a_2 data, int i, int i2) {
        return PageFit.computeFittedSize(data, i, i2);
    }
}
