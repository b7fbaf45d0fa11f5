package com.calreren.sdk.location.fences;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Supplies a single request header, x-calreren-in-fences, derived from the ids of the fences the
 * device is currently inside.
 */
public final class FenceHeaderProvider implements Function0<Map<String, String>> {
    public final JGOGeofences fences;

    public FenceHeaderProvider(JGOGeofences fences) {
        this.fences = fences;
    }

    @Override
    public final Map<String, String> invoke() {
        // Recomputed on every call, so the header reflects fence state at the moment it is read.
        String headerValue = CollectionsKt.joinToString(fences.getInsideFenceIds(), ",", "", "", -1, "...", null);
        return MapsKt.mapOf(new Pair<>("x-calreren-in-fences", headerValue));
    }
}
