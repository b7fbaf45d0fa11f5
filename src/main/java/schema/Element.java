/*
 * Abstract tree node that exposes children, order, name, parent and leaf status. Each instance
 * gets a byName map and a byIndex map, both built by MapBuilder2 from getChildren. The static
 * block sets up a shared serializer with PUBLICATION thread-safety, which is read through
 * ElementCompanion.
 */
package schema;

import java.util.List;

import app.misc.SceneStore;
import json.ClassDiscriminator;
import kotlin.LazyThreadSafetyMode;
import serialization.Serializable2;

@ClassDiscriminator(discriminator = "ty")
@Serializable2
public abstract class Element {
    public static final ElementCompanion Companion;
    public static final Object serializerLazy;

    public final lazy.LazySerializer byName;
    public final lazy.LazySerializer byIndex;

    public Element() {
        this.byName = kotlin.a_2.a(new MapBuilder2(this, 2));
        this.byIndex = kotlin.a_2.a(new MapBuilder2(this, 3));
    }

    /**
     * The variant argument is unused; only the builder kinds differ, 0 and 1 here versus 2 and 3
     * above, and each pair keys by name then index.
     */
    public Element(int variant) {
        this.byName = kotlin.a_2.a(new MapBuilder2(this, 0));
        this.byIndex = kotlin.a_2.a(new MapBuilder2(this, 1));
    }

    public abstract List getChildren();

    public abstract Integer getOrder();

    public abstract String getName();

    public abstract Element parent();

    public abstract boolean isLeaf();

    static {
        Companion = new ElementCompanion();
        serializerLazy = kotlin.a_2.b(
            LazyThreadSafetyMode.PUBLICATION,
            new SceneStore(19));
    }
}
