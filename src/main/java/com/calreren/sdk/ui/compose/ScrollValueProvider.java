/*
 * Supplies the scroll state's current value, boxed as an Integer, reading it afresh on each invoke
 * call.
 */
package com.calreren.sdk.ui.compose;

import androidx.compose.foundation.ScrollState;
import kotlin.jvm.functions.Function0;

public final class ScrollValueProvider implements Function0 {

    public final int kind;
    public final ScrollState scrollState;

    public ScrollValueProvider(ScrollState scrollState, int kind) {
        this.kind = kind;
        this.scrollState = scrollState;
    }

    @Override
    public final Object invoke() {
        // Both kind values read the same value.
        switch (kind) {
            case 0:
                return Integer.valueOf(scrollState.getValue());
            default:
                return Integer.valueOf(scrollState.getValue());
        }
    }
}
