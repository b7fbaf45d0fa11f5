/*
 * Default factory for the logger local; calling it always throws NullPointerException.
 */
package com.calreren.sdk.android.ui.compose;

public final class LoggerMissingProvider implements kotlin.jvm.functions.Function0 {
    @Override
    public final Object invoke() {
        throw new NullPointerException("JGOLogger must be provided");
    }
}
