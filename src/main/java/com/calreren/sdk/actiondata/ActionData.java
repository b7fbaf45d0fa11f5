package com.calreren.sdk.actiondata;

import app.serialization.JGOValueModel;
import com.calreren.sdk.box.ContentId;
import com.calreren.sdk.box.JGOSceneId;
import com.calreren.sdk.box.params.JGOTransition;

public interface ActionData
{
    /**
     * Boxed Integer, so callers must allow for a null result.
     */
    Integer getIndex();
    
    ContentId getBoxData();
    
    JGOSceneId getBoxConfig();
    
    JGOValueModel getSource();
    
    JGOTransition getTransition();
}
