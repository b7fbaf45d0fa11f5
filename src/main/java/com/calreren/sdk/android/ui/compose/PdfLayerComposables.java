/*
 * Holds one shared, untracked composable lambda instance with a fixed key, whose body is
 * UnitComposable.INSTANCE.
 */
package com.calreren.sdk.android.ui.compose;

public abstract class PdfLayerComposables {
    public static final androidx.compose.runtime.internal.ComposableLambda composable = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(
            124048379,
            false,
            UnitComposable.INSTANCE
    );
}
