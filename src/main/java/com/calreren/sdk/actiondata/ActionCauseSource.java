/*
 * Interface for anything that reports an action's cause type, target node, style and label.
 */
package com.calreren.sdk.actiondata;

import com.calreren.sdk.box.BaseBox;

import app.box.layout.SceneDataValue;

public interface ActionCauseSource {
    JGOCauseType getCauseType();

    BaseBox getTargetNode();

    SceneDataValue getStyle();

    String getLabel();
}
