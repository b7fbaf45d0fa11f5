package com.calreren.sdk.android.ui.compose;

public abstract class PdfLayerComposables {
    /**
     * Created once at class load, wrapping UnitComposable.INSTANCE.
     */
    public static final androidx.compose.runtime.internal.a_2 composable = new androidx.compose.runtime.internal.a_2(
            124048379,
            UnitComposable.INSTANCE,
            false
    );
}
