/*
 * Companion-style holder whose serializer method returns the shared ActionBoxModelBase instance.
 */
package schema;

import kotlinx.serialization.KSerializer;

public final class AnnotationSerializerHolder {

    public AnnotationSerializerHolder() {
    }

    public final KSerializer serializer() {
        return ActionBoxModelBase.INSTANCE;
    }
}
