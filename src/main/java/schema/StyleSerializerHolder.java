/*
 * Companion-style holder whose serializer method returns the shared BoxState instance.
 */
package schema;

import kotlinx.serialization.KSerializer;

public final class StyleSerializerHolder {

    public StyleSerializerHolder() {
    }

    public final KSerializer serializer() {
        return BoxState.INSTANCE;
    }
}
