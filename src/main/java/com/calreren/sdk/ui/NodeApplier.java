/*
 * Applier bound to one target and node that runs each block at once with both, instead of storing
 * it.
 */
package com.calreren.sdk.ui;

import com.calreren.sdk.box.BaseBox;
import com.calreren.sdk.box.params.JGONodeAttributeKey;

public final class NodeApplier implements AttributeApplier {
    public final UiTarget target;
    public final BaseBox node;
    public NodeApplier(UiTarget target, BaseBox node)
    {
        super();

        this.target = target;
        this.node = node;
    }

    /**
     * idsToListenFor is ignored: the block runs exactly once per call with (target, node),
     * whatever keys are passed, even none.
     */
    @Override
    public final void apply(JGONodeAttributeKey[] idsToListenFor, kotlin.jvm.functions.Function2 block)
    {
        kotlin.jvm.functions.Function2 value0 = block;

        final UiTarget target = this.target;
        final BaseBox node = this.node;
        value0.invoke(target, node);
    }
}
