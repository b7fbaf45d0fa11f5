/*
 * View state for a box item, built on the replicator base and adding nothing of its own.
 */
package com.calreren.sdk.ui.compose;

import com.calreren.sdk.ui.BoxItem;

public final class SimpleComposeNode extends ReplicatorViewStateBase {
    public SimpleComposeNode(BoxItem owner) {
        super(owner);
    }
}
