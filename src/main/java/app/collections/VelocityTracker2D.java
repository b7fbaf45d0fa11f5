/*
 * Tracks velocity in two dimensions by feeding the x and y parts of each packed position, with the
 * same timestamp, into two Lsq2 one-axis trackers, then packing their results with ListUtils.pack.
 * calculateVelocity takes a packed maximum and requires both components to be positive before it
 * delegates each axis. reset passes each tracker's sample array with null to o_2.T and zeroes both
 * indices and lastEventTime.
 */
package app.collections;

import app.util.ListUtils;

import androidx.compose.ui.input.pointer.util.VelocityTracker1D$Strategy;

import kotlin.collections.o_2;

import org.bouncycastle.jsse.provider.H0_2;

import vector.PackedVector;

import velocity.Velocity;

public final class VelocityTracker2D {
    public long lastEventTime = 0;
    public final VelocityTracker1D xTracker;
    public final VelocityTracker1D yTracker;

    public VelocityTracker2D() {
        VelocityTracker1D$Strategy velocityTracker1D$Strategy = VelocityTracker1D$Strategy.Lsq2;
        this.xTracker = new VelocityTracker1D(velocityTracker1D$Strategy);
        this.yTracker = new VelocityTracker1D(velocityTracker1D$Strategy);
    }

    public final void addPosition(long uptimeMillis, long packedPosition) {
        VelocityTracker1D velocityTracker1D = this.xTracker;
        velocityTracker1D.addSample(uptimeMillis, PackedVector.getX(packedPosition));
        VelocityTracker1D velocityTracker1D2 = this.yTracker;
        velocityTracker1D2.addSample(uptimeMillis, PackedVector.getY(packedPosition));
    }

    public final long calculateVelocity(long maximumVelocity) {
        if (!(Velocity.getX(maximumVelocity) > 0.0f) || !(Velocity.getY(maximumVelocity) > 0.0f)) {
            H0_2.b0("maximumVelocity should be a positive value. You specified=" + Velocity.format(maximumVelocity));
            throw null;
        }
        // Each axis is clamped to its own limit; for example, a maximum of (1000, 500) caps x at
        // 1000 and y at 500.
        return ListUtils.pack(this.xTracker.calculateVelocity(Velocity.getX(maximumVelocity)), this.yTracker.calculateVelocity(Velocity.getY(maximumVelocity)));
    }

    public final void reset() {
        VelocityTracker1D velocityTracker1D = this.xTracker;
        o_2.T((DataPointAtTime[]) velocityTracker1D.samples, null);
        velocityTracker1D.sampleIndex = 0;
        VelocityTracker1D velocityTracker1D2 = this.yTracker;
        o_2.T((DataPointAtTime[]) velocityTracker1D2.samples, null);
        velocityTracker1D2.sampleIndex = 0;
        this.lastEventTime = 0L;
    }
}
