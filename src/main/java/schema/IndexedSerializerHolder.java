/*
 * Holder used as ShapeNamedValue's Companion; serializer returns ParseTreeVisitorBase's shared
 * instance.
 */
package schema;

import kotlinx.serialization.KSerializer;

public final class IndexedSerializerHolder {

    public IndexedSerializerHolder() {
    }

    public final KSerializer serializer() {
        return ParseTreeVisitorBase.INSTANCE;
    }
}
