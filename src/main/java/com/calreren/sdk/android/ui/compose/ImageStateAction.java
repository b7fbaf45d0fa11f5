/*
 * Zero-argument action over a signature state: variant 0 empties its signature lines and returns
 * Unit, and any other variant returns the lines as given by toList().
 */
package com.calreren.sdk.android.ui.compose;

public final class ImageStateAction implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final io.github.joelkanyi.sain.SignatureState state;

    public ImageStateAction(io.github.joelkanyi.sain.SignatureState state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Variant 0 clears state.a and returns kotlin.Unit.INSTANCE. Any other variant returns state.a.d().c.
        switch (variant) {
            case 0:
                state.getSignatureLines().clear();
                return kotlin.Unit.INSTANCE;
            default:
                // Nothing is modified on this path.
                return state.getSignatureLines().toList();
        }
    }
}
