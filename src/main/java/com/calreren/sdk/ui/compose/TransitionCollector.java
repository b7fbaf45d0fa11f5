/*
 * Receives integer pixel offsets from a flow and converts each to dp with the held density. It
 * writes the result into the scroll position of the box held by the view state, then signals that
 * the box changed. Kind 0 writes the vertical offset and any other kind writes the horizontal one.
 * It returns Unit after each value and never hands back a suspension marker.
 */
package com.calreren.sdk.ui.compose;

import com.calreren.sdk.box.BaseBox;
import com.calreren.sdk.box.params.NodeAttributeProperty;
import com.calreren.sdk.android.ui.compose.ZoomFlowCollectorJoins;
import com.calreren.sdk.ui.BoxItem;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import androidx.compose.ui.unit.Density;

public final class TransitionCollector implements FlowCollector {

    public final int kind;
    public final ReplicatorViewStateBase target;
    public final Density density;

    public TransitionCollector(ReplicatorViewStateBase target, Density density, int kind) {
        this.kind = kind;
        this.target = target;
        this.density = density;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (kind) {
            case 0:
                {
                    int intValue = ((Number) obj).intValue();
                    // The box is fetched on every emission, so a box replaced in the target is
                    // picked up by the next value.
                    BoxItem modifier = target.getBox();
                    float dp = ZoomFlowCollectorJoins.toDp(density, intValue);
                    // This cast throws ClassCastException if the box is not a BaseBox.
                    BaseBox baseBox = (BaseBox) modifier;
                    Float f = Float.valueOf(dp);
                    baseBox.getScrollY().applyValue(f, false, true);
                    // notifyChanged is called after applyValue, so the change is signalled only
                    // once the new offset is stored.
                    baseBox.notifyChanged();
                    return Unit.INSTANCE;
                }
            default:
                {
                    int intValue = ((Number) obj).intValue();
                    BoxItem modifier = target.getBox();
                    float dp = ZoomFlowCollectorJoins.toDp(density, intValue);
                    BaseBox baseBox = (BaseBox) modifier;
                    Float f = Float.valueOf(dp);
                    baseBox.getScrollX().applyValue(f, false, true);
                    baseBox.notifyChanged();
                    return Unit.INSTANCE;
                }
        }
    }
}
