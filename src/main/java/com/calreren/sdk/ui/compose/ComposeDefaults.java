package com.calreren.sdk.ui.compose;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import app.shape.ServiceFactory;

/**
 * Holds one shared value that is built once, when the class loads.
 */
public abstract class ComposeDefaults {

    public static final ProvidableCompositionLocal defaultState;

    static {
        ServiceFactory holderFactory = new ServiceFactory(28);
        defaultState = CompositionLocalKt.staticCompositionLocalOf(holderFactory);
    }
}
