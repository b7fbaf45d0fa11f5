/*
 * Companion-style holder whose serializer method returns the shared BoxSerializer instance.
 */
package schema;

import kotlinx.serialization.KSerializer;

public final class BoxSerializerHolder {

    public BoxSerializerHolder() {
    }

    public final KSerializer serializer() {
        return BoxSerializer.INSTANCE;
    }
}
