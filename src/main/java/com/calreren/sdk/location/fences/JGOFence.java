package com.calreren.sdk.location.fences;

import java.io.Serializable;

import java.util.Objects;

import geometry.SceneStore;

/**
 * Changing serialVersionUID makes fences serialized under the old value fail to deserialize.
 */
public abstract class JGOFence implements Serializable {
    public static final int $stable = 8;
    private static final long serialVersionUID = 1L;

    /** Values of {@link #type}. */
    public static final int FENCE_TYPE_CIRCLE = 0;
    public static final int FENCE_TYPE_POLYGON = 1;
    public static final int FENCE_TYPE_BEACON = 2;

    /** Values of {@link #status}; a fence starts UNKNOWN. */
    public static final int FENCE_STATUS_UNKNOWN = 0;
    public static final int FENCE_STATUS_INSIDE = 1;
    public static final int FENCE_STATUS_OUTSIDE = 2;
    /** Inside the smallest enclosing circle of a polygon fence, not yet known inside the polygon. */
    public static final int FENCE_STATUS_INSIDE_ENCLOSING_CIRCLE = 3;

    // Config vars
    public int fenceId;
    /**
     * Config vars are set from fence configuration, whereas the ephemeral fields below change
     * while the fence is in use.
     */
    public int type;
    public String label;
    public int ttl;
    public int hardLimit;
    public String trigger;

    // Ephemeral properties that change but don't affect equality
    public int status = 0;
    public double distanceToCurrentLocation;
    public boolean isUpdated;
    public boolean isValid;

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof JGOFence)) {
            return false;
        }
        JGOFence fence = (JGOFence) other;
        return fenceId == fence.fenceId
                && type == fence.type
                && ttl == fence.ttl
                && hardLimit == fence.hardLimit
                && Objects.equals(label, fence.label)
                && Objects.equals(trigger, fence.trigger);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fenceId, type, label, ttl, hardLimit, trigger);
    }

    /**
     * Sets the status to {@code newStatus}: ENTER when the fence is newly inside, EXIT when it
     * leaves the inside for outside, null when no event follows.
     */
    public JGOFenceEvent updateFenceStatus(int newStatus) {
        int oldStatus = status;
        status = newStatus;
        if (newStatus == FENCE_STATUS_INSIDE && oldStatus != FENCE_STATUS_INSIDE) {
            return JGOFenceEvent.ENTER;
        }
        if (newStatus == FENCE_STATUS_OUTSIDE && oldStatus == FENCE_STATUS_INSIDE) {
            return JGOFenceEvent.EXIT;
        }
        return null;
    }

    /**
     * Each subclass supplies the geometry that defines its fence area.
     */
    public abstract SceneStore getShape();
}
