package app.box.layout;

import app.serialization.ValueModel;
import com.calreren.sdk.box.ContentId;
import com.calreren.sdk.box.SceneId;
import com.calreren.sdk.box.params.JGOTransition;

public interface SceneData {
    String getKey();

    ValueModel getParams();

    ContentId getContentId();

    JGOTransition getTransition();

    SceneId getTemplateId();

    /**
     * Scene comparison separate from equals.
     */
    boolean isSameScene(SceneData sceneData);
}
