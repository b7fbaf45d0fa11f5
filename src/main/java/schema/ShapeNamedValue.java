/*
 * Immutable NamedValue specialised to ShapeProperty, with nullable value, name and index and an
 * IndexedSerializerHolder Companion. Callers either pass all three fields or pass a bit mask that
 * nulls the unflagged ones. copyDeep produces a new entry whose ShapeProperty is copied and whose
 * name and index are shared.
 */
package schema;

import app.lambda.PropertyRef;
import app.lambda.ShapeProperty;
import serialization.Serializable2;

@Serializable2
public final class ShapeNamedValue implements NamedValue<ShapeProperty> {
    public static final IndexedSerializerHolder Companion;

    public final ShapeProperty value;
    public final String name;
    public final Integer index;

    public ShapeNamedValue(ShapeProperty value, String name, Integer index) {
        this.value = value;
        this.name = name;
        this.index = index;
    }

    /**
     * Bit 0 is value, bit 1 name, bit 2 index; mask 0b110 gives a null value with name and index
     * kept.
     */
    public ShapeNamedValue(int mask, ShapeProperty value, String name, Integer index) {
        if ((mask & 0b1) == 0) {
            this.value = null;
        } else {
            this.value = value;
        }

        if ((mask & 0b10) == 0) {
            this.name = null;
        } else {
            this.name = name;
        }

        if ((mask & 0b100) == 0) {
            this.index = null;
        } else {
            this.index = index;
        }
    }

    @Override
    public PropertyRef getValue() {
        return this.value;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public Integer getIndex() {
        return this.index;
    }

    @Override
    public NamedValue copyDeep() {
        ShapeProperty property = this.value;
        // Copying happens only for a non-null ShapeProperty, so an entry without a value copies to
        // another without one.
        ShapeProperty copy = (property != null) ? property.copy() : null;
        return new ShapeNamedValue(copy, this.name, this.index);
    }

    static {
        Companion = new IndexedSerializerHolder();
    }
}
