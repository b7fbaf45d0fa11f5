package app.box.layout;

import app.serialization.JGOValueModel;
import com.calreren.sdk.box.ContentId;
import com.calreren.sdk.box.JGOSceneId;
import com.calreren.sdk.box.params.JGOTransition;

public interface SceneData {
    String getKey();

    JGOValueModel getParams();

    ContentId getContentId();

    JGOTransition getTransition();

    JGOSceneId getTemplateId();

    /**
     * Scene comparison separate from equals.
     */
    boolean isSameScene(SceneData sceneData);
}
