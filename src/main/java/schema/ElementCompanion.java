/*
 * Hands out Element's shared serializer by casting its static holder and reading its value.
 */
package schema;

import kotlinx.serialization.KSerializer;

public final class ElementCompanion {

    public ElementCompanion() {
    }

    public final KSerializer serializer() {
        return (KSerializer) ((lazy.LazySerializer) Element.serializerLazy).getValue();
    }
}
