/*
 * Holds static members shared by box instance state: a companion instance and a lazily created
 * value.
 */
package com.calreren.sdk.box;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import lambdas.IndexedLambda;
import kotlinx.serialization.Serializable;

/**
 * State kept for a box instance.
 */
public abstract class BoxInstanceStateHolder {
    public static final JGOBoxInstanceState$Companion Companion = new JGOBoxInstanceState$Companion();
    /**
     * In PUBLICATION mode, concurrent first reads may each run the initializer, but every reader
     * gets the first stored value.
     */
    public static final Object lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new IndexedLambda(15));
}
