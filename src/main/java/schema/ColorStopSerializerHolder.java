/*
 * Serializer holder used as PlainNamedValue's Companion, returning PlainNamedValueSerializer's
 * shared instance.
 */
package schema;

import kotlinx.serialization.KSerializer;

public final class ColorStopSerializerHolder {

    public ColorStopSerializerHolder() {
    }

    public final KSerializer serializer() {
        return PlainNamedValueSerializer.INSTANCE;
    }
}
