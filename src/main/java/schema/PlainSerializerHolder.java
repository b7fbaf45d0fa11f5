/*
 * Companion-style holder whose serializer method returns the shared EmptyResult instance.
 */
package schema;

import kotlinx.serialization.KSerializer;

public final class PlainSerializerHolder {

    public PlainSerializerHolder() {
    }

    public final KSerializer serializer() {
        return EmptyResult.INSTANCE;
    }
}
