/*
 * Common shape for entries with nullable value, name and index, serialized polymorphically under
 * the discriminator key ty, where copyDeep returns a new entry.
 */
package schema;

import app.lambda.PropertyRef;
import json.ClassDiscriminator;
import serialization.Serializable2;

@ClassDiscriminator(discriminator = "ty")
@Serializable2
public interface NamedValue<T extends PropertyRef> {

    public static final MonitorOwner Companion = MonitorOwner.INSTANCE;

    PropertyRef getValue();

    String getName();

    Integer getIndex();

    NamedValue copyDeep();
}
