package com.calreren.sdk.ui.compose;

import androidx.compose.runtime.B0_2;
import app.shape.ServiceFactory;

/**
 * Holds one shared value that is built once, when the class loads.
 */
public abstract class ComposeDefaults {

    public static final B0_2 defaultState;

    static {
        ServiceFactory holderFactory = new ServiceFactory(28);
        defaultState = new B0_2(holderFactory);
    }
}
