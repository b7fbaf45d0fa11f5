/*
 * Holder used as SpecNamedValue's Companion, returning SpecNamedValueSerializer's shared instance.
 */
package schema;

import kotlinx.serialization.KSerializer;

public final class SpecSerializerHolder {

    public SpecSerializerHolder() {
    }

    public final KSerializer serializer() {
        return SpecNamedValueSerializer.INSTANCE;
    }
}
