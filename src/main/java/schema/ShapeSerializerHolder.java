/*
 * Holder used as ColorNamedValue's Companion; serializer returns ColorNamedValueSerializer's
 * shared instance.
 */
package schema;

import kotlinx.serialization.KSerializer;

public final class ShapeSerializerHolder {

    public ShapeSerializerHolder() {
    }

    public final KSerializer serializer() {
        return ColorNamedValueSerializer.INSTANCE;
    }
}
