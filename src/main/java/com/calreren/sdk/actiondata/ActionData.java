package com.calreren.sdk.actiondata;

import app.serialization.ValueModel;
import com.calreren.sdk.box.ContentId;
import com.calreren.sdk.box.SceneId;
import com.calreren.sdk.box.params.JGOTransition;

public interface ActionData
{
    /**
     * Boxed Integer, so callers must allow for a null result.
     */
    Integer getIndex();
    
    ContentId getBoxData();
    
    SceneId getBoxConfig();
    
    ValueModel getSource();
    
    JGOTransition getTransition();
}
