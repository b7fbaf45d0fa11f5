package com.calreren.sdk.android.ui.compose;

public final class ImageStateAction implements C6.a_2 {
    public final int variant;
    public final io.github.joelkanyi.sain.SignatureState state;

    public ImageStateAction(io.github.joelkanyi.sain.SignatureState state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Variant 0 clears state.a and returns p6.u_2.a. Any other variant returns state.a.d().c.
        switch (variant) {
            case 0:
                state.getSignatureLines().clear();
                return p6.u_2.a;
            default:
                return state.getSignatureLines().toList();
        }
    }
}
