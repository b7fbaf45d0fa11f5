package schema;

import app.lambda.PropertyRef;
import json.ClassDiscriminator;
import kotlinx.serialization.Serializable;

@ClassDiscriminator(discriminator = "ty")
@Serializable
public interface NamedValue<T extends PropertyRef> {

    public static final MonitorOwner Companion = MonitorOwner.INSTANCE;

    PropertyRef getValue();

    String getName();

    Integer getIndex();

    /**
     * Every implementation returns a new instance rather than this.
     */
    NamedValue copyDeep();
}
