/*
 * Reads a float scroll offset from a ScrollableBoxState when invoked, choosing the axis by kind.
 */
package com.calreren.sdk.ui.compose;

import functions.ConnectionRequest;

public final class SliderValueReader implements ConnectionRequest {

    public final int kind;
    public final ScrollableBoxState state;

    public SliderValueReader(ScrollableBoxState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Kind 0 reads scrollY and any other kind reads scrollX. Each value is read through Number
        // and returned as a float.
        switch (kind) {
            case 0:
                return ((Number) state.scrollY.getValue()).floatValue();
            default:
                return ((Number) state.scrollX.getValue()).floatValue();
        }
    }
}
