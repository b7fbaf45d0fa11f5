/*
 * Carries one scene description, made of a template id, a content id, a transition and a parameter
 * model, and hands these out through the SceneData getters.
 */
package app.box.layout;

import app.serialization.ValueModel;
import com.calreren.sdk.box.ContentId;
import com.calreren.sdk.box.JGOSceneId;
import com.calreren.sdk.box.params.JGOTransition;

/**
 * Fields are final and hold the references passed in, so nothing is copied. Two values are equal
 * when their fields are.
 */
public final class SceneDataValue implements SceneData {
    public final JGOSceneId templateId;
    public final ContentId contentId;
    public final JGOTransition transition;
    public final ValueModel params;

    /**
     * Stores the four arguments as given with no null check, so any of them may be null.
     */
    public SceneDataValue(JGOSceneId templateId2, ContentId contentId2, JGOTransition transition2, ValueModel params2) {
        this.templateId = templateId2;
        this.contentId = contentId2;
        this.transition = transition2;
        this.params = params2;
    }

    @Override
    public final JGOTransition getTransition() {
        return this.transition;
    }

    @Override
    public final ValueModel getParams() {
        return this.params;
    }

    @Override
    public final JGOSceneId getTemplateId() {
        return this.templateId;
    }

    @Override
    public final ContentId getContentId() {
        return this.contentId;
    }

    @Override
    public final boolean isSameScene(SceneData other) {
        // Sameness and the key both come from SceneData's defaults applied to this object.
        return SceneData.super.isSameScene(other);
    }

    @Override
    public final String getKey() {
        return SceneData.super.getKey();
    }

    @Override
    public final boolean equals(Object other) {
        // A null argument is never an instance, so it gives false; the class is final, so no
        // subclass can make equality one-sided.
        if (!(other instanceof SceneDataValue)) return false;
        SceneDataValue value = (SceneDataValue) other;
        // Objects.equals lets any field be null, and two null fields count as equal.
        return java.util.Objects.equals(templateId, value.templateId) && java.util.Objects.equals(contentId, value.contentId)
                && java.util.Objects.equals(transition, value.transition) && java.util.Objects.equals(params, value.params);
    }

    @Override
    public final int hashCode() {
        // Hashes the same four fields as equals, so equal values hash alike; a null field
        // contributes 0.
        return java.util.Objects.hash(templateId, contentId, transition, params);
    }

    @Override
    public final String toString() {
        // Each field prints through its own toString, and a null field appears as the text null.
        return "JGOSceneData(templateId=" + this.templateId + ", contentId=" + this.contentId + ", transition=" + this.transition + ", params=" + this.params + ")";
    }
}
