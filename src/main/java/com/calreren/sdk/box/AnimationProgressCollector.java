/*
 * Turns each emitted value into one tick of a JGOLottieBox animation; the emitted element itself
 * is ignored. The time since startTime is split into whole loops and a fraction of the current
 * loop. The loop count goes to timesPlayed and the fraction goes to progress. The box is then
 * refreshed on a throttle that uses the box's own startTime field as the moment of the last
 * refresh.
 */
package com.calreren.sdk.box;

import com.calreren.android.CoroutineListenerStub;
import com.calreren.sdk.box.params.NodeAttributeProperty;
import coroutines.Continuation;
import runtime.Unit;

public final class AnimationProgressCollector implements kotlinx.coroutines.flow.h_2 {
    public final Integer duration;
    public final JGOLottieBox target;
    public final long startTime;

    public AnimationProgressCollector(JGOLottieBox jGOLottieBox, long j, Integer num) {
        this.target = jGOLottieBox;
        this.startTime = j;
        this.duration = num;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        JGOLottieBox jGOLottieBox = this.target;
        ((CoroutineListenerStub) jGOLottieBox.context.runtime.platform.clock).getClass();
        // Elapsed milliseconds since this collector's start; duration must be non-null and
        // non-zero for the two divisions below. Example: 2500 ms elapsed with a duration of 1000
        // gives 2 loops and a remainder of 500, so progress is 0.5.
        int currentTimeMillis = (int) (System.currentTimeMillis() - this.startTime);
        Integer num = this.duration;
        int intValue = currentTimeMillis / num.intValue();
        int intValue2 = currentTimeMillis % num.intValue();
        NodeAttributeProperty nodeAttributeProperty = jGOLottieBox.timesPlayed;
        // z is read before timesPlayed is overwritten, so it is true only when a new loop has
        // begun since the previous tick.
        boolean z = ((Number) nodeAttributeProperty.getValue()).intValue() != intValue;
        nodeAttributeProperty.setValue(new Integer(intValue));
        NodeAttributeProperty nodeAttributeProperty2 = jGOLottieBox.playCount;
        int intValue3 = ((Number) nodeAttributeProperty2.getValue()).intValue();
        NodeAttributeProperty nodeAttributeProperty3 = jGOLottieBox.progress;
        // A negative playCount never caps progress. Otherwise, once the loop count reaches
        // playCount, progress is pinned at 1.0, so with playCount 2 the example above yields 1.0
        // instead of 0.5.
        if (intValue3 >= 0 && intValue >= ((Number) nodeAttributeProperty2.getValue()).intValue()) {
            nodeAttributeProperty3.setValue(new Float(1.0f));
        } else {
            nodeAttributeProperty3.setValue(new Float((float) intValue2 / num.intValue()));
        }
        ((CoroutineListenerStub) jGOLottieBox.context.runtime.platform.clock).getClass();
        long currentTimeMillis2 = System.currentTimeMillis();
        // Refresh when a new loop starts or at most every 250 ms otherwise
        if (z || currentTimeMillis2 > jGOLottieBox.startTime + 250) {
            jGOLottieBox.refresh();
            jGOLottieBox.startTime = currentTimeMillis2;
        }
        return Unit.INSTANCE;
    }
}
