package com.calreren.sdk.location.fences;

import java.io.Serializable;

import kotlin.text.StringsKt;

import shapes.JGOFenceShape;
import strings.StringConcat;

/**
 * Changing serialVersionUID makes fences serialized under the old value fail to deserialize.
 */
public abstract class JGOFence implements Serializable {
    public static final int $stable = 8;
    private static final long serialVersionUID = 1L;
    public static final JGOFenceCompanion Companion = new JGOFenceCompanion();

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
        if (!(other instanceof JGOFenceCheck)) {
            return false;
        }
        return false;
    }

    /**
     * Each subclass supplies the geometry that defines its fence area.
     */
    public abstract JGOFenceShape getShape();
}
