package com.calreren.sdk.actiondata;

import com.calreren.sdk.box.BaseBox;
import com.calreren.sdk.box.ContentId;
import com.calreren.sdk.box.SceneId;

/**
 * Gives an action its layout, its metrics and its target node.
 */
public interface ActionNodeSource {
    ContentId getLayout();

    SceneId getMetrics();

    BaseBox getTargetNode();
}
