/*
 * Receives float values from a flow and rounds each to whole pixels with the held density. It then
 * passes a pixel difference and the continuation to B_2.i on the scroll state. The kind field
 * chooses a switch branch, but both branches run identical steps.
 */
package com.calreren.sdk.ui.compose;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.gestures.B_2;
import core.Unit;
import coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;
import unit.Density;

public final class ScrollCollector implements FlowCollector {

    public final int kind;
    public final ScrollState scrollState;
    public final Density density;

    public ScrollCollector(ScrollState scrollState, Density density, int kind) {
        this.kind = kind;
        this.scrollState = scrollState;
        this.density = density;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (kind) {
            case 0:
                {
                    float floatValue = ((Number) obj).floatValue();
                    // roundToPx scales by the density and then rounds; for example, 10.5 at
                    // density 2 gives 21.
                    int px = density.roundToPx(floatValue);
                    ScrollState state = scrollState;
                    // The second argument is the rounded target minus state.a.h(), so a target of
                    // 21 px against 5 gives 16.
                    Object result = B_2.i(state, px - state.a.h(), continuation);
                    // A COROUTINE_SUSPENDED result is returned as it is, so the caller suspends;
                    // any other result is replaced by Unit.
                    return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                }
            default:
                {
                    float floatValue = ((Number) obj).floatValue();
                    int px = density.roundToPx(floatValue);
                    ScrollState state = scrollState;
                    Object result = B_2.i(state, px - state.a.h(), continuation);
                    return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                }
        }
    }
}
