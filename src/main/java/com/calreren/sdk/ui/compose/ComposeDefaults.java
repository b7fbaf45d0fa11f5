/*
 * Holds a static composition local whose default factory throws IllegalStateException, so reading
 * it fails unless a value has been provided in scope.
 */
package com.calreren.sdk.ui.compose;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class ComposeDefaults {

    public static final ProvidableCompositionLocal defaultState;

    static {
        kotlin.jvm.functions.Function0<Object> holderFactory = () -> {
            throw new IllegalStateException("No font loader provided");
        };
        defaultState = CompositionLocalKt.staticCompositionLocalOf(holderFactory);
    }
}
