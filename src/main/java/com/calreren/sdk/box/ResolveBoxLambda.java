/*
 * Deferred producer that builds the box for one replicator item. When invoked, it picks a
 * preceding box, which it skips for custom layouts, then passes that box, the replicator, an item
 * context made from index and key, the replicator's scene and the parent box's model to
 * BoxResolver.resolveBoxFromModel.
 */
package com.calreren.sdk.box;

import com.calreren.sdk.network.models.BoxModel;
import functions.Producer;
import java.util.ArrayList;
import lazy.LazyValue;

public final class ResolveBoxLambda implements Producer {
    public final ReplicatorBox replicator;
    public final ArrayList ancestors;
    public final int index;
    public final BaseBox parentBox;
    public final Object key;

    public ResolveBoxLambda(ReplicatorBox replicator, ArrayList ancestors, int index, BaseBox parentBox, Object key) {
        this.replicator = replicator;
        this.ancestors = ancestors;
        this.index = index;
        this.parentBox = parentBox;
        this.key = key;
    }

    @Override
    public final Object invoke() {
        ReplicatorBox replicator = this.replicator;
        boolean isCustomLayout = replicator.isCustomLayout;
        int index = this.index;
        // This stays null for custom layouts, so the resolver is given no preceding box.
        BaseBox lastChild = null;
        if (!isCustomLayout) {
            // the previous item's box, or else the replicator's last header child
            LazyValue previous = (LazyValue) kotlin.collections.q_2.v0(index - 1, this.ancestors);
            BaseBox value;
            // The previous entry is used only when it exists and its value is a non-null BaseBox.
            if (previous != null && (value = (BaseBox) previous.getValue()) != null) {
                lastChild = value;
            } else {
                Object last = kotlin.collections.q_2.A0(replicator.headerChildren);
                // The header fallback applies only when that element is a BaseBox; otherwise
                // lastChild stays null.
                if (last instanceof BaseBox) {
                    lastChild = (BaseBox) last;
                }
            }
        }
        // The scene comes from the replicator's context, but the model comes from the parent box's
        // context.
        Scene scene = replicator.boxContext.scene;
        BoxModel model = parentBox.boxContext.model;
        return BoxResolver.resolveBoxFromModel(lastChild, replicator, new ReplicatorItemContext(index, key), scene, model);
    }
}
