package com.calreren.sdk.box;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;

/**
 * Companion of the box instance states: serializer() is the shared serializer that
 * BoxInstanceStateHolder.lazyInstance builds on first use.
 */
public final class JGOBoxInstanceState$Companion {
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) BoxInstanceStateHolder.lazyInstance).getValue();
    }
}
